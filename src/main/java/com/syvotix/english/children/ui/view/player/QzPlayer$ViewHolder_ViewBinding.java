/*
 * Binds the views of a QzPlayer.ViewHolder to views found in a parent view, and clears those
 * bindings again. The constructor runs when ButterKnife.bind is called on a ViewHolder. It looks
 * up each view by its layout id inside source, casts it to the field's type and stores it on the
 * holder. unbind drops the holder reference and nulls every field so the holder no longer keeps
 * those views alive. A binding can be undone only once.
 */
package com.syvotix.english.children.ui.view.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.BothProgress;
import com.syvotix.english.children.ui.view.GenDuSubtitleView1;
import com.syvotix.english.children.ui.view.MaikefengView;
import com.syvotix.english.children.ui.view.StarLevelView2;

/**
 * Holds the single holder whose fields it fills; one instance serves one holder for its whole
 * bound lifetime.
 */
public class QzPlayer$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  private QzPlayer.ViewHolder target;

  /**
   * Must run on the UI thread because it touches the view tree. Utils.findRequiredViewAsType
   * throws if an id is missing from source or the view is not of the given class. The quoted field
   * name is used only in that error message, so a layout that lacks any of these ids fails here
   * rather than later.
   */
  @UiThread
  public QzPlayer$ViewHolder_ViewBinding(QzPlayer.ViewHolder target, View source) {
    this.target = target;

    // Every lookup searches under the same source view, so all ids must belong to the player's
    // inflated layout.
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mIvQzBack = Utils.findRequiredViewAsType(source, R.id.iv_qz_back, "field 'mIvQzBack'", ImageView.class);
    target.mTvQzTitle = Utils.findRequiredViewAsType(source, R.id.tv_qz_title, "field 'mTvQzTitle'", TextView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", LinearLayout.class);
    target.mStartView = Utils.findRequiredViewAsType(source, R.id.start, "field 'mStartView'", ImageView.class);
    target.mStarLevelViewQz = Utils.findRequiredViewAsType(source, R.id.star_level_view_qz, "field 'mStarLevelViewQz'", StarLevelView2.class);
    target.mIvQzPre = Utils.findRequiredViewAsType(source, R.id.iv_qz_pre, "field 'mIvQzPre'", ImageView.class);
    target.mIvQzNext = Utils.findRequiredViewAsType(source, R.id.iv_qz_next, "field 'mIvQzNext'", ImageView.class);
    target.mLayoutQzSetup = Utils.findRequiredViewAsType(source, R.id.layout_qz_setup, "field 'mLayoutQzSetup'", RelativeLayout.class);
    target.mLayoutQzWatch = Utils.findRequiredViewAsType(source, R.id.layout_qz_watch, "field 'mLayoutQzWatch'", LinearLayout.class);
    target.mLayoutQzCompleteWatch = Utils.findRequiredViewAsType(source, R.id.layout_qz_complete_watch, "field 'mLayoutQzCompleteWatch'", RelativeLayout.class);
    target.mLayoutQzReRecord = Utils.findRequiredViewAsType(source, R.id.layout_qz_re_record, "field 'mLayoutQzReRecord'", LinearLayout.class);
    target.mLayoutQzPublish = Utils.findRequiredViewAsType(source, R.id.layout_qz_publish, "field 'mLayoutQzPublish'", LinearLayout.class);
    target.mLayoutQzCompleteTodo = Utils.findRequiredViewAsType(source, R.id.layout_qz_complete_todo, "field 'mLayoutQzCompleteTodo'", RelativeLayout.class);
    target.mQzCount = Utils.findRequiredViewAsType(source, R.id.qz_count, "field 'mQzCount'", TextView.class);
    target.mSubtitleViewQz = Utils.findRequiredViewAsType(source, R.id.subtitle_view_qz, "field 'mSubtitleViewQz'", GenDuSubtitleView1.class);
    target.mIvQzRead = Utils.findRequiredViewAsType(source, R.id.iv_qz_read, "field 'mIvQzRead'", ImageView.class);
    target.mIvQzAgain = Utils.findRequiredViewAsType(source, R.id.iv_qz_again, "field 'mIvQzAgain'", ImageView.class);
    target.mProgressQz = Utils.findRequiredViewAsType(source, R.id.progress_qz, "field 'mProgressQz'", BothProgress.class);
    target.mViewWrite = Utils.findRequiredViewAsType(source, R.id.view_write, "field 'mViewWrite'", MaikefengView.class);
    target.mIvQzHead = Utils.findRequiredViewAsType(source, R.id.iv_qz_head, "field 'mIvQzHead'", ImageView.class);
    target.mTvQzRole = Utils.findRequiredViewAsType(source, R.id.tv_qz_role, "field 'mTvQzRole'", TextView.class);
    target.mLayoutQzRole = Utils.findRequiredViewAsType(source, R.id.layout_qz_role, "field 'mLayoutQzRole'", LinearLayout.class);
    target.mLayoutQzContainer = Utils.findRequiredViewAsType(source, R.id.layout_qz_container, "field 'mLayoutQzContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local first so it can be nulled before the holder's fields are
    // cleared.
    QzPlayer.ViewHolder target = this.target;
    // A second unbind fails loudly instead of silently clearing an already-cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor is reset here, and the two lists must stay in step. A
    // field bound but not cleared would keep its view referenced after unbind.
    target.mLayoutBottom = null;
    target.mIvQzBack = null;
    target.mTvQzTitle = null;
    target.mLayoutTop = null;
    target.mStartView = null;
    target.mStarLevelViewQz = null;
    target.mIvQzPre = null;
    target.mIvQzNext = null;
    target.mLayoutQzSetup = null;
    target.mLayoutQzWatch = null;
    target.mLayoutQzCompleteWatch = null;
    target.mLayoutQzReRecord = null;
    target.mLayoutQzPublish = null;
    target.mLayoutQzCompleteTodo = null;
    target.mQzCount = null;
    target.mSubtitleViewQz = null;
    target.mIvQzRead = null;
    target.mIvQzAgain = null;
    target.mProgressQz = null;
    target.mViewWrite = null;
    target.mIvQzHead = null;
    target.mTvQzRole = null;
    target.mLayoutQzRole = null;
    target.mLayoutQzContainer = null;
  }
}
