/*
 * Binds the ScoreView holder's single star ImageView to the view with id iv_score under a given
 * root, and clears that reference again on unbind. ButterKnife.bind in ScoreView.ViewHolder
 * reaches this class by its name.
 */
package com.syvotix.english.children.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class ScoreView$ViewHolder_ViewBinding implements Unbinder {
    private ScoreView.ViewHolder target;

    @UiThread
    public ScoreView$ViewHolder_ViewBinding(ScoreView.ViewHolder target, View source) {
        this.target = target;

        target.mIvScore = Utils.findRequiredViewAsType(source, R.id.iv_score, "field 'mIvScore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScoreView.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvScore = null;
    }
}
