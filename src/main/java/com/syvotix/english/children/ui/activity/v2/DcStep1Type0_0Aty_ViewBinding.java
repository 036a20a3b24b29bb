/*
 * Connects DcStep1Type0_0Aty's back button, progress ring, timer label and card list to its
 * fields, and sends back-button clicks to onViewClicked. The back view is kept in its own field so
 * unbind can remove its listener after nulling the activity's fields. Lookups default to the
 * window's decor view, a missing id throws with the field's name instead of leaving a field null,
 * and a second unbind throws.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.CircularView;
import com.syvotix.english.children.ui.view.cardswipelayout.CardRv;

public class DcStep1Type0_0Aty_ViewBinding implements Unbinder
{
    private DcStep1Type0_0Aty target;

    private View backView;
    
    @UiThread
    public DcStep1Type0_0Aty_ViewBinding(DcStep1Type0_0Aty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DcStep1Type0_0Aty_ViewBinding(final DcStep1Type0_0Aty target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        backView = view;
        // The listener holds target until unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCircularView = Utils.findRequiredViewAsType(source, R.id.circular_view, "field 'mCircularView'", CircularView.class);
        target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
        target.mCardRv = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'mCardRv'", CardRv.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DcStep1Type0_0Aty target = this.target;
        // Reading and clearing target first makes unbind single use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mCircularView = null;
        target.mTvTimer = null;
        target.mCardRv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
