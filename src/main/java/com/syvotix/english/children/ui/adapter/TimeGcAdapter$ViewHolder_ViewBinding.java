/*
 * Binds the six views of one video list row into the fields of a TimeGcAdapter.ViewHolder, and
 * clears them again. The constructor finds each view by id under the row's root view and casts it
 * to the field's type. unbind then nulls those same fields so the holder no longer holds the
 * views. A second unbind throws, because the first call has already cleared target.
 */
package com.syvotix.english.children.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.player.TimeGcVideoPlayer;

public class TimeGcAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeGcAdapter.ViewHolder target;

  @UiThread
  public TimeGcAdapter$ViewHolder_ViewBinding(TimeGcAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is not found under source or the view has a
    // different class. The quoted field name only appears in that failure's message.
    target.gsyVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_item_player, "field 'gsyVideoPlayer'", TimeGcVideoPlayer.class);
    target.mVideoItemTitle = Utils.findRequiredViewAsType(source, R.id.video_item_title, "field 'mVideoItemTitle'", TextView.class);
    target.mVideoItemUserImg = Utils.findRequiredViewAsType(source, R.id.video_item_user_img, "field 'mVideoItemUserImg'", ImageView.class);
    target.mVideoItemUserName = Utils.findRequiredViewAsType(source, R.id.video_item_user_name, "field 'mVideoItemUserName'", TextView.class);
    target.mVideoItemLaudIconCb = Utils.findRequiredViewAsType(source, R.id.video_item_laud_icon_cb, "field 'mVideoItemLaudIconCb'", CheckBox.class);
    target.mVideoItemLaudNumTv = Utils.findRequiredViewAsType(source, R.id.video_item_laud_num_tv, "field 'mVideoItemLaudNumTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeGcAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is stopped by the check above.
    this.target = null;

    target.gsyVideoPlayer = null;
    target.mVideoItemTitle = null;
    target.mVideoItemUserImg = null;
    target.mVideoItemUserName = null;
    target.mVideoItemLaudIconCb = null;
    target.mVideoItemLaudNumTv = null;
  }
}
