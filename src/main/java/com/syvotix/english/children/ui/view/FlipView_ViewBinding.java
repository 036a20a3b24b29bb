/*
 * ButterKnife binding for FlipView. When FlipView calls ButterKnife.bind, it looks up the two
 * image views under the given root and assigns them to the view's fields. unbind nulls them again
 * and may run only once.
 */
package com.syvotix.english.children.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class FlipView_ViewBinding implements Unbinder {
  private FlipView target;

  @UiThread
  public FlipView_ViewBinding(FlipView target) {
    // With one argument, the view itself is the search root.
    this(target, target);
  }

  @UiThread
  public FlipView_ViewBinding(FlipView target, View source) {
    this.target = target;

    target.mImgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'mImgIv'", ImageView.class);
    target.mImgHlIv = Utils.findRequiredViewAsType(source, R.id.img_hl_iv, "field 'mImgHlIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlipView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIv = null;
    target.mImgHlIv = null;
  }
}
