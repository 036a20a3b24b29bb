/*
 * Looks up a KyListAdapter.Holder's cover image, title and age-range views by id in its row and
 * assigns them to the holder's fields. Each lookup fails if the view is missing or of the wrong
 * type. unbind drops the target and nulls those fields.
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

public class KyListAdapter$Holder_ViewBinding implements Unbinder {
  private KyListAdapter.Holder target;

  @UiThread
  public KyListAdapter$Holder_ViewBinding(KyListAdapter.Holder target, View source) {
    this.target = target;

    target.mIvItemQzList = Utils.findRequiredViewAsType(source, R.id.iv_item_qz_list, "field 'mIvItemQzList'", ImageView.class);
    target.mTvItemQzListTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_qz_list_title, "field 'mTvItemQzListTitle'", TextView.class);
    target.mTvItemQzListAge = Utils.findRequiredViewAsType(source, R.id.tv_item_qz_list_age, "field 'mTvItemQzListAge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KyListAdapter.Holder target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvItemQzList = null;
    target.mTvItemQzListTitle = null;
    target.mTvItemQzListAge = null;
  }
}
