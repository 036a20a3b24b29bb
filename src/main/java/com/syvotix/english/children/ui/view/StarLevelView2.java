/*
 * Shows the same five-star row as StarLevelView, with a second image per star used in a chained
 * flip animation. The animated setLevel overload hides all ten images, builds one AnimatorSet per
 * star through AnimUtils.getFlip, and runs the sets one after another. Each set's end listener
 * starts the next set, and the last one reports to the caller's adapter. mAnimList links the chain
 * and marks which sets are current.
 */
package com.syvotix.english.children.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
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
import com.syvotix.english.children.util.AnimUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：星级 控件
 */
public class StarLevelView2 extends LinearLayout {
    private float mStarSize, mSpacing;//单位：px
    private ImageView[] mStarArr;
    private ImageView[] mStarArrC;
    private View[] mSpacingArr;
    private int[] targetArr = new int[2];


    public StarLevelView2(Context context) {
        this(context, null);
    }

    public StarLevelView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLevelView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_star2, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StartViewAttr);
        mStarSize = typedArray.getDimension(1, context.getResources().getDimension(R.dimen.star_standar_size));
        mSpacing = typedArray.getDimension(2, 0);
        int level = typedArray.getInt(0, 0);
        typedArray.recycle();
        mStarArr = new ImageView[]{findViewById(R.id.star1), findViewById(R.id.star2), findViewById(R.id.star3), findViewById(R.id.star4), findViewById(R.id.star5)};
        // mStarArrC[i] pairs with mStarArr[i]. setStarSize resizes only mStarArr, so these images
        // keep their layout size.
        mStarArrC = new ImageView[]{findViewById(R.id.star1c), findViewById(R.id.star2c), findViewById(R.id.star3c), findViewById(R.id.star4c), findViewById(R.id.star5c)};
        mSpacingArr = new View[]{findViewById(R.id.spacing1), findViewById(R.id.spacing2), findViewById(R.id.spacing3), findViewById(R.id.spacing4)};
        setSpacing((int) mSpacing);
        setLevel(level, false);
    }

    /**
     * @description 星星大小
     */
    public void setStarSize() {
        post(() -> {
            int w = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            // Example with no padding and spacing 10: width 500 gives (500 - 40) / 5 = 92, so a 60
            // px star size is kept. Width 250 gives 42, which replaces mStarSize.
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
            v.setLayoutParams(new LayoutParams(spacingPx, 0));
            v.requestLayout();
        }
    }

    public void setLevel(int level, boolean anim) {
        for (int i = 0; i < mStarArr.length; i++) {
            final ImageView v = mStarArr[i];
            if (i < level)
                v.setImageResource(R.drawable.initiation_img_star_hl);
            else
                v.setImageResource(R.drawable.initiation_img_star);
            if (anim) {
                // With width 400, targetArr[0] is 200 and star i starts 100 × (2 − i) px across
                // and height px down. Durations run from 400 to 2000 ms. Both offsets stay 0 until
                // onLayout has run.
                TranslateAnimation ta = new TranslateAnimation((targetArr[0] >> 1) * (2 - i), 0, targetArr[1], 0);
                ta.setFillAfter(true);
                ta.setDuration(2000 / mStarArr.length * (i + 1));
                v.setAnimation(ta);
                v.startAnimation(ta);
            }
        }
    }

    /**
     * Current chain of flip sets, indexed like the stars. An end listener acts only while its own
     * set is still in this list.
     */
    List<AnimatorSet> mAnimList = new ArrayList<>();

    /**
     * @description 星星动画
     */
    synchronized public void setLevel(int level, AnimatorListenerAdapter adapter) {
        if (adapter != null)
            adapter.onAnimationStart(null);
        // Sets from an earlier run are cancelled before the images are set, as their end listeners
        // change the images; their callbacks are ignored once they are no longer in the list.
        List<AnimatorSet> oldList = new ArrayList<>(mAnimList);
        mAnimList.clear();
        for (AnimatorSet old : oldList)
            old.cancel();
        // Images are set before the chain is built, so the front images already carry the lit or
        // plain drawable when the flips run.
        setLevel(level, false);
        for (int i = 0; i < mStarArr.length; i++) {
            final ImageView staf = mStarArr[i];
            final ImageView stab = mStarArrC[i];
            staf.setVisibility(INVISIBLE);
            stab.setVisibility(INVISIBLE);
        }
        // The list is rebuilt on every call.
        mAnimList.clear();
        for (int i = 0; i < mStarArrC.length; i++) {
            final ImageView staf = mStarArr[i];
            final ImageView stab = mStarArrC[i];
            final int nextIndex = i + 1;
            // The third argument is 200 for stars below level and 0 for the rest; the last
            // argument is null. For level 2, stars 0 and 1 get 200 and stars 2 to 4 get 0.
            AnimatorSet as = AnimUtils.getFlip(stab, staf, i < level ? 200 : 0, null);
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!mAnimList.contains(as))
                        return;
                    // nextIndex reaches 5 only for the last set, which ends the chain instead of
                    // indexing past the list.
                    if (nextIndex >= mStarArrC.length) {
                        if (adapter != null)
                            adapter.onAnimationEnd(null);
                        return;
                    }
                    mAnimList.get(nextIndex).start();
                }
            });
            mAnimList.add(as);
        }
        // The list holds five sets at this point, one per star, so index 0 exists.
        mAnimList.get(0).start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        targetArr[0] = getWidth() >> 1;
        targetArr[1] = getHeight();
    }
}
