/*
 * Stand-in for ENPlayView (animated play button library): draws a play triangle when paused and
 * two pause bars when playing, cross-fading between them over the set duration.
 */
package moe.codeest.enviews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fades a white play triangle (mFraction 0) into two pause bars (mFraction 1) over mDuration ms.
 * Each animation starts from the current fraction, so reversing midway continues from where it
 * was. At fraction 0.5, both shapes draw at alpha 127.
 */
public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mState = STATE_PAUSE;
    private int mDuration = 1200;
    /** 0 shows the play triangle, 1 the pause bars. */
    private float mFraction;
    private ValueAnimator mAnimator;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xffffffff);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int getCurrentState() {
        return mState;
    }

    public void play() {
        if (mState != STATE_PLAY) animateTo(STATE_PLAY);
    }

    public void pause() {
        if (mState != STATE_PAUSE) animateTo(STATE_PAUSE);
    }

    private void animateTo(int state) {
        mState = state;
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mFraction, state == STATE_PLAY ? 1f : 0f);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(a -> {
            mFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) / 2f, cx = w / 2f, cy = h / 2f;
        mPaint.setAlpha((int) (255 * (1 - mFraction)));
        mPath.reset();
        mPath.moveTo(cx - s * 0.4f, cy - s * 0.5f);
        mPath.lineTo(cx + s * 0.5f, cy);
        mPath.lineTo(cx - s * 0.4f, cy + s * 0.5f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        mPaint.setAlpha((int) (255 * mFraction));
        canvas.drawRect(cx - s * 0.4f, cy - s * 0.5f, cx - s * 0.1f, cy + s * 0.5f, mPaint);
        canvas.drawRect(cx + s * 0.1f, cy - s * 0.5f, cx + s * 0.4f, cy + s * 0.5f, mPaint);
    }
}
