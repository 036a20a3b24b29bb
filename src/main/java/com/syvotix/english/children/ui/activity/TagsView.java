/*
 * Marker view type for the tags screen; it adds nothing to IView.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface TagsView extends IView {
}
