/*
 * Binds the three public view fields of a KyPlayer.ViewHolder to their layout ids and later clears
 * them. The constructor looks each id up under the source view, and findRequiredViewAsType fails
 * with the quoted field name if a view is missing or of another type. unbind nulls the same three
 * fields and may run only once per instance.
 */
package com.syvotix.english.children.ui.view.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.BothProgress;
import com.syvotix.english.children.ui.view.MaikefengView;

public class KyPlayer$ViewHolder_ViewBinding implements Unbinder {
    private KyPlayer.ViewHolder target;

    @UiThread
    public KyPlayer$ViewHolder_ViewBinding(KyPlayer.ViewHolder target, View source) {
        this.target = target;

        target.mGo2GenDuLl = Utils.findRequiredViewAsType(source, R.id.layout_go2gendu_ll, "field 'mGo2GenDuLl'", LinearLayout.class);
        target.mViewWrite = Utils.findRequiredViewAsType(source, R.id.view_write, "field 'mViewWrite'", MaikefengView.class);
        target.mBothProgress = Utils.findRequiredViewAsType(source, R.id.wtf_progress, "field 'mBothProgress'", BothProgress.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        KyPlayer.ViewHolder target = this.target;
        if (target == null) {
            // A second unbind reaches this throw because the first call already set target to
            // null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mGo2GenDuLl = null;
        target.mViewWrite = null;
        target.mBothProgress = null;
    }
}
