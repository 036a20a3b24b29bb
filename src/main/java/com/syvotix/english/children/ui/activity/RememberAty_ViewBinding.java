/*
 * Wires RememberAty's bound view fields and its onViewClicked handler to the views of its layout,
 * and undoes all of it on unbind. The one-argument constructor binds against the activity's decor
 * view; the two-argument form looks each id up in the given view through Utils, which throws when
 * a required view is missing or has the wrong type. The three clickable views are kept so unbind
 * can detach their listeners.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.TitleView;

public class RememberAty_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the bindings as already released.
   */
  private RememberAty target;

  /**
   * These three fields hold the date row, image slot and commit button only so unbind can remove
   * their click listeners.
   */
  private View view2131230789;

  private View view2131230786;

  private View view2131230785;

  @UiThread
  public RememberAty_ViewBinding(RememberAty target) {
    // Binds against the decor view, so every id in the activity's content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RememberAty_ViewBinding(final RememberAty target, View source) {
    this.target = target;

    View view;
    // Date row, image slot and commit button all forward to the single onViewClicked, which
    // switches on the view id.
    view = Utils.findRequiredView(source, R.id.aty_rmb_date, "field 'mRememberDate' and method 'onViewClicked'");
    target.mRememberDate = Utils.castView(view, R.id.aty_rmb_date, "field 'mRememberDate'", RelativeLayout.class);
    view2131230789 = view;
    // DebouncingOnClickListener swallows repeated clicks arriving in quick succession, so a fast
    // double tap fires the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAtyRmbDateTextTv = Utils.findRequiredViewAsType(source, R.id.aty_rmb_date_text_tv, "field 'mAtyRmbDateTextTv'", TextView.class);
    target.mAtyRmbDateImgIv = Utils.findRequiredViewAsType(source, R.id.aty_rmb_date_img_iv, "field 'mAtyRmbDateImgIv'", ImageView.class);
    target.mAtyRmbContentTextEt = Utils.findRequiredViewAsType(source, R.id.aty_rmb_content_text_et, "field 'mAtyRmbContentTextEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.aty_rmb_content_img_iv, "field 'mAtyRmbContentImgIv' and method 'onViewClicked'");
    target.mAtyRmbContentImgIv = Utils.castView(view, R.id.aty_rmb_content_img_iv, "field 'mAtyRmbContentImgIv'", ImageView.class);
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAtyRmbLine = Utils.findRequiredView(source, R.id.aty_rmb_line, "field 'mAtyRmbLine'");
    target.mAtyRmbLineAll = Utils.findRequiredView(source, R.id.aty_rmb_line_all, "field 'mAtyRmbLineAll'");
    target.mAtyRmbCountTv = Utils.findRequiredViewAsType(source, R.id.aty_rmb_count_tv, "field 'mAtyRmbCountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aty_rmb_commit, "field 'mAtyRmbCommit' and method 'onViewClicked'");
    target.mAtyRmbCommit = Utils.castView(view, R.id.aty_rmb_commit, "field 'mAtyRmbCommit'", DesignBtnView.class);
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAtyRmbTitle = Utils.findRequiredViewAsType(source, R.id.aty_rmb_title, "field 'mAtyRmbTitle'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RememberAty target = this.target;
    // A second unbind throws rather than silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRememberDate = null;
    target.mAtyRmbDateTextTv = null;
    target.mAtyRmbDateImgIv = null;
    target.mAtyRmbContentTextEt = null;
    target.mAtyRmbContentImgIv = null;
    target.mAtyRmbLine = null;
    target.mAtyRmbLineAll = null;
    target.mAtyRmbCountTv = null;
    target.mAtyRmbCommit = null;
    target.mAtyRmbTitle = null;

    // Removing the listeners drops the views' references back to the activity.
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
  }
}
