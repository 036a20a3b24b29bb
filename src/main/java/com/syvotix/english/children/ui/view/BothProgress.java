/*
 * Runs a countdown across two progress bars that always hold the same max and value, draining from
 * full to zero. runProgress sets the bars to the duration in milliseconds and stops any earlier
 * countdown. It then starts an RxJava interval of about 24 ticks per second, delivered on the main
 * thread, and each tick lowers both bars and reports the remaining fraction. The listener gets
 * start and update(1) at launch, then fractional updates, then update(0) and end from cancel. stop
 * disposes the interval silently, and reset cancels and then refills the bars to 100 of 100.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 左右两侧同步倒计时的进度控件
 */
public class BothProgress extends LinearLayout {
    private ProgressBar mLeftProgress;
    private ProgressBar mRightProgress;
    private ProgressListener mListener;
    private Disposable mDisposable;

    public BothProgress(Context context) {
        super(context);
        init(context);
    }

    public BothProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BothProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_both_progress, this);
        mLeftProgress = findViewById(R.id.prog_left);
        mRightProgress = findViewById(R.id.prog_right);
        reset();
    }

    public void runProgress(long duration) {
        // A zero or negative duration starts nothing and leaves the bars and listener untouched.
        if (duration <= 0) {
            return;
        }

        final long counterTime = 24; // 每秒更新24帧
        // For 2000 ms this gives 48 ticks with a period of (long)(2000/48f) = 41 ms. The floor of
        // 1 keeps very short durations valid: 10 ms gives 0.24, raised to 1, so the period is 10
        // ms.
        long count = Math.max(1L, (long) (duration / 1000f * counterTime));
        setMax(((int) duration));
        setProgress((int) duration);
        if (mListener != null) {
            mListener.start();
            mListener.update(1f);
        }
        // The previous countdown is disposed first so that two intervals never drive the same
        // bars.
        RxUtils.dispose(mDisposable);
        mDisposable = Observable.interval(((long) (duration / (float) count)), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            // The interval emits 0, 1, 2 and so on, so the remaining time is duration minus
            // elapsed periods. For 2000 ms with a 41 ms period, tick 48 leaves 32, and tick 49
            // gives -9, which ends the countdown through cancel.
            float a = (duration - aLong * ((long) (duration / (float) count)));
            if (a <= 0) {
                cancel();
                return;
            }
            setProgress(((int) a));
            if (mListener != null) {
                mListener.update(a / duration);
            }
        });
    }

    private void setMax(int max) {
        mLeftProgress.setMax(max);
        mRightProgress.setMax(max);
    }

    private void setProgress(int progress) {
        mLeftProgress.setProgress(progress);
        mRightProgress.setProgress(progress);
    }

    public void reset() {
        // reset goes through cancel, so a registered listener receives update(0) and end even when
        // nothing was running. init calls reset before any listener can be set.
        cancel();
        setMax(100);
        setProgress(100);
    }

    public void cancel() {
        setProgress(0);
        RxUtils.dispose(mDisposable);
        if (mListener != null) {
            mListener.update(0f);
            mListener.end();
        }
    }

    /**
     * Stops the countdown where it is, without notifying the listener.
     */
    public void stop() {
        RxUtils.dispose(mDisposable);
    }

    public void setOnProgressListener(ProgressListener listener) {
        mListener = listener;
    }

    public interface ProgressListener {
        void start();

        void end();

        void update(float progress);
    }
}
