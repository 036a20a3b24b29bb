/*
 * Marker view interface for the immersive player; adds nothing to IView.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface HomeSleepDetailBgView extends IView {
}
