/*
 * Ring progress indicator that draws a filled background disc and, over it, a stroked arc that
 * starts at twelve o'clock and runs clockwise. The arc's sweep is mPercentage out of 100. Colours,
 * the starting percentage and the stroke width come from the CircularAttr styleable, read by index
 * in the attrs constructor, which also builds both paints. setPercentage redraws at once, and
 * setAnimProgress drives it from 0 up to a target value with a linear ValueAnimator.
 */
package com.syvotix.english.children.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.UiUtils;

/**
 * 圆环进度条
 */
public class CircularView extends View {
    private Paint mPaint;
    private Paint mPaintBg;
    private int mPaintColor;
    private int mBgColor;
    private float mStrokeWidth;
    private int mPercentage;
    private Context mContext;

    public void setPercentage (int percentage) {
        mPercentage = percentage;
        invalidate();
    }

    public CircularView (Context context) {
        super(context);
    }

    public CircularView (Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context, attrs);
    }

    private void initView (Context context, AttributeSet attrs) {
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.CircularAttr);
        // 进度条颜色
        mPaintColor = tArray.getColor(1, 0);
        // 底环颜色
        mBgColor = tArray.getColor(0, 0);
        // 进度
        mPercentage = tArray.getInt(2, 0);
        // 圆圈宽度(粗细)
        mStrokeWidth = tArray.getDimension(3, UiUtils.dip2px(context, 2.0F));

        tArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mPaintColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);

        mPaintBg = new Paint();
        mPaintBg.setAntiAlias(true);
        mPaintBg.setColor(mBgColor);
        // The background paint fills rather than strokes, so its full 360-degree arc becomes a
        // solid disc underneath the progress ring.
        mPaintBg.setStyle(Paint.Style.FILL);
        mPaintBg.setStrokeWidth(mStrokeWidth);
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by the stroke width on every side so the stroke, which is centred on
        // the path, stays inside the view's bounds.
        RectF mRectF = new RectF(mStrokeWidth, mStrokeWidth, getWidth() - mStrokeWidth, getHeight() - mStrokeWidth);
        // Rotating by -90 degrees about the centre moves angle 0 from three o'clock to twelve
        // o'clock.
        canvas.rotate(-90, getWidth() / 2, getHeight() / 2);// 旋转到正上方
        canvas.drawArc(mRectF, 0, 360, false, mPaintBg);    // 圆环底色
        // The sweep uses integer math: 37 gives 37 * 360 / 100 = 133 degrees after truncation, and
        // values over 100 sweep past a full turn.
        canvas.drawArc(mRectF, 0, mPercentage * 360 / 100, false, mPaint);   // 圆环进度
    }

    public void setAnimProgress (int max, long duration) {
        // A negative target is ignored. Otherwise each animation frame passes the current integer
        // to setPercentage; for example, a target of 75 over 1500 ms reaches 50 at 1000 ms.
        if (max < 0) {
            return;
        }
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, max);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> setPercentage(((Integer) animation.getAnimatedValue())));
        valueAnimator.start();
    }
}
