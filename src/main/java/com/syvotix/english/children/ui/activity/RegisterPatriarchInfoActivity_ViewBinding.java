/*
 * Connects the activity's annotated fields and click handlers to the views in its layout. The
 * two-argument constructor finds each required view by id under the source view, casts it to the
 * field's type and stores it on the target. For the avatar image and the submit button, it also
 * installs click listeners that call checkTouxiang and onViewClicked. unbind reverses all of this
 * and may run only once.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DesignBtnView;

public class RegisterPatriarchInfoActivity_ViewBinding implements Unbinder {
    private RegisterPatriarchInfoActivity target;

    /**
     * Kept so unbind can remove the listeners it installed.
     */
    private View avatarView;
    private View submitView;

    @UiThread
    public RegisterPatriarchInfoActivity_ViewBinding(RegisterPatriarchInfoActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterPatriarchInfoActivity_ViewBinding(final RegisterPatriarchInfoActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing; the quoted text names the field in that
        // error.
        target.mViewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'mViewRoot'");
        View view;
        view = Utils.findRequiredView(source, R.id.iv_register_patriarch_head, "field 'mIvPatriarchHead' and method 'checkTouxiang'");
        target.mIvPatriarchHead = Utils.castView(view, R.id.iv_register_patriarch_head, "field 'mIvPatriarchHead'", ImageView.class);
        avatarView = view;
        // A debouncing listener ignores further clicks until the current one has been handled, so
        // a double tap does not open two popups or send two submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkTouxiang(p0);
            }
        });
        target.mEtname = Utils.findRequiredViewAsType(source, R.id.et_register_patriarch_name, "field 'mEtname'", EditText.class);
        target.mPatricrchFather = Utils.findRequiredViewAsType(source, R.id.patricrch_father, "field 'mPatricrchFather'", RadioButton.class);
        target.mPatricrchMother = Utils.findRequiredViewAsType(source, R.id.patricrch_mother, "field 'mPatricrchMother'", RadioButton.class);
        target.mJiazhangGender = Utils.findRequiredViewAsType(source, R.id.jiazhang_gender, "field 'mJiazhangGender'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.dbv_registero_info_submit, "field 'mDbvRegisteroInfoSubmit' and method 'onViewClicked'");
        target.mDbvRegisteroInfoSubmit = Utils.castView(view, R.id.dbv_registero_info_submit, "field 'mDbvRegisteroInfoSubmit'", DesignBtnView.class);
        submitView = view;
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
        RegisterPatriarchInfoActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewRoot = null;
        target.mIvPatriarchHead = null;
        target.mEtname = null;
        target.mPatricrchFather = null;
        target.mPatricrchMother = null;
        target.mJiazhangGender = null;
        target.mDbvRegisteroInfoSubmit = null;

        avatarView.setOnClickListener(null);
        avatarView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
