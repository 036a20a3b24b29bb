/*
 * Binds seven views from a source view into the public fields of a QzResultPlayer.ViewHolder, and
 * clears them again on unbind. The constructor looks up each view by its resource id. The target
 * reference doubles as a flag, so unbind can run only once per binding.
 */
package com.syvotix.english.children.ui.view.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.GenDuSubtitleView1;

public class QzResultPlayer$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null here means the bindings were already cleared.
   */
  private QzResultPlayer.ViewHolder target;

  @UiThread
  public QzResultPlayer$ViewHolder_ViewBinding(QzResultPlayer.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing from source, and the
    // AsType form also casts to the given class.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIvQzResultStartNew = Utils.findRequiredViewAsType(source, R.id.iv_qz_result_start_new, "field 'mIvQzResultStartNew'", ImageView.class);
    target.mSubtitleViewQzResult = Utils.findRequiredViewAsType(source, R.id.subtitle_view_qz_result, "field 'mSubtitleViewQzResult'", GenDuSubtitleView1.class);
    // These three fields are plain View, so they only need the lookup without a cast.
    target.mLayoutComplete = Utils.findRequiredView(source, R.id.layout_qz_result_complete_todo, "field 'mLayoutComplete'");
    target.mViewReRecord = Utils.findRequiredView(source, R.id.layout_qz_result_re_record, "field 'mViewReRecord'");
    target.mViewPublish = Utils.findRequiredView(source, R.id.layout_qz_result_publish, "field 'mViewPublish'");
  }

  @Override
  @CallSuper
  public void unbind() {
    QzResultPlayer.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a second unbind fails at the check
    // above.
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mIvQzResultStartNew = null;
    target.mSubtitleViewQzResult = null;
    target.mLayoutComplete = null;
    target.mViewReRecord = null;
    target.mViewPublish = null;
  }
}
