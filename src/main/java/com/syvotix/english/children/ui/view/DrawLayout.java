/*
 * Lets the user drag one of three child views onto a target point and reports how the drop went.
 * onFinishInflate collects the children and fills the parallel lists, onLayout records each
 * child's home position, and a ViewDragHelper receives touch events through onInterceptTouchEvent
 * and onTouchEvent. Capturing a movable child fires start. On release, the distance to the target
 * picks succeed, failed or cancel, and the child then settles back home, driven by computeScroll.
 * setTargetPoint, setRightOption and setMovable configure the target, the correct index and
 * whether children can be grabbed.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.english.children.R;

import java.util.ArrayList;
import java.util.List;

public class DrawLayout extends RelativeLayout {

    private OnListener mListener;
    private TextView mTargetView;
    private Point mTargetPoint = new Point();
    /**
     * mViewList, mPointList and mCanMoveList are parallel. Index i in each refers to the same
     * child, and that index is the position passed to every listener callback and compared with
     * rightOption.
     */
    private List<View> mViewList = new ArrayList<>();
    private List<Point> mPointList = new ArrayList<>();
    private List<Boolean> mCanMoveList = new ArrayList<>();
    /**
     * -1 matches no index, so until setRightOption accepts a value every drop near the target
     * reports failed.
     */
    private int rightOption = -1;
    /**
     * Radius in pixels around the target point. A release counts as a drop only when the truncated
     * distance is strictly below it.
     */
    private static final int MIN_OFFSET_DISTANCE = 100;

    public DrawLayout(Context context) {
        this(context, null);
    }

    public DrawLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * set target point
     */
    public void setTargetPoint(int x, int y) {
        mTargetPoint.x = x;
        mTargetPoint.y = y;
    }

    /**
     * set target point
     */
    public void setTargetPoint(TextView v) {
        mTargetView  = v;
        // Posting defers the read until the view has been laid out, so left and top hold its
        // laid-out position.
        v.post(()->{
            mTargetPoint.x = v.getLeft();
            mTargetPoint.y = v.getTop();
        });
    }

    /**
     * 设置可拖动
     * @param canMove
     */
    public void setMovable(boolean canMove) {
        // Only indexes already present in mCanMoveList are set, so this relies on onFinishInflate
        // having filled the lists first.
        for (int i = 0 ; i < mViewList.size() ; i++) {
            mCanMoveList.set(i , canMove);
        }
    }

    /**
     * 设置正确答案
     * @param position
     */
    public void setRightOption(int position) {
        // A position outside the current child list is ignored, and the earlier answer stays in
        // place.
        if (position < 0 || position > mViewList.size() - 1) return;
        rightOption = position;
    }

    public int getRightOption() {
        return rightOption;
    }

    /**
     * settleCapturedViewAt is valid only inside onViewReleased, which is why moveView is reached
     * only from that callback.
     */
    private ViewDragHelper mDragger = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            for (int i = 0 ; i < mViewList.size() ; i++) {
                View v = mViewList.get(i);
                if (child == v) {
                    if (mCanMoveList.get(i)) {
                        if (mListener != null) mListener.start(v , i);
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            for (int i = 0 ; i < mViewList.size() ; i++) {
                View v = mViewList.get(i);
                if (releasedChild == v) {
                    float x = releasedChild.getX();
                    float y = releasedChild.getY();
                    // Distance from the released view's top-left corner to the target point,
                    // truncated to int. For example, target (200,300) and release at (260,380)
                    // give dx 60 and dy 80, so the distance is 100; that is not below 100, so
                    // cancel is reported.
                    int distance = (int) Math.sqrt(Math.abs((mTargetPoint.x - x) * (mTargetPoint.x - x))
                            + Math.abs((mTargetPoint.y - y) * (mTargetPoint.y - y)));
                    if (distance < MIN_OFFSET_DISTANCE) {
                        if (rightOption == i) {
                            if (mListener != null) mListener.succeed(v , i);
                        } else {
                            if (mListener != null) mListener.failed(v , i);
                        }
                    } else {
                        if (mListener != null) mListener.cancel(v , i);
                    }
                    // Whatever the outcome, the view settles back to the home point recorded in
                    // onLayout.
                    moveView(mPointList.get(i));
                }
            }
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            // A positive range lets ViewDragHelper count movement past touch slop as a drag when
            // it decides whether to intercept.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The proposed position is returned unclamped, so a view follows the finger anywhere,
            // even past the layout's edges.
            return left;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return top;
        }
    });

    /**
     * @param point 自定义move点
     */
    private void moveView(Point point) {
        mDragger.settleCapturedViewAt(point.x, point.y);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragger.processTouchEvent(event);
        // Returning true keeps this layout receiving the rest of the gesture, so the helper sees
        // the move and up events.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling advances the settle animation by one frame. Invalidating again
        // schedules the next computeScroll until it reports done.
        if (mDragger.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Home points are refreshed after every layout pass from each child's laid-out left and
        // top.
        for (int i = 0 ; i < mViewList.size() ; i++) {
            markPoint(i);
        }
    }

    /**
     * 标记每个view的原位置
     * @param index
     */
    private void markPoint(int index) {
        mPointList.get(index).x = mViewList.get(index).getLeft();
        mPointList.get(index).y = mViewList.get(index).getTop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up by fixed ids, so the layout must contain view0, view1 and view2.
        // Each child gets a fresh home point and starts out movable.
        mViewList.clear();
        mViewList.add(findViewById(R.id.view0));
        mViewList.add(findViewById(R.id.view1));
        mViewList.add(findViewById(R.id.view2));
        mPointList.clear();
        mCanMoveList.clear();
        for (int i = 0 ; i < mViewList.size() ; i ++) {
            mPointList.add(new Point());
            mCanMoveList.add(true);
        }
    }


    public void setListener(OnListener mListener) {
        this.mListener = mListener;
    }

    public interface OnListener {
        void start(View view , int position);
        void cancel(View view , int position);
        void succeed(View view , int position);
        void failed(View view , int position);
    }
}
