/*
 * Clips an image view's drawing to a rounded rectangle: the constructor turns 8dp into pixels
 * once, and each onDraw rebuilds a path the size of the view before the normal image drawing runs
 * inside it.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.syvotix.english.children.util.UiUtils;

/**
 * ImageView drawn inside a rectangle with rounded corners (8dp).
 */
public class RoundImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = UiUtils.dip2px(context, 8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The saved count lets restoreToCount drop the clip, so later drawing on the same canvas
        // is not cut to the corners.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
