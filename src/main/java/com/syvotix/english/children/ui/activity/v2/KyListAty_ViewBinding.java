/*
 * Binds KyListAty's title, back button, grid and back-to-start button from a root view into the
 * activity's fields. It attaches debouncing listeners that send both button clicks to
 * onViewClicked, which tells them apart by view id. unbind clears the four fields and both
 * listeners, and throws if the bindings were already cleared.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class KyListAty_ViewBinding implements Unbinder {
	private KyListAty target;

	private View ivKyListBackView;
	private View ivBack2HeadView;

	@UiThread
	public KyListAty_ViewBinding(KyListAty target) {
		// The one-argument form searches the activity's whole decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public KyListAty_ViewBinding(final KyListAty target, View source) {
		this.target = target;

		View view;
		target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.iv_ky_list_title, "field 'mTvTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_ky_list_back, "field 'mIvKyListBack' and method 'onViewClicked'");
		target.mIvKyListBack = Utils.castView(view, R.id.iv_ky_list_back, "field 'mIvKyListBack'", ImageView.class);
		ivKyListBackView = view;
		// The debouncing listener filters rapid repeat clicks, so one tap triggers back navigation
		// only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		target.mRvKyList = Utils.findRequiredViewAsType(source, R.id.rv_ky_list, "field 'mRvKyList'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.iv_back2head, "field 'mIvBack2Head' and method 'onViewClicked'");
		target.mIvBack2Head = Utils.castView(view, R.id.iv_back2head, "field 'mIvBack2Head'", ImageView.class);
		ivBack2HeadView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		KyListAty target = this.target;
		// target doubles as the bound flag: it is null after the first unbind, so a second call
		// throws instead of clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvTitle = null;
		target.mIvKyListBack = null;
		target.mRvKyList = null;
		target.mIvBack2Head = null;

		// Listeners are removed from the kept view references because the fields themselves are
		// already nulled above.
		ivKyListBackView.setOnClickListener(null);
		ivKyListBackView = null;
		ivBack2HeadView.setOnClickListener(null);
		ivBack2HeadView = null;
	}
}
