/*
 * Connects IndexAty to four views of its layout. The constructor finds each view by id and stores
 * it in the activity's field, and unbind sets the same four fields to null. findRequiredViewAsType
 * throws when an id is missing from the layout or names a view of another type, so the layout and
 * these fields must change together.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.CustomViewPager;
import com.syvotix.english.children.ui.view.TitleView;

/**
 * Binds the pager, the bottom tab bar, the top background and the title bar of IndexAty.
 */
public class IndexAty_ViewBinding implements Unbinder {
  private IndexAty target;

  @UiThread
  public IndexAty_ViewBinding(IndexAty target) {
    // The views are looked up under the window's decor view, which holds the content only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexAty_ViewBinding(IndexAty target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'mViewPager'", CustomViewPager.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.main_bottom_switcher_container, "field 'mBottomLayout'", LinearLayout.class);
    target.mIndexAtyTopBg = Utils.findRequiredViewAsType(source, R.id.index_aty_top_bg, "field 'mIndexAtyTopBg'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexAty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws above instead of running
    // twice.
    this.target = null;

    target.mViewPager = null;
    target.mBottomLayout = null;
    target.mIndexAtyTopBg = null;
    target.mTitleView = null;
  }
}
