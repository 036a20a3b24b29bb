/*
 * Draws a row of five star images separated by four spacer views, and fills the first level stars
 * with the highlighted drawable. The constructor reads star size, spacing and starting level from
 * StartViewAttr, then applies the spacing and the level. onLayout records half the width and the
 * full height for the fly-in animation. setStarSize fits the stars to the measured width after
 * layout.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvotix.english.children.R;

/**
 * 功能：星级 控件
 */
public class StarLevelView extends LinearLayout {
    private float mStarSize, mSpacing;//单位：px
    private ImageView[] mStarArr;
    private View[] mSpacingArr;
    private int[] targetArr = new int[2];

    public StarLevelView(Context context) {
        this(context, null);
    }

    public StarLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_star, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StartViewAttr);
        // Index 1 is the star size, defaulting to the star_standar_size dimension. Index 2 is the
        // spacing, default 0, and index 0 the starting level, default 0.
        mStarSize = typedArray.getDimension(1, context.getResources().getDimension(R.dimen.star_standar_size));
        mSpacing = typedArray.getDimension(2, 0);
        int level = typedArray.getInt(0, 0);
        typedArray.recycle();
        mStarArr = new ImageView[]{findViewById(R.id.star1), findViewById(R.id.star2), findViewById(R.id.star3), findViewById(R.id.star4), findViewById(R.id.star5)};
        mSpacingArr = new View[]{findViewById(R.id.spacing1), findViewById(R.id.spacing2), findViewById(R.id.spacing3), findViewById(R.id.spacing4)};
        setSpacing((int) mSpacing);
        setLevel(level, false);
    }

    /**
     * @description 星星大小
     */
    public void setStarSize() {
        // Posted so the measured width is known when it runs; the float expression is cut to int
        // before the division. Example with no padding and spacing 10: width 500 gives (500 - 40)
        // / 5 = 92, which is more than a 60 px star, so the stars stay at 60. Width 250 gives 42,
        // so the stars shrink to 42 and mStarSize becomes 42.
        post(() -> {
            int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int s = (int) (w - mSpacing * 4) / 5;
            if (s > (int) mStarSize) {
                for (ImageView iv : mStarArr)
                    iv.setLayoutParams(new LayoutParams((int) mStarSize, (int) mStarSize));
            } else {
                mStarSize = s;
                for (ImageView iv : mStarArr)
                    iv.setLayoutParams(new LayoutParams(s, s));
            }
        });
    }

    /**
     * @description 星星间隔
     */
    public void setSpacing(int spacingPx) {
        for (View v : mSpacingArr) {
            // Height 0 means the spacers act only as horizontal gaps.
            v.setLayoutParams(new LayoutParams(spacingPx, 0));
            v.requestLayout();
        }
    }

    /**
     * @description 设置星级
     */
    public void setLevel(int level) {
        setLevel(level, false);
    }

    public void setLevel(int level, boolean anim) {
        for (int i = 0; i < mStarArr.length; i++) {
            final ImageView v = mStarArr[i];
            // Stars whose index is below level are lit, so level 3 lights the first three. Zero or
            // below lights none, and 5 or more lights all.
            if (i < level)
                v.setImageResource(R.drawable.initiation_img_star_hl);
            else
                v.setImageResource(R.drawable.initiation_img_star);
            if (anim) {
                // targetArr[0] is half the width, so shifting it again gives a quarter. With width
                // 400, star 0 starts 200 px to the right, star 2 at 0 and star 4 200 px to the
                // left, all starting height pixels lower. Durations are 400, 800, 1200, 1600 and
                // 2000 ms. Before the first layout targetArr is zero, so the stars do not move.
                TranslateAnimation ta = new TranslateAnimation((targetArr[0] >> 1) * (2 - i), 0, targetArr[1], 0);
                ta.setFillAfter(true);
                ta.setDuration(2000 / mStarArr.length * (i + 1));
                v.setAnimation(ta);
                v.startAnimation(ta);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        targetArr[0] = getWidth() >> 1;
        targetArr[1] = getHeight();
    }
}
