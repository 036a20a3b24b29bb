/*
 * View contract for the feedback screen, adding nothing beyond IView.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface FeedbackView extends IView{

}
