package com.syvotix.english.children.ui.view.cardswipelayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * RecyclerView holding a card stack. setManualTouch(false) stops the user from swiping the cards
 * (they then move only through CardItemTouchHelperCallback.handleCardSwipe).
 */
public class CardRv extends RecyclerView {
    private boolean mManualTouch = true;

    public CardRv(Context context) {
        super(context);
    }

    public CardRv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setManualTouch(boolean manualTouch) {
        mManualTouch = manualTouch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mManualTouch && super.dispatchTouchEvent(ev);
    }
}
