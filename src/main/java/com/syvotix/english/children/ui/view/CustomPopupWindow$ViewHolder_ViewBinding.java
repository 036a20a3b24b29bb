/*
 * Binds the five sleep-popup views found in a source view into a CustomPopupWindow.ViewHolder by
 * id, and clears them in unbind(), so the holder's fields hold views only between construction and
 * unbind.
 */
package com.syvotix.english.children.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class CustomPopupWindow$ViewHolder_ViewBinding implements Unbinder {
  private CustomPopupWindow.ViewHolder target;

  @UiThread
  public CustomPopupWindow$ViewHolder_ViewBinding(CustomPopupWindow.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.mSleepPopModeCb = Utils.findRequiredViewAsType(source, R.id.sleep_pop_mode_cb, "field 'mSleepPopModeCb'", AppCompatCheckBox.class);
    target.mSleepPopModeTextTv = Utils.findRequiredViewAsType(source, R.id.sleep_pop_mode_text_tv, "field 'mSleepPopModeTextTv'", TextView.class);
    target.mSleepPopCountTv = Utils.findRequiredViewAsType(source, R.id.sleep_pop_count_tv, "field 'mSleepPopCountTv'", TextView.class);
    target.mSleepPopCancelIv = Utils.findRequiredViewAsType(source, R.id.sleep_pop_cancel_iv, "field 'mSleepPopCancelIv'", ImageView.class);
    target.mSleepPopRv = Utils.findRequiredViewAsType(source, R.id.sleep_pop_rv, "field 'mSleepPopRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomPopupWindow.ViewHolder target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSleepPopModeCb = null;
    target.mSleepPopModeTextTv = null;
    target.mSleepPopCountTv = null;
    target.mSleepPopCancelIv = null;
    target.mSleepPopRv = null;
  }
}
