/*
 * Declares an empty interface extending IView, with no methods of its own.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface MoreCourseView extends IView {
}
