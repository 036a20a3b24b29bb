/*
 * Snaps a RecyclerView so an item lines up with the start edge, instead of the center that
 * LinearSnapHelper uses. findSnapView chooses the item to snap to. calculateDistanceToFinalSnap
 * returns how far to scroll so that item's start meets the padded start of the list. One
 * OrientationHelper per axis is created on first use and kept for later calls.
 */
package com.syvotix.english.children.ui.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 功能：viewpager 替代
 */
public class StartSnapHelper extends LinearSnapHelper {
    private OrientationHelper mVerticalHelper;
    private OrientationHelper mHorizontalHelper;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        // Each entry is the target's decorated start minus the list's start padding on that axis,
        // or 0 if the layout manager cannot scroll that way. For an item starting at 130 with 10
        // px padding, the list scrolls by 120.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager));
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager));
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Horizontal lists use the horizontal helper and all others the vertical one. Layout
        // managers other than LinearLayoutManager keep the default choice.
        if (layoutManager instanceof LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                return getStartView(layoutManager, getHorizontalHelper(layoutManager));
            } else {
                return getStartView(layoutManager, getVerticalHelper(layoutManager));
            }
        }
        return super.findSnapView(layoutManager);
    }

    /**
     * @description 获取滑动大小
     */
    private int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    /**
     * @description 获取view
     */
    private View getStartView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = ((LinearLayoutManager) layoutManager);
            int fi = linearLayoutManager.findFirstVisibleItemPosition();
            // When the last item is fully visible the list is at its end, so null is returned and
            // no snap happens. The same applies when no item is visible.
            int le = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            boolean l = le == layoutManager.getItemCount() - 1;
            if (fi != RecyclerView.NO_POSITION && !l) {
                View child = layoutManager.findViewByPosition(fi);
                // The first visible item is kept when its end lies at least half its own size from
                // the leading edge. For a 300 px item, an end at 200 keeps it, while an end at 120
                // picks the next item.
                if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
                    return child;
                } else {
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        return null;
                    } else {
                        return layoutManager.findViewByPosition(fi + 1);
                    }
                }
            }
        } else {
            return super.findSnapView(layoutManager);
        }
        return null;
    }

    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mVerticalHelper == null) {
            mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return mVerticalHelper;
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (mHorizontalHelper == null) {
            mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return mHorizontalHelper;
    }
}
