package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

/**
 * Marker view contract for the combo screen; MyComboActivity adds its callbacks itself.
 */
public interface MyComboView extends IView {
}
