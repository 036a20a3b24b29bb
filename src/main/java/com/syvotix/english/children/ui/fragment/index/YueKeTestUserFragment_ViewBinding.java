/*
 * Wires a YueKeTestUserFragment to its inflated layout. The constructor finds each required view
 * in the source hierarchy, stores typed references in the fragment's fields, and gives five views
 * click listeners that all forward to the fragment's single onClickEvent handler. The binder keeps
 * its own reference to each clickable view so that unbind can detach the listeners later. unbind
 * works once: it nulls the fragment's fields and the kept views, and any further call throws.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DesignBtnView;

public class YueKeTestUserFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as cleared.
   */
  private YueKeTestUserFragment target;

  /**
   * Clickable views are kept here, apart from the fragment's fields, because three of them have no
   * fragment field and unbind still has to reach them to remove their listeners.
   */
  private View view2131230869;

  private View view2131231112;

  private View view2131231550;

  private View view2131231591;

  private View view2131231678;

  @UiThread
  public YueKeTestUserFragment_ViewBinding(final YueKeTestUserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent,
    // so a layout without this view fails at bind time instead of at click time.
    view = Utils.findRequiredView(source, R.id.dbv_go_vip_yueke, "field 'mGoYueke' and method 'onClickEvent'");
    target.mGoYueke = Utils.castView(view, R.id.dbv_go_vip_yueke, "field 'mGoYueke'", DesignBtnView.class);
    view2131230869 = view;
    // Every listener calls the same onClickEvent, which must tell the sources apart by view id.
    // The debouncing base class filters rapid repeated taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Read-only views are looked up and type-checked in one call; they get no listener.
    target.llVipYueke = Utils.findRequiredViewAsType(source, R.id.ll_vip_yueke, "field 'llVipYueke'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.aty_home_gsgd_rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_yueke_head, "field 'mIvHead' and method 'onClickEvent'");
    target.mIvHead = Utils.castView(view, R.id.iv_yueke_head, "field 'mIvHead'", ImageView.class);
    view2131231112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_yueke_name, "field 'mTvName'", TextView.class);
    target.mTvTakeCourse = Utils.findRequiredViewAsType(source, R.id.tv_take_course, "field 'mTvTakeCourse'", TextView.class);
    target.mTvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'mTvCourseTime'", TextView.class);
    target.mTvCourseTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_Teacher, "field 'mTvCourseTeacher'", TextView.class);
    target.mPgLearnBar = Utils.findRequiredViewAsType(source, R.id.pgb_yueke_learnBar, "field 'mPgLearnBar'", ProgressBar.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_yueke_count, "field 'mTvCount'", TextView.class);
    target.mTvTesidueTime = Utils.findRequiredViewAsType(source, R.id.tv_residue_time, "field 'mTvTesidueTime'", TextView.class);
    // Bound only for its click: the view goes into a binder field, but no fragment field is
    // assigned.
    view = Utils.findRequiredView(source, R.id.tv_more_teacher, "method 'onClickEvent'");
    view2131231550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yuke_more_course, "method 'onClickEvent'");
    view2131231591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yueke_more_time, "method 'onClickEvent'");
    view2131231678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YueKeTestUserFragment target = this.target;
    // The first unbind sets target to null, so a second call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGoYueke = null;
    target.llVipYueke = null;
    target.mRecyclerView = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTakeCourse = null;
    target.mTvCourseTime = null;
    target.mTvCourseTeacher = null;
    target.mPgLearnBar = null;
    target.mTvCount = null;
    target.mTvTesidueTime = null;

    // Listeners are removed as well as references dropped, so the anonymous listeners, which
    // capture target, stop keeping the fragment reachable through these views.
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    view2131231112.setOnClickListener(null);
    view2131231112 = null;
    view2131231550.setOnClickListener(null);
    view2131231550 = null;
    view2131231591.setOnClickListener(null);
    view2131231591 = null;
    view2131231678.setOnClickListener(null);
    view2131231678 = null;
  }
}
