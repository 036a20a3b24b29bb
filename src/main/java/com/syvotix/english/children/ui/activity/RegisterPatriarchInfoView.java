/*
 * Marker view interface for this screen; it adds nothing to IView.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface RegisterPatriarchInfoView extends IView{
}
