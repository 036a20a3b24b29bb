/*
 * Connects RegisterBabyInfoActivity to its layout. Each required view is looked up by id and cast
 * to its field's type, and the avatar and finish clicks go through debouncing listeners to
 * checkTouxiang and onClickView. unbind reverses all of this by clearing the fields and detaching
 * the listeners; a second call throws.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DesignBtnView;

public class RegisterBabyInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null to mark the bindings as cleared.
   */
  private RegisterBabyInfoActivity target;

  /**
   * Holds the avatar view so unbind can detach its click listener.
   */
  private View view7f09022a;

  /**
   * Holds the finish button for the same reason.
   */
  private View view7f090152;

  @UiThread
  public RegisterBabyInfoActivity_ViewBinding(RegisterBabyInfoActivity target) {
    // Binds against the window's decor view, so the layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterBabyInfoActivity_ViewBinding(final RegisterBabyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is missing from the layout,
    // so a missing view fails at bind time rather than as a later null.
    target.mViewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'mViewRoot'");
    view = Utils.findRequiredView(source, R.id.iv_register_baby_head, "field 'mIvbabyHead' and method 'checkTouxiang'");
    target.mIvbabyHead = Utils.castView(view, R.id.iv_register_baby_head, "field 'mIvbabyHead'", ImageView.class);
    view7f09022a = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one click, so the popup or
    // submit is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkTouxiang(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbv_baby_info_next, "field 'mBtnNext' and method 'onClickView'");
    target.mBtnNext = Utils.castView(view, R.id.dbv_baby_info_next, "field 'mBtnNext'", DesignBtnView.class);
    view7f090152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mEtname = Utils.findRequiredViewAsType(source, R.id.register_baby_name, "field 'mEtname'", EditText.class);
    target.mEtage = Utils.findRequiredViewAsType(source, R.id.register_baby_age, "field 'mEtage'", TextView.class);
    target.mBabyGenderRg = Utils.findRequiredViewAsType(source, R.id.baby_gender_rg, "field 'mBabyGenderRg'", RadioGroup.class);
    target.mBabyInfoBoy = Utils.findRequiredViewAsType(source, R.id.baby_info_boy, "field 'mBabyInfoBoy'", RadioButton.class);
    target.mBabyInfoGirl = Utils.findRequiredViewAsType(source, R.id.baby_info_girl, "field 'mBabyInfoGirl'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterBabyInfoActivity target = this.target;
    // Throws on a second unbind, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRoot = null;
    target.mIvbabyHead = null;
    target.mBtnNext = null;
    target.mEtname = null;
    target.mEtage = null;
    target.mBabyGenderRg = null;
    target.mBabyInfoBoy = null;
    target.mBabyInfoGirl = null;

    // Detaching the listeners stops the views from keeping a reference to the activity.
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f090152.setOnClickListener(null);
    view7f090152 = null;
  }
}
