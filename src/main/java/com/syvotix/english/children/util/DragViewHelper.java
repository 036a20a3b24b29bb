/*
 * Makes a view follow the finger and can animate it back to where it first sat. drag reads the
 * view's window location in a posted task and installs a touch listener that shifts the view's
 * layout bounds on each move, reporting view-local touch points to a Listener on press and
 * release. reDrag animates left and top from the current window location back to the recorded one,
 * and uses isDrag to ignore calls while that animation runs. drag must run before reDrag, or the
 * return target stays at {0, 0}.
 */
package com.syvotix.english.children.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.BarUtils;

/**
 * 使视图可拖动的工具类
 */
public class DragViewHelper {

    private View mView;
    /**
     * True only between the start and end callbacks of a reDrag animation set.
     */
    private boolean isDrag;
    /**
     * Window location recorded by drag, used by reDrag as the animation's end point.
     */
    private int[] mXyArr0 = new int[2];
    /**
     * Window location taken when reDrag begins; it is the animation's start and also decides which
     * animator calls layout.
     */
    private int[] mXyArr1 = new int[2];
    /**
     * Left and top written by the two animators, each filling its own slot, then read together by
     * whichever listener calls layout.
     */
    private int[] mCurArr = new int[2];

    public DragViewHelper(View view) {
        mView = view;
    }

    /**
     * The location read is posted so it runs after the view's pending work, while the touch
     * listener is set at once; calling drag again replaces both the recorded start and the
     * listener.
     */
    public void drag(Listener listener) {
        //获取view的Location
        mView.post(() -> mXyArr0 = getXY(mView));

        mView.setOnTouchListener(new TouchListener(listener));
    }

    /**
     * 以动画方式移回初始位置
     *
     * @param duration
     */
    public void reDrag(int duration) {
        // A call while a return animation is running is dropped rather than starting a competing
        // animation.
        if (isDrag)
            return;

        //当前坐标
        mXyArr1 = getXY(mView);

        //X动画
        ValueAnimator xAnimator = ValueAnimator.ofInt(mXyArr1[0], mXyArr0[0]);
        xAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            mCurArr[0] = value;
            // Only one listener calls layout: the x listener when the current x is greater than
            // the current y, the y listener otherwise. Starting from (300, 200), the x listener
            // lays out, using the y value the y listener last stored.
            if (mXyArr1[0] > mXyArr1[1]) {
                mView.layout(
                        mCurArr[0],
                        mCurArr[1],
                        mCurArr[0] + mView.getWidth(),
                        mCurArr[1] + mView.getHeight());
            }
        });

        //Y动画
        ValueAnimator yAnimator = ValueAnimator.ofInt(mXyArr1[1] - BarUtils.getStatusBarHeight(), mXyArr0[1] - BarUtils.getStatusBarHeight());
        // Both ends of the Y range are shifted up by the status bar height, so top values run from
        // the current window y minus that height to the recorded y minus that height.
        yAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            mCurArr[1] = value;
            if (mXyArr1[0] <= mXyArr1[1]) {
                mView.layout(
                        mCurArr[0],
                        mCurArr[1],
                        mCurArr[0] + mView.getWidth(),
                        mCurArr[1] + mView.getHeight());
            }
        });

        //组合
        AnimatorSet set = new AnimatorSet();
        // Both animators share one duration and a linear interpolator, so x and y advance in step.
        set.playTogether(xAnimator, yAnimator);
        set.setDuration(duration);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Set here and cleared in onAnimationEnd, so reDrag is blocked for the whole run.
                isDrag = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isDrag = false;
            }
        });
        set.start();

    }

    /**
     * 获取坐标
     *
     * @param view
     * @return
     */
    private int[] getXY(View view) {
        //当前坐标
        int[] xyArr = new int[2];
        // Fills x then y relative to the window that contains the view.
        view.getLocationInWindow(xyArr);
        return xyArr;
    }

    /**
     * Moves the view by setting its layout bounds directly, keeping the grab point from
     * ACTION_DOWN for the whole gesture.
     */
    private class TouchListener implements View.OnTouchListener {

        private Listener mListener;
        private float downX;
        private float downY;

        private TouchListener(Listener listener) {
            mListener = listener;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mListener != null) {
                        mListener.start(new float[]{event.getX(), event.getY()});
                    }
                    // The grab point is view-local; because the view moves with the finger, each
                    // later getX minus downX is the step still needed to keep the finger over that
                    // point.
                    downX = event.getX();
                    downY = event.getY();
                    // Consuming the down event is what lets this listener receive the move and up
                    // events of the same gesture.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float moveX = event.getX() - downX;
                    float moveY = event.getY() - downY;
                    // Adding 0.5 before the int cast rounds positive deltas to nearest (14.6
                    // becomes 15) but moves negative ones toward zero (-1.7 becomes -1). Grabbing
                    // at x 40 and then reporting x 55 shifts all four edges right by 15.
                    if (moveX != 0f || moveY != 0f) {
                        v.layout(
                                v.getLeft() + (int) (moveX + 0.5),
                                v.getTop() + (int) (moveY + 0.5),
                                v.getRight() + (int) (moveX + 0.5),
                                v.getBottom() + (int) (moveY + 0.5));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (mListener != null) {
                        mListener.end(new float[]{event.getX(), event.getY()});
                    }
                    return true;
            }
            // Cancel and any other action are not consumed, and the Listener receives no end call
            // for them.
            return false;
        }

    }

    /**
     * Both callbacks receive a two-element array holding the view-local x and then y of the touch.
     */
    public interface Listener {
        void start(float[] coord);

        void end(float[] coord);
    }

}
