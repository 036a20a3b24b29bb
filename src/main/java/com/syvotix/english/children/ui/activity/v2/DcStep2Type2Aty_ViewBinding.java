/*
 * Connects DcStep2Type2Aty to its layout. The constructor looks up the back button, timer text and
 * slot container in the given root view, casts them into the activity's fields, and routes
 * back-button clicks through a debouncing listener to onViewClicked. unbind reverses this by
 * nulling the fields and the click listener; a second call finds target already null and throws.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class DcStep2Type2Aty_ViewBinding implements Unbinder {
	private DcStep2Type2Aty target;

	private View ivBackView;

	@UiThread
	public DcStep2Type2Aty_ViewBinding(DcStep2Type2Aty target) {
		// The one-argument form searches the whole decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DcStep2Type2Aty_ViewBinding(final DcStep2Type2Aty target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
		target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
		ivBackView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
		target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DcStep2Type2Aty target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvBack = null;
		target.mTvTimer = null;
		target.mRlContainer = null;

		ivBackView.setOnClickListener(null);
		ivBackView = null;
	}
}
