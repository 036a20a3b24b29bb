/*
 * Binds the item, tag and lock ImageViews of SetupImageView's holder to their ids under a root
 * view, and drops them on unbind. ButterKnife.bind in SetupImageView.ViewHolder reaches this class
 * by name.
 */
package com.syvotix.english.children.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class SetupImageView$ViewHolder_ViewBinding implements Unbinder {
    private SetupImageView.ViewHolder target;

    @UiThread
    public SetupImageView$ViewHolder_ViewBinding(SetupImageView.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not an ImageView, so the layout
        // must contain all three.
        target.mItemIv = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'mItemIv'", ImageView.class);
        target.mTagIv = Utils.findRequiredViewAsType(source, R.id.tag_iv, "field 'mTagIv'", ImageView.class);
        target.mLockIv = Utils.findRequiredViewAsType(source, R.id.lock_iv, "field 'mLockIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetupImageView.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemIv = null;
        target.mTagIv = null;
        target.mLockIv = null;
    }
}
