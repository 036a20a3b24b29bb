package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.TextViewCusTF;

/**
 * Connects PatriarchActivity's annotated fields to their views and routes taps on the picture and
 * the save button to onViewClicked. The constructor looks up each view by id under source and
 * fails when a view is missing or has the wrong type. unbind nulls every field and listener and
 * may only be called once.
 */
public class PatriarchActivity_ViewBinding implements Unbinder {
	private PatriarchActivity target;

	/**
	 * Kept so unbind can detach the picture's click listener; the field below plays the same role
	 * for the save button.
	 */
	private View view2131231077;

	private View view2131230873;

	@UiThread
	public PatriarchActivity_ViewBinding(PatriarchActivity target) {
		// Uses the window's decor view as the root, so the activity's content must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PatriarchActivity_ViewBinding(final PatriarchActivity target, View source) {
		this.target = target;

		View view;
		target.mViewRoot = Utils.findRequiredView(source, R.id.view_root, "field 'mViewRoot'");
		view = Utils.findRequiredView(source, R.id.iv_my_patriarch_picture, "field 'mIvMyPatriarchPicture' and method 'onViewClicked'");
		target.mIvMyPatriarchPicture = Utils.castView(view, R.id.iv_my_patriarch_picture, "field 'mIvMyPatriarchPicture'", ImageView.class);
		view2131231077 = view;
		// DebouncingOnClickListener ignores repeated taps in quick succession, so a double tap
		// does not open two popups or submit twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mLlPatriarchNickname = Utils.findRequiredViewAsType(source, R.id.ll_patriarch_nickname, "field 'mLlPatriarchNickname'", LinearLayout.class);
		target.mTvLengthConfine = Utils.findRequiredViewAsType(source, R.id.tv_length_confine, "field 'mTvLengthConfine'", TextView.class);
		target.mTvcfMy = Utils.findRequiredViewAsType(source, R.id.tvcf_my, "field 'mTvcfMy'", TextViewCusTF.class);
		view = Utils.findRequiredView(source, R.id.dbv_save, "field 'mDbvSave' and method 'onViewClicked'");
		target.mDbvSave = Utils.castView(view, R.id.dbv_save, "field 'mDbvSave'", DesignBtnView.class);
		view2131230873 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mJiazhangName = Utils.findRequiredViewAsType(source, R.id.jiazhang_name, "field 'mJiazhangName'", EditText.class);
		target.mJiazhangGender = Utils.findRequiredViewAsType(source, R.id.jiazhang_gender, "field 'mJiazhangGender'", RadioGroup.class);
		target.mAtyPatFather = Utils.findRequiredViewAsType(source, R.id.aty_pat_father, "field 'mAtyPatFather'", RadioButton.class);
		target.mAtyPatMother = Utils.findRequiredViewAsType(source, R.id.aty_pat_mother, "field 'mAtyPatMother'", RadioButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PatriarchActivity target = this.target;
		// A second unbind throws because target was already cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mViewRoot = null;
		target.mIvMyPatriarchPicture = null;
		target.mLlPatriarchNickname = null;
		target.mTvLengthConfine = null;
		target.mTvcfMy = null;
		target.mDbvSave = null;
		target.mJiazhangName = null;
		target.mJiazhangGender = null;
		target.mAtyPatFather = null;
		target.mAtyPatMother = null;

		// Listeners are removed so the views no longer call back into the released activity.
		view2131231077.setOnClickListener(null);
		view2131231077 = null;
		view2131230873.setOnClickListener(null);
		view2131230873 = null;
	}
}
