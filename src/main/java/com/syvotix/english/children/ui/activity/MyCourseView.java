/*
 * Marker view interface for the course screen, adding nothing to IView.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface MyCourseView extends IView {
}
