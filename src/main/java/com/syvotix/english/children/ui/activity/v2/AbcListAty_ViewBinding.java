/*
 * Binds AbcListAty's back button and letter list from a root view, and sends back-button clicks
 * through a debounced listener to onViewClicked. The back view is kept so unbind can remove its
 * listener; unbind also clears both activity fields, and a second call throws.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class AbcListAty_ViewBinding implements Unbinder {
  private AbcListAty target;

  private View ivBackView;

  @UiThread
  public AbcListAty_ViewBinding(AbcListAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbcListAty_ViewBinding(final AbcListAty target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if the layout lacks the back button id, so any layout AbcListAty
    // sets must contain it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAbcListRv = Utils.findRequiredViewAsType(source, R.id.abc_list_rv, "field 'mAbcListRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbcListAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mAbcListRv = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
