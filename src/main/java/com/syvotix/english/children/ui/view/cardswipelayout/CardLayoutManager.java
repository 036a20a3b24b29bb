package com.syvotix.english.children.ui.view.cardswipelayout;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays the first cards of the adapter on top of each other, centred in the padded area, item 0 in
 * front; each card behind is a little smaller and lower. Touching the front card starts its swipe
 * through the ItemTouchHelper.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    /** Cards drawn at once. */
    static final int MAX_SHOW = 3;
    /** Scale lost per card behind the front one. */
    static final float SCALE_GAP = 0.06f;
    /** Share of the card height each card behind moves down. */
    static final float TRANS_Y_GAP = 0.04f;

    private final RecyclerView mRecyclerView;
    private final ItemTouchHelper mItemTouchHelper;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        mRecyclerView = recyclerView;
        mItemTouchHelper = itemTouchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int shown = Math.min(getItemCount(), MAX_SHOW);
        // Back cards first, so the front card is added last and drawn on top.
        for (int position = shown - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidth(view);
            int height = getDecoratedMeasuredHeight(view);
            int left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2;
            int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
            placeBehind(view, position);
            if (position == 0) {
                view.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelper.startSwipe(mRecyclerView.getChildViewHolder(v));
                    }
                    return false;
                });
            } else {
                view.setOnTouchListener(null);
            }
        }
    }

    /** Scale and drop of a card level cards behind the front one (level may be fractional). */
    static void placeBehind(View view, float level) {
        float scale = 1 - SCALE_GAP * level;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationY(view.getMeasuredHeight() * TRANS_Y_GAP * level);
        view.setTranslationX(0);
        view.setRotation(0);
    }
}
