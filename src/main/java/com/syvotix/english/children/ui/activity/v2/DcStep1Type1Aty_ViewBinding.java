/*
 * Connects DcStep1Type1Aty's two card rows and timer text to their layout views, and clears those
 * fields again on unbind.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class DcStep1Type1Aty_ViewBinding implements Unbinder {
    private DcStep1Type1Aty target;

    @UiThread
    public DcStep1Type1Aty_ViewBinding(DcStep1Type1Aty target) {
        // With only the activity, its decor view is the root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DcStep1Type1Aty_ViewBinding(DcStep1Type1Aty target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here, and the message names the field.
        target.mLlEven = Utils.findRequiredViewAsType(source, R.id.ll_even, "field 'mLlEven'",
                LinearLayout.class);
        target.mLlOdd = Utils.findRequiredViewAsType(source, R.id.ll_odd, "field 'mLlOdd'",
                LinearLayout.class);
        target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DcStep1Type1Aty target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlEven = null;
        target.mLlOdd = null;
        target.mTvTimer = null;
    }
}
