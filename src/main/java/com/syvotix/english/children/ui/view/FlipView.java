/*
 * Shows two stacked image views, a normal image and a highlight image, and runs a flip animation
 * between them that AnimUtils.getFlip builds. Images come from XML attributes at construction,
 * from resource ids, or from URLs loaded by ImageUtils. The duration is read from attributes and
 * replaced by each explicit flip call. A running flag, set when the animation starts and cleared
 * when it ends, makes flip requests ignored while one is in progress.
 */
package com.syvotix.english.children.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.AnimUtils;
import com.syvotix.english.children.util.ImageUtils;

public class FlipView extends RelativeLayout {

    @BindView(R.id.img_iv)
    ImageView mImgIv;
    @BindView(R.id.img_hl_iv)
    ImageView mImgHlIv;

    private Context mContext;
    private int mDuration;
    private boolean mRunning;

    public FlipView(Context context) {
        this(context, null);
    }

    public FlipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        View.inflate(mContext, R.layout.view_f, this);
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlipView);
        // Attributes are read by position. Index 0 is the duration, default 200. Indexes 1 and 2
        // are the normal and highlight drawables, where the default 0 means none.
        mDuration = typedArray.getInt(0, 200);
        int idResId = typedArray.getResourceId(1, 0);
        int hlResId = typedArray.getResourceId(2, 0);
        typedArray.recycle();
        setImageResource(idResId, hlResId);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {

    }

    /**
     * set view resource
     *
     * @param resId resource id
     */
    public void setImageResource(@DrawableRes int resId, @DrawableRes int hlResId) {
        // A zero id leaves the current image in place, which is how flip() with no arguments keeps
        // both images unchanged.
        if (resId != 0) { mImgIv.setImageResource(resId); }
        if (hlResId != 0) { mImgHlIv.setImageResource(hlResId); }
    }

    public void setImageUrl(String resUrl, String hlUrl) {
        ImageUtils.loadImage(mContext, resUrl, mImgIv);
        ImageUtils.loadImage(mContext, hlUrl, mImgHlIv);
    }

    public void flip() {
        flip(0, 0, mDuration);
    }

    public void flip(@DrawableRes int resId, @DrawableRes int hlResId, int duration) {
        // While a flip is in progress the whole call is dropped, including its new images and
        // duration.
        if (mRunning) return;
        setImageResource(resId, hlResId);
        // The duration persists, so a later no-argument flip() reuses it.
        mDuration = duration;
        AnimUtils.getFlip(mImgIv, mImgHlIv, mDuration, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRunning = false;
            }
        }).start();
    }
}
