/*
 * Binds the three views of a quiz list row into a QzListAdapter.Holder by resource id, and clears
 * them again on unbind. Each lookup in the constructor throws if its view is missing or has the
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

public class QzListAdapter$Holder_ViewBinding implements Unbinder {
  private QzListAdapter.Holder target;

  @UiThread
  public QzListAdapter$Holder_ViewBinding(QzListAdapter.Holder target, View source) {
    this.target = target;

    target.mIvItemQzList = Utils.findRequiredViewAsType(source, R.id.iv_item_qz_list, "field 'mIvItemQzList'", ImageView.class);
    target.mTvItemQzListTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_qz_list_title, "field 'mTvItemQzListTitle'", TextView.class);
    target.mTvItemQzListAge = Utils.findRequiredViewAsType(source, R.id.tv_item_qz_list_age, "field 'mTvItemQzListAge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QzListAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind call fails at the
    // null check above.
    this.target = null;

    target.mIvItemQzList = null;
    target.mTvItemQzListTitle = null;
    target.mTvItemQzListAge = null;
  }
}
