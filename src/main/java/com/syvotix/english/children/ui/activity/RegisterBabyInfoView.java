/*
 * Empty view contract for the registration screen, extending IView only.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface RegisterBabyInfoView extends IView {
}
