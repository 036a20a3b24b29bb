/*
 * Wires FeedbackActivity's four view fields to layout views found by id and routes clicks on the
 * save button to onViewClicked. The one-argument constructor searches the window's decor view.
 * unbind clears the fields and detaches the click listener, and it can run only once.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DesignBtnView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FeedbackActivity target;

  /**
   * Holds the save button so unbind can remove its click listener later.
   */
  private View view2131230868;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'mEtContent'", EditText.class);
    target.mEtPhoneEmail = Utils.findRequiredViewAsType(source, R.id.et_feekback_phone, "field 'mEtPhoneEmail'", EditText.class);
    target.mTvLengthcount = Utils.findRequiredViewAsType(source, R.id.tv_length_count, "field 'mTvLengthcount'", TextView.class);
    // The save button is looked up once and serves both as the mBtnView field and as the click
    // source.
    view = Utils.findRequiredView(source, R.id.dbv_feedback_save, "field 'mBtnView' and method 'onViewClicked'");
    target.mBtnView = Utils.castView(view, R.id.dbv_feedback_save, "field 'mBtnView'", DesignBtnView.class);
    view2131230868 = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtContent = null;
    target.mEtPhoneEmail = null;
    target.mTvLengthcount = null;
    target.mBtnView = null;

    view2131230868.setOnClickListener(null);
    view2131230868 = null;
  }
}
