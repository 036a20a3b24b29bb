/*
 * Single-method callback that passes an integer position to its implementer.
 */
package com.syvotix.english.children.listener;

public interface OnProgressChangeListener {
    void change(int position);
}
