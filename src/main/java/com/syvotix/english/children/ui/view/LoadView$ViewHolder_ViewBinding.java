/*
 * Binds and releases the nine view fields of LoadView.ViewHolder. The constructor looks each id up
 * in source and stores the view on the target; unbind clears the same fields and drops the target,
 * so a second unbind throws.
 */
package com.syvotix.english.children.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class LoadView$ViewHolder_ViewBinding implements Unbinder {
  private LoadView.ViewHolder target;

  @UiThread
  public LoadView$ViewHolder_ViewBinding(LoadView.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming the quoted field when the id is absent; the
    // AsType variants also cast the view to the given class.
    target.viewLoading = Utils.findRequiredView(source, R.id.view_loading, "field 'viewLoading'");
    target.ivErrImg = Utils.findRequiredViewAsType(source, R.id.iv_err_img, "field 'ivErrImg'", ImageView.class);
    target.tvErrText = Utils.findRequiredViewAsType(source, R.id.tv_err_text, "field 'tvErrText'", TextView.class);
    target.btnErrRetry = Utils.findRequiredViewAsType(source, R.id.btn_err_retry, "field 'btnErrRetry'", Button.class);
    target.viewErr = Utils.findRequiredView(source, R.id.view_err, "field 'viewErr'");
    target.ivEmptyImg = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'ivEmptyImg'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.btnEmptyRetry = Utils.findRequiredViewAsType(source, R.id.btn_empty_retry, "field 'btnEmptyRetry'", Button.class);
    target.viewEmpty = Utils.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadView.ViewHolder target = this.target;
    // Because target is nulled right after this check, only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLoading = null;
    target.ivErrImg = null;
    target.tvErrText = null;
    target.btnErrRetry = null;
    target.viewErr = null;
    target.ivEmptyImg = null;
    target.tvEmptyText = null;
    target.btnEmptyRetry = null;
    target.viewEmpty = null;
  }
}
