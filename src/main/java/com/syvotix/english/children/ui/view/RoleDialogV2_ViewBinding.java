/*
 * Wires RoleDialogV2's fields to views found in source. For each required id, the constructor
 * looks up the view and casts it to the field's type. For the button and the four role radio
 * buttons, it also installs a debounced click listener that calls back into the dialog. unbind
 * clears every field and listener and may run only once; a second call throws. The private view
 * fields exist so unbind can remove the listeners installed here.
 */
package com.syvotix.english.children.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

/**
 * Binds the views of the dialog's content (ButterKnife.bind(target, dialog) passes the dialog's
 * decor view as source): the button calls onViewClicked(), every role button onClicked(View).
 */
public class RoleDialogV2_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private RoleDialogV2 target;

  private View dialogBtView;
  private View rightRb1View;
  private View rightRb2View;
  private View leftRb1View;
  private View leftRb2View;

  @UiThread
  public RoleDialogV2_ViewBinding(final RoleDialogV2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, naming the field and method in
    // the message, so a layout without dialog_bt fails at bind time.
    view = Utils.findRequiredView(source, R.id.dialog_bt, "field 'mDialogBt' and method 'onViewClicked'");
    target.mDialogBt = Utils.castView(view, R.id.dialog_bt, "field 'mDialogBt'", DesignBtnView.class);
    dialogBtView = view;
    // The listener is debounced: a tap that lands right after another bound click is ignored, so a
    // fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The radio groups are bound as fields only; they get no listener here.
    target.mRoleRg1 = Utils.findRequiredViewAsType(source, R.id.role_rg1, "field 'mRoleRg1'", RadioGroup.class);
    target.mRoleRg2 = Utils.findRequiredViewAsType(source, R.id.role_rg2, "field 'mRoleRg2'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.right_rb1, "field 'mRightRb1' and method 'onClicked'");
    target.mRightRb1 = Utils.castView(view, R.id.right_rb1, "field 'mRightRb1'", RadioButton.class);
    rightRb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on so one method can tell the four role buttons apart.
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_rb2, "field 'mRightRb2' and method 'onClicked'");
    target.mRightRb2 = Utils.castView(view, R.id.right_rb2, "field 'mRightRb2'", RadioButton.class);
    rightRb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_rb1, "field 'mLeftRb1' and method 'onClicked'");
    target.mLeftRb1 = Utils.castView(view, R.id.left_rb1, "field 'mLeftRb1'", RadioButton.class);
    leftRb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_rb2, "field 'mLeftRb2' and method 'onClicked'");
    target.mLeftRb2 = Utils.castView(view, R.id.left_rb2, "field 'mLeftRb2'", RadioButton.class);
    leftRb2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The two images are bound as fields only and have no click handling.
    target.mImgFumu = Utils.findRequiredViewAsType(source, R.id.img_fumu, "field 'mImgFumu'", ImageView.class);
    target.mImgChild = Utils.findRequiredViewAsType(source, R.id.img_child, "field 'mImgChild'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and then nulled before clearing, so any later call finds
    // null and throws.
    RoleDialogV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled so the dialog holds no views after unbinding.
    target.mDialogBt = null;
    target.mRoleRg1 = null;
    target.mRoleRg2 = null;
    target.mLeftRb1 = null;
    target.mLeftRb2 = null;
    target.mRightRb1 = null;
    target.mRightRb2 = null;
    target.mImgFumu = null;
    target.mImgChild = null;

    // Each bound view's listener is removed so the view no longer refers to the dialog. This also
    // means unbind needs the constructor to have finished.
    dialogBtView.setOnClickListener(null);
    dialogBtView = null;
    rightRb1View.setOnClickListener(null);
    rightRb1View = null;
    rightRb2View.setOnClickListener(null);
    rightRb2View = null;
    leftRb1View.setOnClickListener(null);
    leftRb1View = null;
    leftRb2View.setOnClickListener(null);
    leftRb2View = null;
  }
}
