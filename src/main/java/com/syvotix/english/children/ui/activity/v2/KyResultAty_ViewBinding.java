/*
 * Attaches the result screen's views and click handlers to a KyResultAty, and detaches them again.
 * The constructor looks up each view in the source view and stores it in the target's fields.
 * Clicks on back, redo and scan are routed to onViewClicked through debouncing listeners. unbind
 * clears those fields and removes the listeners.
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
import com.syvotix.english.children.ui.view.DesignBtnView;

public class KyResultAty_ViewBinding implements Unbinder {
	private KyResultAty target;

	private View view2131231270;
	private View view2131231272;
	private View view2131231273;

	@UiThread
	public KyResultAty_ViewBinding(KyResultAty target) {
		// Uses the window's decor view as the root, so the activity's layout must already be set;
		// KyResultAty binds after setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public KyResultAty_ViewBinding(final KyResultAty target, View source) {
		this.target = target;

		View view;
		// Throws if the id is absent or the view has another type; the string names the field in
		// that message.
		target.mTextView = Utils.findRequiredViewAsType(source, R.id.qjxx_result_fen, "field 'mTextView'", TextView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_share, "field 'mRecyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.qjxx_result_back, "field 'mBackIv' and method 'onViewClicked'");
		target.mBackIv = Utils.castView(view, R.id.qjxx_result_back, "field 'mBackIv'", ImageView.class);
		// Kept so that unbind can remove the click listener.
		view2131231270 = view;
		// Drops repeated clicks until the current click has been handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.qjxx_result_redo, "field 'mRedoView' and method 'onViewClicked'");
		target.mRedoView = Utils.castView(view, R.id.qjxx_result_redo, "field 'mRedoView'", DesignBtnView.class);
		view2131231272 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.qjxx_result_scan, "field 'mScanView' and method 'onViewClicked'");
		target.mScanView = Utils.castView(view, R.id.qjxx_result_scan, "field 'mScanView'", DesignBtnView.class);
		view2131231273 = view;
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
		KyResultAty target = this.target;
		// unbind works once; a second call throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTextView = null;
		target.mRecyclerView = null;
		target.mBackIv = null;
		target.mRedoView = null;
		target.mScanView = null;

		view2131231270.setOnClickListener(null);
		view2131231270 = null;
		view2131231272.setOnClickListener(null);
		view2131231272 = null;
		view2131231273.setOnClickListener(null);
		view2131231273 = null;
	}
}
