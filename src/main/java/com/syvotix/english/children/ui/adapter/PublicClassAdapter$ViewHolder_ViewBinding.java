/*
 * Attaches the six views of a public-class list row to the matching fields of
 * PublicClassAdapter.ViewHolder, and detaches them again. The constructor finds each view by id
 * under the given source view and stores it in the holder. unbind drops the holder reference
 * before nulling the fields, so a second call fails instead of repeating.
 */
package com.syvotix.english.children.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class PublicClassAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private PublicClassAdapter.ViewHolder target;

  @UiThread
  public PublicClassAdapter$ViewHolder_ViewBinding(PublicClassAdapter.ViewHolder target, View source)
  {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has
    // another type. The quoted field name is used only in that error message.
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
    target.mImgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'mImgIv'", ImageView.class);
    target.mTimeTextTv = Utils.findRequiredViewAsType(source, R.id.time_text_tv, "field 'mTimeTextTv'", TextView.class);
    target.mTimeValueTv = Utils.findRequiredViewAsType(source, R.id.time_value_tv, "field 'mTimeValueTv'", TextView.class);
    target.mSubmitTv = Utils.findRequiredViewAsType(source, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    PublicClassAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run once.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mDescTv = null;
    target.mImgIv = null;
    target.mTimeTextTv = null;
    target.mTimeValueTv = null;
    target.mSubmitTv = null;
  }
}
