/*
 * Wires DcStep2Type1Aty's back button, timer text and container to their views found under the
 * given root, and sends back-button clicks through a debouncing listener to onViewClicked. unbind
 * clears those fields and the listener and may run only once.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class DcStep2Type1Aty_ViewBinding implements Unbinder {
  private DcStep2Type1Aty target;

  /**
   * Holds the back-button view so that unbind can remove its click listener.
   */
  private View view2131231061;

  @UiThread
  public DcStep2Type1Aty_ViewBinding(DcStep2Type1Aty target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DcStep2Type1Aty_ViewBinding(final DcStep2Type1Aty target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view2131231061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DcStep2Type1Aty target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvTimer = null;
    target.mRlContainer = null;

    view2131231061.setOnClickListener(null);
    view2131231061 = null;
  }
}
