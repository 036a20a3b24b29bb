package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.syvotix.english.children.R;

/**
 * ImageView whose height follows its width: height = width / widthRatio (width:height). The ratio
 * comes from setWidthRatio or from the same attribute as ReverseView (R.styleable.ReverseView, index
 * 0); with no ratio the view measures as a plain ImageView.
 */
public class RatioImageView extends AppCompatImageView {
    private float mWidthRatio = -1;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ReverseView);
        mWidthRatio = array.getFloat(0, mWidthRatio);
        array.recycle();
    }

    public void setWidthRatio(float widthRatio) {
        mWidthRatio = widthRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mWidthRatio <= 0) return;
        int width = getMeasuredWidth();
        setMeasuredDimension(width, (int) (width / mWidthRatio + 0.5f));
    }
}
