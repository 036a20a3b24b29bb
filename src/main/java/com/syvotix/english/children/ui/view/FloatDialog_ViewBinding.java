/*
 * ButterKnife binding for FloatDialog. The constructor finds five required views under the source
 * root, casts each into its field and gives it a click listener that forwards to onViewClicked.
 * Each view is also kept in its own field, so unbind can remove the listeners after nulling the
 * dialog's fields. Calling unbind a second time throws.
 */
package com.syvotix.english.children.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class FloatDialog_ViewBinding implements Unbinder {
  private FloatDialog target;

  private View wzView;
  private View pzView;
  private View xzView;
  private View qxView;
  private View cancelView;

  @UiThread
  public FloatDialog_ViewBinding(FloatDialog target, View source) {
    this.target = target;

    View tv;
    // findRequiredView throws if the id is missing, and castView throws if the view is not the
    // expected class, so a mismatched layout fails at bind time.
    tv = Utils.findRequiredView(source, R.id.dialog_wz_tv, "field 'mWzTv' and method 'onViewClicked'");
    target.mWzTv = Utils.castView(tv, R.id.dialog_wz_tv, "field 'mWzTv'", TextView.class);
    wzView = tv;
    // DebouncingOnClickListener ignores further clicks until the main thread next runs its queue,
    // so a quick double tap reaches onViewClicked only once.
    tv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    tv = Utils.findRequiredView(source, R.id.dialog_pz_tv, "field 'mPzTv' and method 'onViewClicked'");
    target.mPzTv = Utils.castView(tv, R.id.dialog_pz_tv, "field 'mPzTv'", TextView.class);
    pzView = tv;
    tv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    tv = Utils.findRequiredView(source, R.id.dialog_xz_tv, "field 'mXzTv' and method 'onViewClicked'");
    target.mXzTv = Utils.castView(tv, R.id.dialog_xz_tv, "field 'mXzTv'", TextView.class);
    xzView = tv;
    tv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    tv = Utils.findRequiredView(source, R.id.dialog_qx_tv, "field 'mQxTv' and method 'onViewClicked'");
    target.mQxTv = Utils.castView(tv, R.id.dialog_qx_tv, "field 'mQxTv'", TextView.class);
    qxView = tv;
    tv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    tv = Utils.findRequiredView(source, R.id.dialog_cancel_iv, "field 'mFabIv' and method 'onViewClicked'");
    target.mFabIv = Utils.castView(tv, R.id.dialog_cancel_iv, "field 'mFabIv'", ImageView.class);
    cancelView = tv;
    tv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FloatDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw.
    this.target = null;

    target.mWzTv = null;
    target.mPzTv = null;
    target.mXzTv = null;
    target.mQxTv = null;
    target.mFabIv = null;

    // Listeners are removed so these views no longer forward clicks to the released dialog.
    wzView.setOnClickListener(null);
    wzView = null;
    pzView.setOnClickListener(null);
    pzView = null;
    xzView.setOnClickListener(null);
    xzView = null;
    qxView.setOnClickListener(null);
    qxView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
