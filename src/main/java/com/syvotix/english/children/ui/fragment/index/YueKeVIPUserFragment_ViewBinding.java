/*
 * Connects a YueKeVIPUserFragment to its inflated layout. Each required view is found in the
 * source hierarchy, cast to its field type and stored on the fragment, and the five clickable
 * views get listeners that forward to the fragment's onClickEvent. Every clickable view here also
 * has a fragment field, and the binder keeps its own copy of each so that unbind can remove the
 * listeners. unbind clears all of this once; calling it again throws.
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

public class YueKeVIPUserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private YueKeVIPUserFragment target;

  private View view2131230869;

  private View view2131231550;

  private View view2131231678;

  private View view2131231591;

  private View view2131231112;

  @UiThread
  public YueKeVIPUserFragment_ViewBinding(final YueKeVIPUserFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with this description, so a layout mismatch shows
    // up when the fragment binds.
    view = Utils.findRequiredView(source, R.id.dbv_go_vip_yueke, "field 'mGoYueke' and method 'onClickEvent'");
    // castView throws if the found view is not of the requested class, naming the field in its
    // message.
    target.mGoYueke = Utils.castView(view, R.id.dbv_go_vip_yueke, "field 'mGoYueke'", DesignBtnView.class);
    view2131230869 = view;
    // The debouncing base class filters rapid repeated taps and then forwards the view to the
    // shared handler, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.llVipYueke = Utils.findRequiredViewAsType(source, R.id.ll_vip_yueke, "field 'llVipYueke'", LinearLayout.class);
    // This view both fills mTvMoreTeacher and takes clicks, so lookup and cast are two steps, and
    // the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_more_teacher, "field 'mTvMoreTeacher' and method 'onClickEvent'");
    target.mTvMoreTeacher = Utils.castView(view, R.id.tv_more_teacher, "field 'mTvMoreTeacher'", TextView.class);
    view2131231550 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.aty_home_gsgd_rv, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_yuke_more_course, "field 'mTvYuekeMoreCourse' and method 'onClickEvent'");
    target.mTvYuekeMoreCourse = Utils.castView(view, R.id.tv_yuke_more_course, "field 'mTvYuekeMoreCourse'", TextView.class);
    view2131231591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yueke_head, "field 'mIvHead' and method 'onClickEvent'");
    target.mIvHead = Utils.castView(view, R.id.iv_yueke_head, "field 'mIvHead'", ImageView.class);
    view2131231112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Display-only views need no listener, only a typed lookup.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_yueke_name, "field 'mTvName'", TextView.class);
    target.mTvTakeCourse = Utils.findRequiredViewAsType(source, R.id.tv_take_course, "field 'mTvTakeCourse'", TextView.class);
    target.mTvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'mTvCourseTime'", TextView.class);
    target.mTvCourseTeacher = Utils.findRequiredViewAsType(source, R.id.tv_course_Teacher, "field 'mTvCourseTeacher'", TextView.class);
    target.mPgLearnBar = Utils.findRequiredViewAsType(source, R.id.pgb_yueke_learnBar, "field 'mPgLearnBar'", ProgressBar.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_yueke_count, "field 'mTvCount'", TextView.class);
    target.mTvTesidueTime = Utils.findRequiredViewAsType(source, R.id.tv_residue_time, "field 'mTvTesidueTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yueke_more_time, "field 'mTvmoreTime' and method 'onClickEvent'");
    target.mTvmoreTime = Utils.castView(view, R.id.yueke_more_time, "field 'mTvmoreTime'", TextView.class);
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
    YueKeVIPUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call fails the check above.
    this.target = null;

    target.mGoYueke = null;
    target.llVipYueke = null;
    target.mTvMoreTeacher = null;
    target.mRecyclerView = null;
    target.mTvYuekeMoreCourse = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTakeCourse = null;
    target.mTvCourseTime = null;
    target.mTvCourseTeacher = null;
    target.mPgLearnBar = null;
    target.mTvCount = null;
    target.mTvTesidueTime = null;
    target.mTvmoreTime = null;

    // Detaching the listeners stops them from holding the fragment through their captured target
    // after unbinding.
    view2131230869.setOnClickListener(null);
    view2131230869 = null;
    view2131231550.setOnClickListener(null);
    view2131231550 = null;
    view2131231678.setOnClickListener(null);
    view2131231678 = null;
    view2131231591.setOnClickListener(null);
    view2131231591 = null;
    view2131231112.setOnClickListener(null);
    view2131231112 = null;
  }
}
