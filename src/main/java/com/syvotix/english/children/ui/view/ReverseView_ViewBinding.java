/*
 * Wires ReverseView's annotated fields to the inflated child views and clears them again on
 * unbind. The single-argument constructor searches the target itself for the child IDs. Each
 * lookup fails with an error naming the field if the ID is missing or the view has the wrong type.
 */
package com.syvotix.english.children.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class ReverseView_ViewBinding implements Unbinder {
  private ReverseView target;

  @UiThread
  public ReverseView_ViewBinding(ReverseView target) {
    this(target, target);
  }

  @UiThread
  public ReverseView_ViewBinding(ReverseView target, View source) {
    this.target = target;

    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackIv'", RatioImageView.class);
    target.mFrontIv = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'mFrontIv'", RatioImageView.class);
    target.mLayoutFront = Utils.findRequiredView(source, R.id.layout_front, "field 'mLayoutFront'");
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReverseView target = this.target;
    // A second unbind call throws because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackIv = null;
    target.mFrontIv = null;
    target.mLayoutFront = null;
    target.mTvText = null;
  }
}
