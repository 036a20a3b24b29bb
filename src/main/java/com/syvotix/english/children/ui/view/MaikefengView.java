/*
 * Wraps the frame animation of the image in view_maikefeng, which callers start and stop; unlike
 * LoaddingView, the constructor only looks up the drawable and does not start it.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvotix.english.children.R;

public class MaikefengView extends RelativeLayout {

    private AnimationDrawable mAnimationDrawable;

    public MaikefengView(Context context) {
        this(context, null);
    }

    public MaikefengView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaikefengView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_maikefeng, this);

        setBackground(new ColorDrawable(Color.TRANSPARENT));

        ImageView animationImageView = (ImageView) findViewById(R.id.view_loadding_iv);
        Drawable drawable = animationImageView.getDrawable();
        // Only an AnimationDrawable is kept; any other or missing drawable leaves
        // mAnimationDrawable null, which turns start and stop into no-ops.
        if (drawable != null && drawable instanceof AnimationDrawable) {
            mAnimationDrawable = (AnimationDrawable) drawable;
        }
    }

    public void start() {
        // Guarded by isRunning, so start acts only while stopped, and stop below only while
        // running.
        if (mAnimationDrawable != null && !mAnimationDrawable.isRunning()) {
            // 开始播放帧动画
            mAnimationDrawable.start();
        }
    }

    public void stop() {
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }
}
