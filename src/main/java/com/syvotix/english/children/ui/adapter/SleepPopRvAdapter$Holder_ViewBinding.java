/*
 * Binds the icon and title views of a sleep popup row into a SleepPopRvAdapter.Holder by resource
 * id, and clears them on unbind. Each constructor lookup throws if its view is missing or has the
 * wrong type.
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

public class SleepPopRvAdapter$Holder_ViewBinding implements Unbinder {
  private SleepPopRvAdapter.Holder target;

  @UiThread
  public SleepPopRvAdapter$Holder_ViewBinding(SleepPopRvAdapter.Holder target, View source) {
    this.target = target;

    target.mViewSleepPopIv = Utils.findRequiredViewAsType(source, R.id.view_sleep_pop_iv, "field 'mViewSleepPopIv'", ImageView.class);
    target.mViewSleepPopTv = Utils.findRequiredViewAsType(source, R.id.view_sleep_pop_tv, "field 'mViewSleepPopTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepPopRvAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so calling unbind again fails at the check above.
    this.target = null;

    target.mViewSleepPopIv = null;
    target.mViewSleepPopTv = null;
  }
}
