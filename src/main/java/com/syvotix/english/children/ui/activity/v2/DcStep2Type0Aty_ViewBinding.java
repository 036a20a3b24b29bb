/*
 * Wires the activity's views by id. The two-argument constructor looks up each required view under
 * source and assigns it to the matching field; a view that is missing or of the wrong type fails
 * with the quoted field name. The one-argument form searches the window's decor view. The back
 * button gets a debouncing click listener that forwards to onViewClicked. unbind clears the
 * target, every bound field and that listener, and a second call throws IllegalStateException.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.CircularView;
import com.syvotix.english.children.ui.view.RatioImageView;

public class DcStep2Type0Aty_ViewBinding implements Unbinder {
	private       DcStep2Type0Aty target;
	/**
	 * The back button view is kept here so unbind can remove its click listener after the target's
	 * field is cleared.
	 */
	private       View            view2131231061;
	@UiThread public DcStep2Type0Aty_ViewBinding(DcStep2Type0Aty target) {
		// Searching from the decor view covers the whole window, including the content set by
		// setContentView, so binding must follow setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread public DcStep2Type0Aty_ViewBinding(final DcStep2Type0Aty target, View source) {
		this.target = target;
		View view;
		// The message names both the field and the click method, since this single lookup serves
		// the mIvBack field and the onViewClicked handler.
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
		target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
		view2131231061 = view;
		// The debouncing listener drops rapid repeated taps, so one quick double tap triggers
		// onBackPressed only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		// Each lookup casts to the declared field type and fails if the layout's view has another
		// type.
		target.mCircularView = Utils.findRequiredViewAsType(source, R.id.circular_view, "field 'mCircularView'", CircularView.class);
		target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
		target.mIvSetup22item0 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_2item_0, "field 'mIvSetup22item0'", RatioImageView.class);
		target.mIvSetup22item1 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_2item_1, "field 'mIvSetup22item1'", RatioImageView.class);
		target.mIvSetup23item0 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_3item_0, "field 'mIvSetup23item0'", RatioImageView.class);
		target.mIvSetup23item1 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_3item_1, "field 'mIvSetup23item1'", RatioImageView.class);
		target.mIvSetup23item2 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_3item_2, "field 'mIvSetup23item2'", RatioImageView.class);
		target.mIvSetup24item0 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_4item_0, "field 'mIvSetup24item0'", RatioImageView.class);
		target.mIvSetup24item1 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_4item_1, "field 'mIvSetup24item1'", RatioImageView.class);
		target.mIvSetup24item2 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_4item_2, "field 'mIvSetup24item2'", RatioImageView.class);
		target.mIvSetup24item3 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_4item_3, "field 'mIvSetup24item3'", RatioImageView.class);
		target.mIvSetup25item0 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_5item_0, "field 'mIvSetup25item0'", RatioImageView.class);
		target.mIvSetup25item1 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_5item_1, "field 'mIvSetup25item1'", RatioImageView.class);
		target.mIvSetup25item2 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_5item_2, "field 'mIvSetup25item2'", RatioImageView.class);
		target.mIvSetup25item3 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_5item_3, "field 'mIvSetup25item3'", RatioImageView.class);
		target.mIvSetup25item4 = Utils.findRequiredViewAsType(source, R.id.iv_setup2_5item_4, "field 'mIvSetup25item4'", RatioImageView.class);
		// The layout containers are stored as plain View, so they are looked up without a cast.
		target.mLayout2item = Utils.findRequiredView(source, R.id.layout_2item, "field 'mLayout2item'");
		target.mLayout3item = Utils.findRequiredView(source, R.id.layout_3item, "field 'mLayout3item'");
		target.mLayout4item = Utils.findRequiredView(source, R.id.layout_4item, "field 'mLayout4item'");
		target.mLayout5item = Utils.findRequiredView(source, R.id.layout_5item, "field 'mLayout5item'");
	}

	@Override @CallSuper public void unbind() {
		DcStep2Type0Aty target = this.target;
		// A null target means bindings were already cleared, so repeated unbind calls are
		// rejected.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Nulling the target before the fields makes any later unbind call hit the check above.
		this.target = null;
		target.mIvBack = null;
		target.mCircularView = null;
		target.mTvTimer = null;
		target.mIvSetup22item0 = null;
		target.mIvSetup22item1 = null;
		target.mIvSetup23item0 = null;
		target.mIvSetup23item1 = null;
		target.mIvSetup23item2 = null;
		target.mIvSetup24item0 = null;
		target.mIvSetup24item1 = null;
		target.mIvSetup24item2 = null;
		target.mIvSetup24item3 = null;
		target.mIvSetup25item0 = null;
		target.mIvSetup25item1 = null;
		target.mIvSetup25item2 = null;
		target.mIvSetup25item3 = null;
		target.mIvSetup25item4 = null;
		target.mLayout2item = null;
		target.mLayout3item = null;
		target.mLayout4item = null;
		target.mLayout5item = null;

		// Removing the listener drops its reference to the target, so a cleared activity is no
		// longer held by the back button.
		view2131231061.setOnClickListener(null);
		view2131231061 = null;
	}
}
