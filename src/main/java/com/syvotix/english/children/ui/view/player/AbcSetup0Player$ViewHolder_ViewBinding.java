/*
 * Binds two views of the player to the fields of its ViewHolder and releases them again: the
 * constructor finds the language text view and the subtitle view inside source by id and casts
 * each to its type, and unbind sets both fields back to null.
 */
package com.syvotix.english.children.ui.view.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.subtitle.srt.SubtitleView;

public class AbcSetup0Player$ViewHolder_ViewBinding implements Unbinder {
  private AbcSetup0Player.ViewHolder target;

  @UiThread
  public AbcSetup0Player$ViewHolder_ViewBinding(AbcSetup0Player.ViewHolder target, View source) {
    this.target = target;

    target.mCnOrEnTv = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'mCnOrEnTv'", TextView.class);
    target.mSubtitleView0 = Utils.findRequiredViewAsType(source, R.id.subtitle_view, "field 'mSubtitleView0'", SubtitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbcSetup0Player.ViewHolder target = this.target;
    // A second call to unbind finds target already null and throws, so each binding can be unbound
    // once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCnOrEnTv = null;
    target.mSubtitleView0 = null;
  }
}
