/*
 * ImageView that paints a filled circle in a colour read from the CircleAttr styleable behind its
 * image content. The circle's diameter equals the view's height, and it sits against the left
 * edge.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.syvotix.english.children.R;

public class CircleImageView extends AppCompatImageView {
    private int mPaintColor;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.CircleAttr);
        // 圆圈颜色
        mPaintColor = tArray.getColor(0, 0);
        tArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = this.getHeight();
        int radius = h / 2;
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(false);
        mPaint.setColor(mPaintColor);
        // The circle is drawn before super.onDraw so the image paints over it. For a height of 80
        // the circle has radius 40 and is centred at (40, 40), so a wider view leaves empty space
        // to its right.
        canvas.drawCircle(radius, radius, radius, mPaint);
        super.onDraw(canvas);
    }
}
