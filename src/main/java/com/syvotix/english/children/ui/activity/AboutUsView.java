/*
 * Empty view contract for AboutUsActivity, adding nothing to IView.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface AboutUsView extends IView {
}
