/*
 * ButterKnife-style binder that copies the go-to-follow-reading layout and the circular view from
 * a source view into a YuekeFuxiPlayer.ViewHolder, and clears those references again on unbind.
 */
package com.syvotix.english.children.ui.view.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.CircularView;

public class YuekeFuxiPlayer$ViewHolder_ViewBinding implements Unbinder {
  private YuekeFuxiPlayer.ViewHolder target;

  @UiThread
  public YuekeFuxiPlayer$ViewHolder_ViewBinding(YuekeFuxiPlayer.ViewHolder target, View source) {
    this.target = target;

    target.mGo2GenDuLl = Utils.findRequiredViewAsType(source, R.id.layout_go2gendu_ll, "field 'mGo2GenDuLl'", LinearLayout.class);
    target.mCircularView = Utils.findRequiredViewAsType(source, R.id.circular_view, "field 'mCircularView'", CircularView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuekeFuxiPlayer.ViewHolder target = this.target;
    // A second unbind fails here because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGo2GenDuLl = null;
    target.mCircularView = null;
  }
}
