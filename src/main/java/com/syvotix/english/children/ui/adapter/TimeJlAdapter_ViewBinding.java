/*
 * Looks up two views of a TimeJlAdapter inside a source view and stores them in its fields, then
 * nulls those fields on unbind; the constructor must run first, and unbind only once.
 */
package com.syvotix.english.children.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class TimeJlAdapter_ViewBinding implements Unbinder {
    private TimeJlAdapter target;

    @UiThread
    public TimeJlAdapter_ViewBinding(TimeJlAdapter target, View source) {
        this.target = target;

        target.mItemRmbLeft = Utils.findRequiredView(source, R.id.item_rmb_left, "field 'mItemRmbLeft'");
        // Besides requiring the view, this call checks that it is a RelativeLayout, whereas
        // mItemRmbLeft stays a plain View.
        target.mItemRmbRight = Utils.findRequiredViewAsType(source, R.id.item_rmb_right, "field 'mItemRmbRight'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeJlAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemRmbLeft = null;
        target.mItemRmbRight = null;
    }
}
