/*
 * Marker view interface for the login screen that adds nothing to IView.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface LoginView extends IView {
}
