/*
 * Wires the views of YuekeYuxiAty into its fields through ButterKnife's Utils lookups, and routes
 * clicks on the play-voice, record and next images to the activity's single onViewClicked handler.
 * The constructor does every lookup and registers every listener in one pass. unbind reverses that
 * work: it nulls the activity's fields and detaches the three listeners. The three clickable views
 * are kept in their own fields only so that unbind can remove their listeners.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.CircularView;
import com.syvotix.english.children.ui.view.StarLevelView;
import com.syvotix.english.children.ui.view.TitleView;
import com.syvotix.english.children.ui.view.WaveView;

public class YuekeYuxiAty_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private YuekeYuxiAty target;

  private View view2131231255;

  private View view2131231289;

  private View view2131231225;

  @UiThread
  public YuekeYuxiAty_ViewBinding(YuekeYuxiAty target) {
    // Uses the window's decor view as the search root, so the whole window content is searched.
    // The layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YuekeYuxiAty_ViewBinding(final YuekeYuxiAty target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is absent or the view has a
    // different type, and the message names the field from the description text.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mStarLevelView = Utils.findRequiredViewAsType(source, R.id.starLevelView, "field 'mStarLevelView'", StarLevelView.class);
    // The view is fetched once and used for both the field and the click listener, so both refer
    // to the same object.
    view = Utils.findRequiredView(source, R.id.play_voice_iv, "field 'mPlayVoiceIv' and method 'onViewClicked'");
    target.mPlayVoiceIv = Utils.castView(view, R.id.play_voice_iv, "field 'mPlayVoiceIv'", ImageView.class);
    view2131231255 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so the
    // handler runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three images share one handler, which must tell them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.record_iv, "field 'mRecordIv' and method 'onViewClicked'");
    target.mRecordIv = Utils.castView(view, R.id.record_iv, "field 'mRecordIv'", ImageView.class);
    view2131231289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_iv, "field 'mNextIv' and method 'onViewClicked'");
    target.mNextIv = Utils.castView(view, R.id.next_iv, "field 'mNextIv'", ImageView.class);
    view2131231225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWaveView = Utils.findRequiredViewAsType(source, R.id.aty_subject_d_wave_view, "field 'mWaveView'", WaveView.class);
    target.mCircularView = Utils.findRequiredViewAsType(source, R.id.circular_view, "field 'mCircularView'", CircularView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YuekeYuxiAty target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mViewPager = null;
    target.mStarLevelView = null;
    target.mPlayVoiceIv = null;
    target.mRecordIv = null;
    target.mNextIv = null;
    target.mWaveView = null;
    target.mCircularView = null;

    // Removing the listeners drops the anonymous classes' hold on the activity through the
    // captured target.
    view2131231255.setOnClickListener(null);
    view2131231255 = null;
    view2131231289.setOnClickListener(null);
    view2131231289 = null;
    view2131231225.setOnClickListener(null);
    view2131231225 = null;
  }
}
