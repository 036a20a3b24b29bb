package com.syvotix.english.children.ui.view.cardswipelayout;

import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

/**
 * Swipe rules of the card stack: only the front card moves, left or right; it tilts as it is
 * dragged while the cards behind grow into its place. A swiped card's item is removed from the
 * list and the listener is told; when the list is empty it hears onSwipedClear. handleCardSwipe
 * throws the front card out without a touch.
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    private static final float MAX_ROTATION = 15f;

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mAdapter;
    private final List<T> mList;
    private SwipeListenerAdapter mListener;
    private boolean mAnimating;

    public CardItemTouchHelperCallback(RecyclerView recyclerView, RecyclerView.Adapter adapter, List<T> list) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
        mList = list;
    }

    public void setOnSwipedListener(SwipeListenerAdapter listener) {
        mListener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipe = viewHolder.getAdapterPosition() == 0 && !mAnimating
                ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipe);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    /** Swipes start from CardLayoutManager's touch on the front card, not from any item. */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder != null && mListener != null) {
            mListener.onStart(viewHolder, viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.itemView.setOnTouchListener(null);
        removeFront(viewHolder);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0);
        // A new layout puts every card back in its place in the stack.
        recyclerView.requestLayout();
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) return;
        float width = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float ratio = width <= 0 ? 0 : Math.min(1f, Math.abs(dX) / width);
        viewHolder.itemView.setRotation(MAX_ROTATION * Math.signum(dX) * ratio);
        raiseBackCards(recyclerView, viewHolder.itemView, ratio);
    }

    /**
     * Throws the front card out to the left (direction ItemTouchHelper.LEFT) or else to the right,
     * over duration ms, as if the user had swiped it. Ignored while a card is already leaving.
     */
    public void handleCardSwipe(int direction, long duration) {
        if (mAnimating || mList.isEmpty() || mRecyclerView.getLayoutManager() == null) return;
        final View front = mRecyclerView.getLayoutManager().findViewByPosition(0);
        if (front == null) return;
        final RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(front);
        mAnimating = true;
        if (mListener != null) mListener.onStart(holder, 0);
        float sign = direction == ItemTouchHelper.LEFT ? -1 : 1;
        front.animate()
                .translationX(sign * (mRecyclerView.getWidth() + front.getWidth()))
                .rotation(sign * MAX_ROTATION)
                .setDuration(duration)
                .setUpdateListener(a -> raiseBackCards(mRecyclerView, front, a.getAnimatedFraction()))
                .withEndAction(() -> {
                    front.animate().setUpdateListener(null);
                    mAnimating = false;
                    removeFront(holder);
                })
                .start();
    }

    /** The cards behind move up by ratio (0 to 1) of one place toward the front. */
    private void raiseBackCards(RecyclerView recyclerView, View front, float ratio) {
        int count = recyclerView.getChildCount();
        // Children are in drawing order: the back card first, the front card last.
        for (int i = 0; i < count; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == front) continue;
            int level = count - 1 - i;
            CardLayoutManager.placeBehind(child, level - ratio);
        }
    }

    private void removeFront(RecyclerView.ViewHolder holder) {
        if (mList.isEmpty()) return;
        T item = mList.remove(0);
        mAdapter.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onSwiped(holder, item, 0);
            if (mList.isEmpty()) mListener.onSwipedClear();
        }
    }
}
