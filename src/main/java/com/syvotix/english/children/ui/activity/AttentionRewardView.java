/*
 * Empty view contract for AttentionRewardActivity, adding nothing to IView.
 */
package com.syvotix.english.children.ui.activity;

import com.syvotix.english.children.base.IView;

public interface AttentionRewardView extends IView {
}
