/*
 * Wires DcItemAty's annotated fields to views found in a source view and routes clicks on six of
 * them to onViewClicked. The single-argument constructor uses the activity window's decor view as
 * the source. Each clickable view is also kept in its own field, so unbind can detach the listener
 * later. unbind clears the activity's view fields and those listeners, and it can run only once
 * per binding.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.SetupImageView;

public class DcItemAty_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private DcItemAty target;

  /**
   * Each of these fields holds one clickable view, the one assigned right after its lookup in the
   * constructor, so unbind can reach it.
   */
  private View view2131230738;

  private View view2131230740;

  private View view2131230735;

  private View view2131230736;

  private View view2131230737;

  private View view2131230741;

  @UiThread
  public DcItemAty_ViewBinding(DcItemAty target) {
    // Binding against the decor view covers every view in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DcItemAty_ViewBinding(final DcItemAty target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the id is absent from
    // the layout, and castView checks that the view has the declared type.
    view = Utils.findRequiredView(source, R.id.abc_index2_back_iv, "field 'mAbcIndex2BackIv' and method 'onViewClicked'");
    target.mAbcIndex2BackIv = Utils.castView(view, R.id.abc_index2_back_iv, "field 'mAbcIndex2BackIv'", ImageView.class);
    view2131230738 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one before
    // forwarding it; every click target here shares onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abc_index2_img_iv, "field 'mAbcIndex2ImgIv' and method 'onViewClicked'");
    target.mAbcIndex2ImgIv = Utils.castView(view, R.id.abc_index2_img_iv, "field 'mAbcIndex2ImgIv'", ImageView.class);
    view2131230740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abc_index2_0_iv, "field 'mAbcIndex20Iv' and method 'onViewClicked'");
    target.mAbcIndex20Iv = Utils.castView(view, R.id.abc_index2_0_iv, "field 'mAbcIndex20Iv'", SetupImageView.class);
    view2131230735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abc_index2_1_iv, "field 'mAbcIndex21Iv' and method 'onViewClicked'");
    target.mAbcIndex21Iv = Utils.castView(view, R.id.abc_index2_1_iv, "field 'mAbcIndex21Iv'", SetupImageView.class);
    view2131230736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.abc_index2_2_iv, "field 'mAbcIndex22Iv' and method 'onViewClicked'");
    target.mAbcIndex22Iv = Utils.castView(view, R.id.abc_index2_2_iv, "field 'mAbcIndex22Iv'", SetupImageView.class);
    view2131230737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and they are not kept here,
    // because unbind has no listener to remove from them.
    target.mCommonLl = Utils.findRequiredViewAsType(source, R.id.common_ll, "field 'mCommonLl'", LinearLayout.class);
    target.mAbcIndex2Img2Iv = Utils.findRequiredViewAsType(source, R.id.abc_index2_img2_iv, "field 'mAbcIndex2Img2Iv'", ImageView.class);
    target.mAbcFenLl = Utils.findRequiredViewAsType(source, R.id.abc_fen_ll, "field 'mAbcFenLl'", LinearLayout.class);
    target.mDcFenTv = Utils.findRequiredViewAsType(source, R.id.dc_fen_tv, "field 'mDcFenTv'", TextView.class);
    target.mDcTime0Tv = Utils.findRequiredViewAsType(source, R.id.dc_time0_tv, "field 'mDcTime0Tv'", TextView.class);
    target.mDcTime1Tv = Utils.findRequiredViewAsType(source, R.id.dc_time1_tv, "field 'mDcTime1Tv'", TextView.class);
    target.mDcFenRl = Utils.findRequiredViewAsType(source, R.id.dc_fen_rl, "field 'mDcFenRl'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.abc_index2_share_tv, "field 'mAbcIndex2ShareTv' and method 'onViewClicked'");
    target.mAbcIndex2ShareTv = Utils.castView(view, R.id.abc_index2_share_tv, "field 'mAbcIndex2ShareTv'", TextView.class);
    view2131230741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFenLl = Utils.findRequiredViewAsType(source, R.id.fen_ll, "field 'mFenLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DcItemAty target = this.target;
    // The target is cleared before the fields, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbcIndex2BackIv = null;
    target.mAbcIndex2ImgIv = null;
    target.mAbcIndex20Iv = null;
    target.mAbcIndex21Iv = null;
    target.mAbcIndex22Iv = null;
    target.mCommonLl = null;
    target.mAbcIndex2Img2Iv = null;
    target.mAbcFenLl = null;
    target.mDcFenTv = null;
    target.mDcTime0Tv = null;
    target.mDcTime1Tv = null;
    target.mDcFenRl = null;
    target.mAbcIndex2ShareTv = null;
    target.mFenLl = null;

    // Removing the listeners drops the references from the views to the activity that the
    // anonymous listeners held.
    view2131230738.setOnClickListener(null);
    view2131230738 = null;
    view2131230740.setOnClickListener(null);
    view2131230740 = null;
    view2131230735.setOnClickListener(null);
    view2131230735 = null;
    view2131230736.setOnClickListener(null);
    view2131230736 = null;
    view2131230737.setOnClickListener(null);
    view2131230737 = null;
    view2131230741.setOnClickListener(null);
    view2131230741 = null;
  }
}
