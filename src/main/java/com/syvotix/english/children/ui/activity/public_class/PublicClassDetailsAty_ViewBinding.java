/*
 * Binds PublicClassDetailsAty's fifteen annotated fields to views in its layout using
 * ButterKnife's Utils, and sends clicks on the design button to the activity's onViewClicked. All
 * lookups run in the constructor in one pass, so the activity's fields are usable as soon as
 * ButterKnife.bind returns. unbind nulls every field and detaches the button's listener. Only the
 * design button is clickable, so it is the only view held for later cleanup.
 */
package com.syvotix.english.children.ui.activity.public_class;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.RatioImageView;
import com.syvotix.english.children.ui.view.TitleView;

public class PublicClassDetailsAty_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to reject a second call.
   */
  private PublicClassDetailsAty target;

  /**
   * Kept only so that unbind can detach the design button's listener.
   */
  private View view2131230886;

  @UiThread
  public PublicClassDetailsAty_ViewBinding(PublicClassDetailsAty target) {
    // Searches the whole window from the decor view. It suits an activity binding itself after
    // setContentView, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicClassDetailsAty_ViewBinding(final PublicClassDetailsAty target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is missing from the
    // layout or the view has another type, so the layout and the field types must match.
    target.mAtyPublicClassDetailsTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mAtyPublicClassDetailsTitleTv'", TitleView.class);
    target.mImgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'mImgIv'", RatioImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.public_class_det_teac_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mClassDescTv = Utils.findRequiredViewAsType(source, R.id.class_desc_tv, "field 'mClassDescTv'", TextView.class);
    target.mClassLightTv = Utils.findRequiredViewAsType(source, R.id.class_light_tv, "field 'mClassLightTv'", TextView.class);
    target.mApplicableCrowdTv = Utils.findRequiredViewAsType(source, R.id.applicable_crowd_tv, "field 'mApplicableCrowdTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mTimeDescTv = Utils.findRequiredViewAsType(source, R.id.time_desc_tv, "field 'mTimeDescTv'", TextView.class);
    // One fetch serves both the field and the listener, so the button stored in mDesignBtv is the
    // one that receives clicks.
    view = Utils.findRequiredView(source, R.id.design_btv, "field 'mDesignBtv' and method 'onViewClicked'");
    target.mDesignBtv = Utils.castView(view, R.id.design_btv, "field 'mDesignBtv'", DesignBtnView.class);
    view2131230886 = view;
    // Debouncing drops rapid repeated clicks, so a quick double tap reaches onViewClicked once
    // rather than sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgFl = Utils.findRequiredViewAsType(source, R.id.img_fl, "field 'mImgFl'", FrameLayout.class);
    target.mLsjjLl = Utils.findRequiredViewAsType(source, R.id.lsjj_ll, "field 'mLsjjLl'", LinearLayout.class);
    // The kcjj, kcld, syrq and zbsj rows are the ones the activity hides when their text is empty.
    target.mKcjjLl = Utils.findRequiredViewAsType(source, R.id.kcjj_ll, "field 'mKcjjLl'", LinearLayout.class);
    target.mKcldLl = Utils.findRequiredViewAsType(source, R.id.kcld_ll, "field 'mKcldLl'", LinearLayout.class);
    target.mSyrqLl = Utils.findRequiredViewAsType(source, R.id.syrq_ll, "field 'mSyrqLl'", LinearLayout.class);
    target.mZbsjLl = Utils.findRequiredViewAsType(source, R.id.zbsj_ll, "field 'mZbsjLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicClassDetailsAty target = this.target;
    // Throws on a second call instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAtyPublicClassDetailsTitleTv = null;
    target.mImgIv = null;
    target.mRecyclerView = null;
    target.mClassDescTv = null;
    target.mClassLightTv = null;
    target.mApplicableCrowdTv = null;
    target.mTimeTv = null;
    target.mTimeDescTv = null;
    target.mDesignBtv = null;
    target.mImgFl = null;
    target.mLsjjLl = null;
    target.mKcjjLl = null;
    target.mKcldLl = null;
    target.mSyrqLl = null;
    target.mZbsjLl = null;

    // Detaching the listener drops its captured reference to the activity.
    view2131230886.setOnClickListener(null);
    view2131230886 = null;
  }
}
