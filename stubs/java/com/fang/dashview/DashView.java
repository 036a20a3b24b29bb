/*
 * Stand-in for DashView (dashed line view library): draws a grey dashed line along its longer
 * side, through the middle.
 */
package com.fang.dashview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DashView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DashView(Context context) {
        this(context, null);
    }

    public DashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mPaint.setColor(0xffcccccc);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Math.max(1f, d));
        mPaint.setPathEffect(new DashPathEffect(new float[]{4 * d, 3 * d}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w >= h) {
            canvas.drawLine(0, h / 2f, w, h / 2f, mPaint);
        } else {
            canvas.drawLine(w / 2f, 0, w / 2f, h, mPaint);
        }
    }
}
