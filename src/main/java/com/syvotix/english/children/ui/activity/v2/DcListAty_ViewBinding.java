/*
 * Connects DcListAty to its layout: the constructor finds the back button and RecyclerView in the
 * given root view, stores them in the activity's fields, and sends back-button clicks through a
 * debouncing listener to onViewClicked. unbind reverses this by clearing both fields and the
 * listener.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class DcListAty_ViewBinding implements Unbinder
{
	private DcListAty target;

	private View viewIvBack;

	@UiThread public DcListAty_ViewBinding(DcListAty target)
	{
		// Searching the window's decor view only works after setContentView, which DcListAty calls
		// before binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread public DcListAty_ViewBinding(final DcListAty target, View source)
	{
		this.target = target;

		View view;
		// findRequiredView throws when the id is absent; the text names the field and method for
		// that error.
		view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
		target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
		// Kept so unbind can detach the click listener later.
		viewIvBack = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
		target.mAbcListRv = Utils.findRequiredViewAsType(source, R.id.abc_list_rv, "field 'mAbcListRv'", RecyclerView
			.class);
	}

	@Override @CallSuper public void unbind()
	{
		DcListAty target = this.target;
		// A second unbind throws instead of running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvBack = null;
		target.mAbcListRv = null;

		// Clearing the listener drops the anonymous class's reference to the activity.
		viewIvBack.setOnClickListener(null);
		viewIvBack = null;
	}
}
