/*
 * Empty view contract for RememberAty, adding nothing beyond IView.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface RememberView extends IView {

}
