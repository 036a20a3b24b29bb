/*
 * Builds property animations for views: a combined scale-and-rotate shake, a scale-only pulse, a
 * two-view flip that swaps images, and a sideways error wobble. getShaker and getScaler share the
 * keyframe holders below and return animators that the caller must start. getFlip also returns an
 * unstarted AnimatorSet, and its listeners switch visibility and images between the two views.
 * setErrorAnimation is the only method that starts its own animation.
 */
package com.syvotix.english.children.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Property;
import android.view.View;
import android.widget.ImageView;

public class AnimUtils {

    /*******
     *
     * 弹跳动画
     *
     * ******/
    @NonNull
    public static ObjectAnimator getShaker(@NonNull View view, long duration) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                getScaleHolder(View.SCALE_X, 1f),
                getScaleHolder(View.SCALE_Y, 1f),
                getRotateHolder(View.ROTATION, 1f)
        )
                .setDuration(duration);

    }

    @NonNull
    public static ObjectAnimator getScaler(@NonNull View view, long duration) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                getScaleHolder(View.SCALE_X, 1f),
                getScaleHolder(View.SCALE_Y, 1f)
        )
                .setDuration(duration);
    }

    /**
     * Tilts by ±6 degrees at each fifth of the duration and ends at 0, so the view comes back
     * upright; scale multiplies the swing and is 1f at every call site here.
     */
    private static PropertyValuesHolder getRotateHolder(Property<View, Float> property, float scale) {

        Keyframe kf0 = Keyframe.ofFloat(0f, 0f * scale);

        Keyframe kf1 = Keyframe.ofFloat(0.2f, -6f * scale);

        Keyframe kf2 = Keyframe.ofFloat(0.4f, 6f * scale);

        Keyframe kf3 = Keyframe.ofFloat(0.6f, -6f * scale);

        Keyframe kf4 = Keyframe.ofFloat(0.8f, 6f * scale);

        Keyframe kf5 = Keyframe.ofFloat(1f, 0f * scale);

        return PropertyValuesHolder.ofKeyframe(property, kf0, kf1, kf2, kf3, kf4, kf5);

    }

    /**
     * Alternates between 1.3 and 0.8 every tenth of the duration and ends at 1, so the view
     * returns to its normal size. With a 1000 ms duration, the peaks come at 100, 300, 500, 700
     * and 900 ms.
     */
    private static PropertyValuesHolder getScaleHolder(Property<View, Float> property, float scale) {

        Keyframe kf0 = Keyframe.ofFloat(0f, 1f * scale);

        Keyframe kf1 = Keyframe.ofFloat(0.1f, 1.3f * scale);

        Keyframe kf2 = Keyframe.ofFloat(0.2f, 0.8f * scale);

        Keyframe kf3 = Keyframe.ofFloat(0.3f, 1.3f * scale);

        Keyframe kf4 = Keyframe.ofFloat(0.4f, 0.8f * scale);

        Keyframe kf5 = Keyframe.ofFloat(0.5f, 1.3f * scale);

        Keyframe kf6 = Keyframe.ofFloat(0.6f, 0.8f * scale);

        Keyframe kf7 = Keyframe.ofFloat(0.7f, 1.3f * scale);

        Keyframe kf8 = Keyframe.ofFloat(0.8f, 0.8f * scale);

        Keyframe kf9 = Keyframe.ofFloat(0.9f, 1.3f * scale);

        Keyframe kf10 = Keyframe.ofFloat(1f, 1f * scale);


        return PropertyValuesHolder.ofKeyframe(property, kf0, kf1, kf2, kf3, kf4, kf5, kf6, kf7, kf8, kf9, kf10);

    }

    /*****************
     * 翻转动画
     */
    public static AnimatorSet getFlip(final View first, final View second, int duraion, final Animator.AnimatorListener listener) {
        // first turns from flat to edge-on, then second turns from edge-on to flat, so the pair
        // reads as one continuous turn.
        ObjectAnimator object1 = ObjectAnimator.ofFloat(first, "rotationY", 0, 90);
        ObjectAnimator object2 = ObjectAnimator.ofFloat(second, "rotationY", -90, 0);
        object1.setDuration(duraion);
        object2.setDuration(duraion);
        object1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The caller's onAnimationStart comes from the first half, and its onAnimationEnd
                // comes from the second half, so the listener spans the whole flip, but it
                // receives the half animators, not the set.
                if (listener != null) listener.onAnimationStart(animation);
                first.setVisibility(View.VISIBLE);
                second.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the midpoint first is edge-on and can't be seen, so the swap between the
                // views doesn't show.
                first.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
            }
        });
        object2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Both views must be ImageViews or these casts throw.
                ImageView view1 = (ImageView) first;
                ImageView view2 = (ImageView) second;
                Drawable drawable1 = view1.getDrawable();
                // Swapping drawables, resetting rotation with 1 ms animators and showing first
                // again leaves first showing the new image, ready for the next flip.
                view1.setImageDrawable(view2.getDrawable());
                view2.setImageDrawable(drawable1);
                ObjectAnimator.ofFloat(first, "rotationY", 0, 0).setDuration(1).start();
                ObjectAnimator.ofFloat(second, "rotationY", 0, 0).setDuration(1).start();
                first.setVisibility(View.VISIBLE);
                second.setVisibility(View.GONE);
                if (listener != null) listener.onAnimationEnd(animation);
            }
        });

        AnimatorSet set = new AnimatorSet();
        // Plays the halves in order, never together.
        set.play(object1).before(object2);
        return set;
    }

    /*****************
     * 设置 摆动动画
     */
    public static void setErrorAnimation(View view) {
        // Values are pixels and shrink toward 0, giving a damped shake over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "TranslationX", 0, -20, 16, -8, 20, -16, 8, 0);
        animator.setDuration(500);
        animator.start();
    }
}
