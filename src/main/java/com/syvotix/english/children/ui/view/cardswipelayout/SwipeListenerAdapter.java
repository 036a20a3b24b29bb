package com.syvotix.english.children.ui.view.cardswipelayout;

import android.support.v7.widget.RecyclerView;

/**
 * Card stack events, all ignored here; callers override the ones they need.
 */
public class SwipeListenerAdapter {

    /** The front card at adapterPosition starts leaving the stack. */
    public void onStart(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
    }

    /** The card has left the stack; o is its item, removed from the list. */
    public void onSwiped(RecyclerView.ViewHolder viewHolder, Object o, int adapterPosition) {
    }

    /** The last card has left the stack. */
    public void onSwipedClear() {
    }
}
