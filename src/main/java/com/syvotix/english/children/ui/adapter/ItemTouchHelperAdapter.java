/*
 * Callbacks an adapter implements to react to a dragged item moving and to an item being
 * dismissed.
 */
package com.syvotix.english.children.ui.adapter;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void  onItemDissmiss(int position);
}
