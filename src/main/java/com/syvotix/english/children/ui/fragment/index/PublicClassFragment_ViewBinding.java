/*
 * Binds the fragment's list and load-state views from its root view and clears them again. The
 * constructor looks up both views by id and fails if either is missing or has another type. unbind
 * drops the fragment reference first, so a second call throws.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.LoadView;

public class PublicClassFragment_ViewBinding implements Unbinder {
  private PublicClassFragment target;

  @UiThread
  public PublicClassFragment_ViewBinding(PublicClassFragment target, View source) {
    this.target = target;

    // Both lookups must succeed before initView runs, since it uses these two fields.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.mLoadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'mLoadView'", LoadView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind call throw.
    this.target = null;

    target.rv = null;
    target.mLoadView = null;
  }
}
