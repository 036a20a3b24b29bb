/*
 * Binds the settings layout to SettingActivity's view fields and sends clicks on five of those
 * views to onClickSubmit. Each clickable view is kept in its own field so that unbind can remove
 * its listener. The two text views are bound without click handling. unbind clears every field and
 * listener, and a second call throws.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.suke.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {

  private SettingActivity target;
  private View switchButtonView;
  private View clearCacheView;
  private View newVersionView;
  private View logOffView;
  private View feekbackView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root given, lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing from the layout fails here, with an error naming the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.switchButton, "field 'mSwitchButton' and method 'onClickSubmit'");
    target.mSwitchButton = Utils.castView(view, R.id.switchButton, "field 'mSwitchButton'", SwitchButton.class);
    switchButtonView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClickSubmit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'mLlClearCache' and method 'onClickSubmit'");
    target.mLlClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'mLlClearCache'", LinearLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_new_version, "field 'mllNewVersion' and method 'onClickSubmit'");
    target.mllNewVersion = Utils.castView(view, R.id.ll_new_version, "field 'mllNewVersion'", LinearLayout.class);
    newVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbv_log_off, "field 'mDbvLogoOff' and method 'onClickSubmit'");
    target.mDbvLogoOff = Utils.castView(view, R.id.dbv_log_off, "field 'mDbvLogoOff'", DesignBtnView.class);
    logOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feekback, "field 'mLlFeekback' and method 'onClickSubmit'");
    target.mLlFeekback = Utils.castView(view, R.id.ll_feekback, "field 'mLlFeekback'", LinearLayout.class);
    feekbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubmit(p0);
      }
    });
    // Display-only views get no click listener and no stored view field.
    target.mTvVersionNumber = Utils.findRequiredViewAsType(source, R.id.tv_version_number, "field 'mTvVersionNumber'", TextView.class);
    target.mTvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'mTvClear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Nulling target right after the check is what makes a second unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchButton = null;
    target.mLlClearCache = null;
    target.mllNewVersion = null;
    target.mDbvLogoOff = null;
    target.mLlFeekback = null;
    target.mTvVersionNumber = null;
    target.mTvClear = null;

    // Removing the listeners drops their references back to the activity.
    switchButtonView.setOnClickListener(null);
    switchButtonView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    newVersionView.setOnClickListener(null);
    newVersionView = null;
    logOffView.setOnClickListener(null);
    logOffView = null;
    feekbackView.setOnClickListener(null);
    feekbackView = null;
  }
}
