/*
 * Connects MineFragment's annotated fields and click handler to the views of an inflated layout.
 * The constructor looks up each view by id in source, casts it to the field's type and assigns it
 * to the target. For the ten clickable views it also keeps the view in a field of its own and
 * installs a listener that forwards to onClickSubmit. unbind reverses all of this by nulling every
 * target field and detaching each stored listener, and it may run only once.
 */
package com.syvotix.english.children.ui.fragment.index;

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
import com.syvotix.english.children.ui.view.ItemMineView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * Each of these view fields keeps one clickable view, so that unbind can still remove its
   * listener after the target's fields have been cleared.
   */
  private View view2131231076;

  private View view2131231077;

  private View view2131231040;

  private View view2131231039;

  private View view2131231037;

  private View view2131231036;

  private View view2131231035;

  private View view2131231034;

  private View view2131231038;

  private View view2131231041;

  /**
   * Must run on the main thread, with source being the inflated root that contains every id bound
   * here.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the view
    // is not an ImageView, so a layout mismatch fails here at bind time, with the field and method
    // named in the message.
    view = Utils.findRequiredView(source, R.id.iv_my_baby_picture, "field 'mIvPicture' and method 'onClickSubmit'");
    target.mIvPicture = Utils.castView(view, R.id.iv_my_baby_picture, "field 'mIvPicture'", ImageView.class);
    view2131231076 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one call, so a quick double
    // tap does not run onClickSubmit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_my_patriarch_picture, "field 'mPatriarchPicture' and method 'onClickSubmit'");
    target.mPatriarchPicture = Utils.castView(view, R.id.iv_my_patriarch_picture, "field 'mPatriarchPicture'", ImageView.class);
    view2131231077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    // Views that only display text are bound without a listener and are not kept in a field of
    // their own.
    target.mTvBabyName = Utils.findRequiredViewAsType(source, R.id.tv_my_baby_name, "field 'mTvBabyName'", TextView.class);
    target.mTvBabysignAge = Utils.findRequiredViewAsType(source, R.id.tv_my_sign_age, "field 'mTvBabysignAge'", TextView.class);
    target.mTvBabySignSex = Utils.findRequiredViewAsType(source, R.id.tv_my_sign_sex, "field 'mTvBabySignSex'", TextView.class);
    // mImOrder is a RelativeLayout, while the other menu entries are ItemMineView.
    view = Utils.findRequiredView(source, R.id.imv_my_order, "field 'mImOrder' and method 'onClickSubmit'");
    target.mImOrder = Utils.castView(view, R.id.imv_my_order, "field 'mImOrder'", RelativeLayout.class);
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_my_course, "field 'mImCourse' and method 'onClickSubmit'");
    target.mImCourse = Utils.castView(view, R.id.imv_my_course, "field 'mImCourse'", ItemMineView.class);
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_my_combo, "field 'mImCombo' and method 'onClickSubmit'");
    target.mImCombo = Utils.castView(view, R.id.imv_my_combo, "field 'mImCombo'", ItemMineView.class);
    view2131231037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_buy_combo, "field 'mImBuyCombo' and method 'onClickSubmit'");
    target.mImBuyCombo = Utils.castView(view, R.id.imv_buy_combo, "field 'mImBuyCombo'", ItemMineView.class);
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_attention_reward, "field 'mImAttentionReward' and method 'onClickSubmit'");
    target.mImAttentionReward = Utils.castView(view, R.id.imv_attention_reward, "field 'mImAttentionReward'", ItemMineView.class);
    view2131231035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_about_us, "field 'mTmAboutUs' and method 'onClickSubmit'");
    target.mTmAboutUs = Utils.castView(view, R.id.imv_about_us, "field 'mTmAboutUs'", ItemMineView.class);
    view2131231034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_my_contact, "field 'mImContact' and method 'onClickSubmit'");
    target.mImContact = Utils.castView(view, R.id.imv_my_contact, "field 'mImContact'", ItemMineView.class);
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_my_setting, "field 'mImsetting' and method 'onClickSubmit'");
    target.mImsetting = Utils.castView(view, R.id.imv_my_setting, "field 'mImsetting'", ItemMineView.class);
    view2131231041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit(v);
      }
    });
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_mine_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvhint = Utils.findRequiredViewAsType(source, R.id.tv_minevip_hint, "field 'mTvhint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that the check above catches any later call.
    this.target = null;

    // Dropping the fragment's references to its views lets a destroyed view hierarchy be released
    // while the fragment object stays alive.
    target.mIvPicture = null;
    target.mPatriarchPicture = null;
    target.mTvBabyName = null;
    target.mTvBabysignAge = null;
    target.mTvBabySignSex = null;
    target.mImOrder = null;
    target.mImCourse = null;
    target.mImCombo = null;
    target.mImBuyCombo = null;
    target.mImAttentionReward = null;
    target.mTmAboutUs = null;
    target.mImContact = null;
    target.mImsetting = null;
    target.mTvOrderTime = null;
    target.mTvhint = null;

    // The anonymous listeners capture the target, so each one is detached from its kept view and
    // the view reference is then dropped.
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231077.setOnClickListener(null);
    view2131231077 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231037.setOnClickListener(null);
    view2131231037 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131231035.setOnClickListener(null);
    view2131231035 = null;
    view2131231034.setOnClickListener(null);
    view2131231034 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131231041.setOnClickListener(null);
    view2131231041 = null;
  }
}
