/*
 * GridLayoutManager whose own height, once there are more items than spans, is the sum of the
 * decorated heights of the first item in each row. This lets a grid report its full content height
 * to its parent. With at most one row, or if measuring throws, the stock measurement is used
 * instead.
 */
package com.syvotix.english.children.ui.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class CourseGridLayoutManager extends GridLayoutManager {
    public CourseGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CourseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public CourseGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try {

            // 获得总item数
            int itemCount = getItemCount();
            // 如果item数不超过SpanCount数，则交给系统去做
            if (itemCount <= getSpanCount()) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            } else {
                // 否则，累加每行高度作为整个GridLayoutManager的高度
                int measuredHeight = 0;
                for (int i = 0; i < itemCount; i++) {
                    // Every position is fetched and measured, so each item is bound during
                    // measurement, and measureChild is passed no extra used width or height.
                    View view = recycler.getViewForPosition(i);
                    measureChild(view, 0, 0);
                    // 每行只取第一个view计算高度
                    if (i % getSpanCount() == 0) {
                        // The row's height counts the item decoration's top and bottom insets.
                        measuredHeight += getDecoratedMeasuredHeight(view);
                    }
                }
                // The width is the spec's size, while the height is the summed total, whatever
                // mode the height spec has.
                setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), measuredHeight);
            }
        } catch (Exception e) {
            // Any exception during the custom pass falls back to the stock measurement, so that
            // failure never leaves the view unmeasured.
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
