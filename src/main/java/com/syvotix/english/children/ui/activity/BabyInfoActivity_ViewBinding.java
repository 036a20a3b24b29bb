/*
 * Binds a BabyInfoActivity's views and click handlers. The constructor finds each required view by
 * id under the given root, stores it in the activity's fields, and attaches debouncing click
 * listeners to the head image and the save button. unbind() reverses this by clearing the fields
 * and detaching both listeners, and it can succeed only once per binding.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DesignBtnView;

public class BabyInfoActivity_ViewBinding implements Unbinder {
  private BabyInfoActivity target;

  /**
   * Kept so that unbind can remove the head image's click listener after the activity's fields are
   * cleared.
   */
  private View view2131231075;

  /**
   * Kept so that unbind can remove the save button's click listener.
   */
  private View view2131230873;

  @UiThread
  public BabyInfoActivity_ViewBinding(BabyInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyInfoActivity_ViewBinding(final BabyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mViewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'mViewRoot'");
    // One lookup feeds both the field and the click handler; the description string is used in the
    // error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_my_baby_head, "field 'mivbabyHead' and method 'checkTouxiang'");
    target.mivbabyHead = Utils.castView(view, R.id.iv_my_baby_head, "field 'mivbabyHead'", ImageView.class);
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkTouxiang(p0);
      }
    });
    target.mBabyNameTv = Utils.findRequiredViewAsType(source, R.id.baby_name_tv, "field 'mBabyNameTv'", EditText.class);
    target.mBabyAgeTv = Utils.findRequiredViewAsType(source, R.id.baby_age_tv, "field 'mBabyAgeTv'", TextView.class);
    target.mBabyGenderRg = Utils.findRequiredViewAsType(source, R.id.baby_gender_rg, "field 'mBabyGenderRg'", RadioGroup.class);
    target.mBoy = Utils.findRequiredViewAsType(source, R.id.rb_info_boy, "field 'mBoy'", RadioButton.class);
    target.mGirl = Utils.findRequiredViewAsType(source, R.id.rb_info_girl, "field 'mGirl'", RadioButton.class);
    // Same pattern as the head image: the save view is cast for the field and reused for the
    // debounced click handler.
    view = Utils.findRequiredView(source, R.id.dbv_save, "field 'mDbvSave' and method 'onViewClicked'");
    target.mDbvSave = Utils.castView(view, R.id.dbv_save, "field 'mDbvSave'", DesignBtnView.class);
    view2131230873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRoot = null;
    target.mivbabyHead = null;
    target.mBabyNameTv = null;
    target.mBabyAgeTv = null;
    target.mBabyGenderRg = null;
    target.mBoy = null;
    target.mGirl = null;
    target.mDbvSave = null;

    // The listeners are detached through the saved view references, because the activity's fields
    // are already null at this point.
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131230873.setOnClickListener(null);
    view2131230873 = null;
  }
}
