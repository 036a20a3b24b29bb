/*
 * Assigns GuideAty's pager, start button, dot row and highlight dot from the layout by id, with
 * the one-argument constructor searching the window's decor view. No click listeners are bound
 * here, because GuideAty sets the start button's listener itself. unbind therefore only clears the
 * four fields, and it throws if called twice.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class GuideAty_ViewBinding implements Unbinder {
  private GuideAty target;

  @UiThread
  public GuideAty_ViewBinding(GuideAty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideAty_ViewBinding(GuideAty target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if an id is missing or has the wrong type, rather than
    // leaving a null field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.guide_aty_vp, "field 'mViewPager'", ViewPager.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.guide_aty_btn_start, "field 'mButton'", Button.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.guide_aty_ll_indicator, "field 'mLinearLayout'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.guide_aty_iv_indicator_selected, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mButton = null;
    target.mLinearLayout = null;
    target.mImageView = null;
  }
}
