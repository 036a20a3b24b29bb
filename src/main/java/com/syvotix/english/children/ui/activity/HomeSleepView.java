/*
 * Empty view contract extending IView with no added methods.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface HomeSleepView extends IView {
}
