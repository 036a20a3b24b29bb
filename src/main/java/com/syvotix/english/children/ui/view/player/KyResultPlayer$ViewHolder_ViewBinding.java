/*
 * Looks up six views of a KyResultPlayer.ViewHolder under a root view and assigns them to its
 * fields, then lets unbind null them out again. Binding happens once, in the constructor. unbind
 * may be called only once per binding.
 */
package com.syvotix.english.children.ui.view.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.GenDuSubtitleView0;

public class KyResultPlayer$ViewHolder_ViewBinding implements Unbinder {
  private KyResultPlayer.ViewHolder target;

  @UiThread
  public KyResultPlayer$ViewHolder_ViewBinding(KyResultPlayer.ViewHolder target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is absent under source or the view is
    // not of the given class, so the layout must contain all six ids.
    target.mSubtitleView = Utils.findRequiredViewAsType(source, R.id.subtitle_view, "field 'mSubtitleView'", GenDuSubtitleView0.class);
    target.mQjxxQzdhLayout = Utils.findRequiredViewAsType(source, R.id.qjxx_qzdh_layout, "field 'mQjxxQzdhLayout'", LinearLayout.class);
    target.mQjxxRewatchLayout = Utils.findRequiredViewAsType(source, R.id.qjxx_rewatch_layout, "field 'mQjxxRewatchLayout'", LinearLayout.class);
    target.mQjxxPublishLayout = Utils.findRequiredViewAsType(source, R.id.qjxx_publish_layout, "field 'mQjxxPublishLayout'", LinearLayout.class);
    target.mQjxxCompleteLayout = Utils.findRequiredViewAsType(source, R.id.qjxx_complete_layout, "field 'mQjxxCompleteLayout'", RelativeLayout.class);
    target.mStartNewIv = Utils.findRequiredViewAsType(source, R.id.start_new_iv, "field 'mStartNewIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KyResultPlayer.ViewHolder target = this.target;
    // target is cleared just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSubtitleView = null;
    target.mQjxxQzdhLayout = null;
    target.mQjxxRewatchLayout = null;
    target.mQjxxPublishLayout = null;
    target.mQjxxCompleteLayout = null;
    target.mStartNewIv = null;
  }
}
