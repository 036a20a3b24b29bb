/*
 * Empty view contract for MyOrderActivity, adding nothing beyond IView.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface MyOrderView extends IView{
}
