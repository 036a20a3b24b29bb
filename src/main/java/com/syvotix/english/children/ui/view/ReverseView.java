/*
 * Card-like view that flips between a back image and a front layout (an image plus text) using a
 * two-phase rotation about the Y axis. The constructor inflates and binds the children, shows the
 * back image first and reads an optional width ratio that both images share. flip drives reverse:
 * the first animator turns the visible face edge-on, its end swaps visibility and toggles isFront,
 * then the second animator turns the other face in. A running flag shared between flip's callbacks
 * drops flip requests while one is in progress.
 */
package com.syvotix.english.children.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.ImageUtils;

/***
 * 翻转的自定义控件
 */
public class ReverseView extends RelativeLayout {


    @BindView(R.id.iv_back)
    RatioImageView mBackIv;
    @BindView(R.id.iv_front)
    RatioImageView mFrontIv;
    @BindView(R.id.layout_front)
    View mLayoutFront;
    @BindView(R.id.tv_text)
    TextView mTvText;

    private static final int DURATION = 300;

    private Context mContext;
    /**
     * False while the back image is showing; it is toggled only at the midpoint of reverse, after
     * the first half has ended.
     */
    private boolean isFront;
    /**
     * -1 means no ratio; setWidthRatio ignores any value at or below zero, so the images keep
     * their own sizing unless the attribute supplies a positive ratio.
     */
    private float mWidthRatio = -1; // 宽度比例
    /**
     * Set when the first half starts and cleared when the second half ends, so flip ignores calls
     * made in between.
     */
    private boolean mRunning;

    public ReverseView(Context context) {
        this(context, null);
    }

    public ReverseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReverseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.view_reverse, this);
        ButterKnife.bind(this);
        // This starting state matches isFront being false: back image shown, front layout hidden.
        mBackIv.setVisibility(VISIBLE);
        mLayoutFront.setVisibility(GONE);
        init(attrs);
        // The override below does nothing, so the superclass is called directly here to clear any
        // background given in XML.
        super.setBackgroundResource(0);
    }

    public boolean isFront() {
        return isFront;
    }

    private void init(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ReverseView);
        // Reads the first attribute of the ReverseView styleable; when it is absent the -1 default
        // is kept and setWidthRatio returns without change.
        mWidthRatio = array.getFloat(0, mWidthRatio);
        array.recycle();
        setWidthRatio(mWidthRatio);
    }

    public void setText(String s) {
        // String.valueOf turns a null argument into the text "null".
        mTvText.setText(String.valueOf(s));
    }

    public void setWidthRatio(float width_ratio) {
        if (width_ratio <= 0) return;
        mBackIv.setWidthRatio(width_ratio);
        mFrontIv.setWidthRatio(width_ratio);
    }

    public void setImageUrl(String imageUrl) {
        ImageUtils.loadImage(mContext, imageUrl, mFrontIv);
    }

    // 忽略外部设置的背景
    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
    }

    public void flip(boolean clockwise, final Animator.AnimatorListener listener) {
        // A second flip is dropped rather than queued while one is running.
        if (mRunning) return;
        reverse(mLayoutFront, mBackIv, clockwise,
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        mRunning = true;
                        if (listener != null) {
                            listener.onAnimationStart(animator);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mRunning = false;
                        if (listener != null) {
                            listener.onAnimationEnd(animator);
                        }
                    }
                }).start();
    }

    public AnimatorSet reverse(final View viewFront, final View viewBack, boolean clockwise, final Animator.AnimatorListener listener) {
        int angle = clockwise ? 90 : -90;
        AnimatorSet mSet;
        // The face currently shown rotates out and the hidden one rotates in. With isFront false
        // and clockwise, the back image turns from 0 to 90 degrees, then the front layout turns
        // from -90 to 0 and ends face-on.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(isFront ? viewFront : viewBack, "rotationY", 0.0F, angle);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(isFront ? viewBack : viewFront, "rotationY", -angle, 0.0F);
        // Front to back takes 150 ms per half (300 / 2 in integer math), 300 ms in total; back to
        // front takes 300 ms per half, 600 ms in total.
        if (isFront) {
            anim1.setDuration(DURATION / 2);
            anim2.setDuration(DURATION / 2);
        } else {
            anim1.setDuration(DURATION);
            anim2.setDuration(DURATION);
        }
        anim1.setInterpolator(new LinearInterpolator());// 插入器，平均
        anim2.setInterpolator(new LinearInterpolator());// 插入器，平均

        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (listener != null) {
                    listener.onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Visibility changes only while the faces are edge-on, so the swap is not seen.
                // Toggling isFront here makes the next reverse pick the opposite targets.
                if (isFront) {
                    viewFront.setVisibility(GONE);
                    viewBack.setVisibility(VISIBLE); // 设置背面可见
                } else {
                    viewFront.setVisibility(VISIBLE);
                    viewBack.setVisibility(GONE);
                }
                isFront = !isFront;
            }
        });

        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束时回调
                if (listener != null) {
                    // The caller's end callback fires only after the second half, when the whole
                    // flip is done; its start callback comes from the first half.
                    listener.onAnimationEnd(animation);
                }
            }
        });
        mSet = new AnimatorSet();
        // Returned unstarted; flip starts it, and any other caller must call start itself.
        mSet.play(anim1).before(anim2);
        return mSet;
    }

}
