/*
 * Binds the three views of one record row into the fields of a TimeJlAdapter.ViewHolder, and
 * clears them again. The constructor finds each view by id under the row's root view with the
 * expected type. unbind nulls the fields, and a second unbind throws because target is already
 * cleared.
 */
package com.syvotix.english.children.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class TimeJlAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeJlAdapter.ViewHolder target;

  @UiThread
  public TimeJlAdapter$ViewHolder_ViewBinding(TimeJlAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mItemRmbTitle = Utils.findRequiredViewAsType(source, R.id.item_rmb_title, "field 'mItemRmbTitle'", TextView.class);
    target.mItemRmbText = Utils.findRequiredViewAsType(source, R.id.item_rmb_text, "field 'mItemRmbText'", TextView.class);
    target.mItemRmbImg = Utils.findRequiredViewAsType(source, R.id.item_rmb_img, "field 'mItemRmbImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeJlAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemRmbTitle = null;
    target.mItemRmbText = null;
    target.mItemRmbImg = null;
  }
}
