/*
 * Binds the four views of one open-class row to an item holder and clears them again. The
 * constructor looks up each view by id in the row view, casting it to the field's type. unbind
 * drops the holder reference first, so a second call finds it null and throws.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class PublicClassFragment$VHolder_ViewBinding implements Unbinder {
  private PublicClassFragment.VHolder target;

  @UiThread
  public PublicClassFragment$VHolder_ViewBinding(PublicClassFragment.VHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent from the row layout or the view has
    // another type, so the layout must contain all four ids.
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicClassFragment.VHolder target = this.target;
    // The reference is nulled at the next step, so only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTime = null;
    target.tvTime1 = null;
    target.tvSubmit = null;
  }
}
