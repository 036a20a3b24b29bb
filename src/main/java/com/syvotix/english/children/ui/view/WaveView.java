package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moving sound waves shown while the microphone records: start() sets three sine lines running
 * across the view, stop() clears them. Nothing is drawn while stopped.
 */
public class WaveView extends View {
    private static final int WAVES = 3;
    private static final long PERIOD = 1200; // ms for a wave to move one wavelength

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mRunning;
    private long mStartTime;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.rgb(0xF7, 0x8C, 0x56));
    }

    public void start() {
        if (mRunning) return;
        mRunning = true;
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stop() {
        mRunning = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) return;
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        float mid = h / 2f;
        for (int i = 0; i < WAVES; i++) {
            // Each line has its own speed, height and breathing, so together they look like a voice.
            double phase = 2 * Math.PI * elapsed / (PERIOD + i * 300);
            float amplitude = (float) (mid * (0.9f - i * 0.25f) * (0.6 + 0.4 * Math.sin(elapsed / 300.0 + i)));
            mPaint.setAlpha(255 - i * 70);
            mPath.reset();
            for (int x = 0; x <= w; x += 4) {
                // The wave fades to zero at both ends of the view.
                double edge = Math.sin(Math.PI * x / w);
                float y = (float) (mid + amplitude * edge * Math.sin(2 * Math.PI * x * 1.5 / w - phase));
                if (x == 0) mPath.moveTo(x, y);
                else mPath.lineTo(x, y);
            }
            canvas.drawPath(mPath, mPaint);
        }
        postInvalidateOnAnimation();
    }
}
