/*
 * Empty view contract that adds no methods to IView.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface YuekeDetailsView extends IView {
}
