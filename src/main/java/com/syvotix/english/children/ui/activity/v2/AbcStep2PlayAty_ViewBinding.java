/*
 * Connects AbcStep2PlayAty's annotated fields and its onViewClicked handler to views in a layout.
 * The one-argument constructor uses the activity's decor view as the root. The two-argument
 * constructor looks up each id, casts it to the field's type and stores it on the target, then
 * wires the four clickable views to onViewClicked through debouncing listeners. unbind reverses
 * this by clearing the target's fields and the listeners, and it throws if called a second time.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.BothProgress;
import com.syvotix.english.children.ui.view.MaikefengView;

public class AbcStep2PlayAty_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private AbcStep2PlayAty target;

  /**
   * These four views are kept so unbind can detach their click listeners after the target's fields
   * are cleared.
   */
  private View viewWrite;
  private View viewRead;
  private View viewNext;
  private View viewBack;

  @UiThread
  public AbcStep2PlayAty_ViewBinding(AbcStep2PlayAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbcStep2PlayAty_ViewBinding(final AbcStep2PlayAty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // string names the field in that failure message.
    target.mIvBgImg = Utils.findRequiredViewAsType(source, R.id.setup3_iv_bg_img, "field 'mIvBgImg'", ImageView.class);
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.setup3_iv_img, "field 'mIvImg'", ImageView.class);
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.setup3_tv_text, "field 'mTvText'", TextView.class);
    target.mSetup3Text0 = Utils.findRequiredViewAsType(source, R.id.setup3_text0, "field 'mSetup3Text0'", TextView.class);
    target.mSetup3Text1 = Utils.findRequiredViewAsType(source, R.id.setup3_text1, "field 'mSetup3Text1'", TextView.class);
    target.mWtfProgress = Utils.findRequiredViewAsType(source, R.id.wtf_progress, "field 'mWtfProgress'", BothProgress.class);
    // Clickable views are looked up first and cast afterwards, so the lookup message can name both
    // the field and the handler.
    view = Utils.findRequiredView(source, R.id.view_write, "field 'mSetup2WriteIv' and method 'onViewClicked'");
    target.mSetup2WriteIv = Utils.castView(view, R.id.view_write, "field 'mSetup2WriteIv'", MaikefengView.class);
    viewWrite = view;
    // The listener passes the tapped view to onViewClicked, which switches on its id, and it
    // ignores further clicks until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_read, "field 'mSetup2ReadIv' and method 'onViewClicked'");
    target.mSetup2ReadIv = Utils.castView(view, R.id.iv_read, "field 'mSetup2ReadIv'", ImageView.class);
    viewRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'mSetup2NextIv' and method 'onViewClicked'");
    target.mSetup2NextIv = Utils.castView(view, R.id.iv_next, "field 'mSetup2NextIv'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mSetup2BackIv' and method 'onViewClicked'");
    target.mSetup2BackIv = Utils.castView(view, R.id.iv_back, "field 'mSetup2BackIv'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout panels are stored as plain View, so no cast is needed.
    target.mLayout0 = Utils.findRequiredView(source, R.id.layout0, "field 'mLayout0'");
    target.mLayout1 = Utils.findRequiredView(source, R.id.layout1, "field 'mLayout1'");
    target.mLayout2 = Utils.findRequiredView(source, R.id.layout2, "field 'mLayout2'");
    target.mLayoutAll = Utils.findRequiredView(source, R.id.layout_all, "field 'mLayoutAll'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AbcStep2PlayAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBgImg = null;
    target.mIvImg = null;
    target.mTvText = null;
    target.mSetup3Text0 = null;
    target.mSetup3Text1 = null;
    target.mWtfProgress = null;
    target.mSetup2WriteIv = null;
    target.mSetup2ReadIv = null;
    target.mSetup2NextIv = null;
    target.mSetup2BackIv = null;
    target.mLayout0 = null;
    target.mLayout1 = null;
    target.mLayout2 = null;
    target.mLayoutAll = null;

    // Listeners are removed through the saved views because the target's own references were set
    // to null above.
    viewWrite.setOnClickListener(null);
    viewWrite = null;
    viewRead.setOnClickListener(null);
    viewRead = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
