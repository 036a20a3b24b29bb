/*
 * Attaches the image, title, age and aim views of a course-category row to
 * QualityCourseAdapter.ViewHolder, and detaches them again. unbind clears the holder reference
 * first, so a second call throws instead of repeating.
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

public class QualityCourseAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private QualityCourseAdapter.ViewHolder target;

  @UiThread
  public QualityCourseAdapter$ViewHolder_ViewBinding(QualityCourseAdapter.ViewHolder target, View source)
  {
    this.target = target;

    target.mIvQualityimg = Utils.findRequiredViewAsType(source, R.id.iv_quality_img, "field 'mIvQualityimg'", ImageView.class);
    // The field named mTvQualityEnglish is bound to the title view.
    target.mTvQualityEnglish = Utils.findRequiredViewAsType(source, R.id.tv_quality_title, "field 'mTvQualityEnglish'", TextView.class);
    target.mTvQualityAge = Utils.findRequiredViewAsType(source, R.id.tv_quality_age, "field 'mTvQualityAge'", TextView.class);
    target.mTvQualityAim = Utils.findRequiredViewAsType(source, R.id.tv_quality_aim, "field 'mTvQualityAim'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    QualityCourseAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run once.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQualityimg = null;
    target.mTvQualityEnglish = null;
    target.mTvQualityAge = null;
    target.mTvQualityAim = null;
  }
}
