/*
 * Connects PublicClassV2Aty's annotated fields and click handler to views in a layout. The
 * one-argument constructor searches the activity's decor view. The two-argument one looks up
 * back_iv and view_pager, failing if either is absent, and routes debounced clicks on back_iv to
 * onViewClicked. unbind then releases everything.
 */
package com.syvotix.english.children.ui.activity.public_class;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class PublicClassV2Aty_ViewBinding implements Unbinder
{
	private PublicClassV2Aty target;

	/**
	 * Kept so unbind can remove the click listener from the back_iv view.
	 */
	private View view2131230804;

	@UiThread
	public PublicClassV2Aty_ViewBinding(PublicClassV2Aty target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PublicClassV2Aty_ViewBinding(final PublicClassV2Aty target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onViewClicked'");
		target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", ImageView.class);
		view2131230804 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked();
			}
		});
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PublicClassV2Aty target = this.target;
		// A second unbind throws, because the first call clears the target reference.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBackIv = null;
		target.mViewPager = null;

		view2131230804.setOnClickListener(null);
		view2131230804 = null;
	}
}
