/*
 * Binds the activity's views by id into its fields and routes taps on the back, previous, next and
 * menu views to onViewClicked. unbind reverses both steps and can run only once.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.subtitle.lrc.LrcView;

public class HomeSleepDetailBgAty_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second call is detected.
   */
  private HomeSleepDetailBgAty target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view2131231363;

  private View view2131231369;

  private View view2131231367;

  private View view2131231365;

  @UiThread
  public HomeSleepDetailBgAty_ViewBinding(HomeSleepDetailBgAty target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeSleepDetailBgAty_ViewBinding(final HomeSleepDetailBgAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is missing or the
    // view has another type.
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.sleep_bg_iv, "field 'mBgIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sleep_play_back_iv, "field 'mBackIv' and method 'onViewClicked'");
    target.mBackIv = Utils.castView(view, R.id.sleep_play_back_iv, "field 'mBackIv'", ImageView.class);
    view2131231363 = view;
    // The debouncing listener ignores rapid repeat clicks, then calls onViewClicked with the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.sleep_play_title_tv, "field 'mTitleTv'", TextView.class);
    target.mLrcView = Utils.findRequiredViewAsType(source, R.id.sleep_play_lrc_view, "field 'mLrcView'", LrcView.class);
    target.mTimeProgressTv = Utils.findRequiredViewAsType(source, R.id.sleep_play_time_progress_tv, "field 'mTimeProgressTv'", TextView.class);
    target.mSeekbar = Utils.findRequiredViewAsType(source, R.id.sleep_play_seekbar, "field 'mSeekbar'", AppCompatSeekBar.class);
    target.mTimeTotalTv = Utils.findRequiredViewAsType(source, R.id.sleep_play_time_total_tv, "field 'mTimeTotalTv'", TextView.class);
    target.mModeCb = Utils.findRequiredViewAsType(source, R.id.sleep_play_mode_cb, "field 'mModeCb'", AppCompatCheckBox.class);
    target.mPlayCb = Utils.findRequiredViewAsType(source, R.id.sleep_play_play_cb, "field 'mPlayCb'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.sleep_play_pre, "field 'mPreView' and method 'onViewClicked'");
    target.mPreView = Utils.castView(view, R.id.sleep_play_pre, "field 'mPreView'", ImageView.class);
    view2131231369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_play_next, "field 'mNextView' and method 'onViewClicked'");
    target.mNextView = Utils.castView(view, R.id.sleep_play_next, "field 'mNextView'", ImageView.class);
    view2131231367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_play_menu_iv, "field 'mMenuIv' and method 'onViewClicked'");
    target.mMenuIv = Utils.castView(view, R.id.sleep_play_menu_iv, "field 'mMenuIv'", ImageView.class);
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSleepDetailBgAty target = this.target;
    // A second call fails at once instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgIv = null;
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mLrcView = null;
    target.mTimeProgressTv = null;
    target.mSeekbar = null;
    target.mTimeTotalTv = null;
    target.mModeCb = null;
    target.mPlayCb = null;
    target.mPreView = null;
    target.mNextView = null;
    target.mMenuIv = null;

    // Listeners are removed so these views no longer reference the activity.
    view2131231363.setOnClickListener(null);
    view2131231363 = null;
    view2131231369.setOnClickListener(null);
    view2131231369 = null;
    view2131231367.setOnClickListener(null);
    view2131231367 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
  }
}
