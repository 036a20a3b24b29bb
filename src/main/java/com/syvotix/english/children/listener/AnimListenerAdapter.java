package com.syvotix.english.children.listener;

import android.view.animation.Animation;

/**
 * Animation listener that ignores every event; callers override only the events they need.
 */
public class AnimListenerAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
