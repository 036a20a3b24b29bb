/*
 * Loading indicator that inflates view_loadding into itself on a transparent background, starts
 * the frame animation of its image in the constructor and lets callers change the caption through
 * setText.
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
import android.widget.TextView;

import com.syvotix.english.children.R;

/**
 * 描述：自定义加载动画，
 */

public class LoaddingView extends RelativeLayout {

    private TextView mTv;

    public LoaddingView(Context context) {
        this(context, null);
    }

    public LoaddingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoaddingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_loadding, this);

        setBackground(new ColorDrawable(Color.TRANSPARENT));

        ImageView animationImageView = (ImageView) findViewById(R.id.view_loadding_iv);
        mTv = (TextView) findViewById(R.id.view_loadding_tv);

        Drawable drawable = animationImageView.getDrawable();

        // 获取到动画实例对象
        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
        if (!animationDrawable.isRunning()) {
            // 开始播放帧动画
            animationDrawable.start();
        }
    }

    public void setText(String text){
        // A null text is ignored and the current caption stays.
        if (text==null){
            return;
        }
        mTv.setText(text);
    }
}
