/*
 * Binds a TimeFragment to its inflated layout. The constructor looks up each required view in the
 * source tree, casts it to the declared type and assigns it to the fragment's fields. Three of
 * those views get debounced click listeners, and all three forward to the fragment's single
 * onViewClicked handler. Those three views are also kept here so that unbind can detach their
 * listeners later. unbind clears every field the constructor set and drops the target, so it can
 * succeed only once; a second call throws.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TimeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in. unbind nulls it, and that null is how a repeated unbind
   * is detected.
   */
  private TimeFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the two fields below serve
   * the same purpose for the other clickable views.
   */
  private View view7f090212;

  private View view7f090252;

  private View view7f090217;

  @UiThread
  public TimeFragment_ViewBinding(final TimeFragment target, View source) {
    this.target = target;

    View view;
    // The description string is what findRequiredView reports if the id is absent from source, so
    // a layout missing this view fails while binding rather than later.
    view = Utils.findRequiredView(source, R.id.left_gc_tv, "field 'mLeftGcTv' and method 'onViewClicked'");
    target.mLeftGcTv = Utils.castView(view, R.id.left_gc_tv, "field 'mLeftGcTv'", TextView.class);
    view7f090212 = view;
    // The debouncing listener ignores clicks that come too soon after one another. All three
    // clickable views call the same onViewClicked, which has to tell them apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_jl_tv, "field 'mRightJlTv' and method 'onViewClicked'");
    target.mRightJlTv = Utils.castView(view, R.id.right_jl_tv, "field 'mRightJlTv'", TextView.class);
    view7f090252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no click handling are looked up and cast in a single call.
    target.mLeftGcView = Utils.findRequiredViewAsType(source, R.id.left_gc_view, "field 'mLeftGcView'", RelativeLayout.class);
    target.mLeftVideoListLv = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'mLeftVideoListLv'", ListView.class);
    target.mLeftLoadingView = Utils.findRequiredViewAsType(source, R.id.left_loading_view, "field 'mLeftLoadingView'", LoadingView.class);
    target.mRightJlView = Utils.findRequiredViewAsType(source, R.id.right_jl_view, "field 'mRightJlView'", RelativeLayout.class);
    target.mRightJlListRv = Utils.findRequiredViewAsType(source, R.id.right_jl_list_rv, "field 'mRightJlListRv'", RecyclerView.class);
    target.mRightLoadingView = Utils.findRequiredViewAsType(source, R.id.right_loading_view, "field 'mRightLoadingView'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.fab_iv, "field 'mFabIv' and method 'onViewClicked'");
    target.mFabIv = Utils.castView(view, R.id.fab_iv, "field 'mFabIv'", ImageView.class);
    view7f090217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mVipOnlyTv = Utils.findRequiredViewAsType(source, R.id.vip_only_tv, "field 'mVipOnlyTv'", TextView.class);
    target.mRefreshLayoutLeft = Utils.findRequiredViewAsType(source, R.id.refreshLayoutLeft, "field 'mRefreshLayoutLeft'", SmartRefreshLayout.class);
    target.mRefreshLayoutRight = Utils.findRequiredViewAsType(source, R.id.refreshLayoutRight, "field 'mRefreshLayoutRight'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeFragment target = this.target;
    // target doubles as the bound flag. It is cleared before the fields, so a second unbind throws
    // here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftGcTv = null;
    target.mRightJlTv = null;
    target.mLeftGcView = null;
    target.mLeftVideoListLv = null;
    target.mLeftLoadingView = null;
    target.mRightJlView = null;
    target.mRightJlListRv = null;
    target.mRightLoadingView = null;
    target.mFabIv = null;
    target.mVipOnlyTv = null;
    target.mRefreshLayoutLeft = null;
    target.mRefreshLayoutRight = null;

    // Each listener captures target, so removing the listeners stops the views from keeping the
    // fragment reachable after unbind.
    view7f090212.setOnClickListener(null);
    view7f090212 = null;
    view7f090252.setOnClickListener(null);
    view7f090252 = null;
    view7f090217.setOnClickListener(null);
    view7f090217 = null;
  }
}
