/*
 * Lays out one course list entry from view_subject_item. A ViewHolder gives callers its
 * background, title, circular progress, icon, progress text and new marker. getTitle returns the
 * title without spaces, and setAnimProgress animates both the circle and the percentage text.
 */
package com.syvotix.english.children.ui.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.english.children.R;

/**
 * 功能：课程列表 item 布局
 */

public class SubjectItemView extends RelativeLayout {

    public ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public static class ViewHolder {
        public View view;
        ImageView mImageViewBg;
        public TextView mTextViewTitle;
        CircularView mCircularProgress;
        TextView mTextViewProgress;
        public ImageView mImageViewIcon, mSjvNewIv;

        /**
         * Views are looked up with findViewById, so any id absent from the layout leaves its field
         * null.
         */
        ViewHolder(View view) {
            this.view = view;
            mImageViewBg = view.findViewById(R.id.imageView_Bg);
            mTextViewTitle = view.findViewById(R.id.textView_Title);
            mCircularProgress = view.findViewById(R.id.circular_Progress);
            mImageViewIcon = view.findViewById(R.id.imageView_Icon);
            mTextViewProgress = view.findViewById(R.id.textView_Progress);
            mSjvNewIv = view.findViewById(R.id.sjv_new_iv);
        }
    }

    private ViewHolder mViewHolder;

    public SubjectItemView(Context context) {
        this(context, null);
    }

    public SubjectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_subject_item, this);
        mViewHolder = new ViewHolder(this);
    }

    public String getTitle() {
        if (null != mViewHolder.mTextViewTitle) {
            // Removes every space, not only leading ones, so "My Class" becomes "MyClass". Returns
            // an empty string if the title view is missing.
            return mViewHolder.mTextViewTitle.getText().toString().replace(" ", "");
        }
        return "";
    }

    @SuppressLint("SetTextI18n")
    public void setAnimProgress(int progress) {
        // Negative values are ignored; zero still runs both animations.
        if (progress < 0)
            return;
        mViewHolder.mCircularProgress.setAnimProgress(progress, 2000L);
        // The text counts from 0 to progress over 1000 ms, while the circle is called with 2000L.
        // For 75, the label steps up through integer values and ends at "75%".
        ValueAnimator animator = ValueAnimator.ofInt(0, progress);
        animator.setDuration(1000);
        animator.addUpdateListener((animation) -> {
            int value = (Integer) animation.getAnimatedValue();
            mViewHolder.mTextViewProgress.setText(value + "%");
        });
        animator.start();
    }
}
