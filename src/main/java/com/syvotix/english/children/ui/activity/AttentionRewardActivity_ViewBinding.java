/*
 * Binds and unbinds AttentionRewardActivity's WebView field. The constructor finds view R.id.wv
 * under the given root, which by default is the window's decor view, and assigns it to mWebview.
 * unbind clears both that field and the target reference. A second unbind throws
 * IllegalStateException, so each binding can be released only once.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class AttentionRewardActivity_ViewBinding implements Unbinder {
    private AttentionRewardActivity target;

    @UiThread
    public AttentionRewardActivity_ViewBinding(AttentionRewardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AttentionRewardActivity_ViewBinding(AttentionRewardActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a WebView.
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttentionRewardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWebview = null;
    }
}
