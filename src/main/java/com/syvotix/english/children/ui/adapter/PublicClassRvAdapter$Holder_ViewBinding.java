/*
 * Attaches the teacher avatar, name and description views of a class-detail row to
 * PublicClassRvAdapter.Holder, and detaches them in unbind. The holder reference is cleared before
 * the fields are nulled, so a second unbind throws.
 */
package com.syvotix.english.children.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.RoundImageView;

public class PublicClassRvAdapter$Holder_ViewBinding implements Unbinder
{
  private PublicClassRvAdapter.Holder target;

  @UiThread
  public PublicClassRvAdapter$Holder_ViewBinding(PublicClassRvAdapter.Holder target, View source)
  {
    this.target = target;

    // The avatar must be a RoundImageView in the layout; a missing id or a view of another type
    // makes this lookup throw.
    target.mTeacherHeadIv = Utils.findRequiredViewAsType(source, R.id.teacher_head_iv, "field 'mTeacherHeadIv'", RoundImageView.class);
    target.mTeacherNameTv = Utils.findRequiredViewAsType(source, R.id.teacher_name_tv, "field 'mTeacherNameTv'", TextView.class);
    target.mTeacherDescTv = Utils.findRequiredViewAsType(source, R.id.teacher_desc_tv, "field 'mTeacherDescTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    PublicClassRvAdapter.Holder target = this.target;
    // A null target means unbind has already run.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTeacherHeadIv = null;
    target.mTeacherNameTv = null;
    target.mTeacherDescTv = null;
  }
}
