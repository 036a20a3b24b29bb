/*
 * Connects QzListAty to its layout: it fills the title, back image, list and back-to-start fields
 * from a root view. Clicks on both images go to onViewClicked through debouncing listeners. unbind
 * clears the fields and listeners and may run only once.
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

public class QzListAty_ViewBinding implements Unbinder {
    /**
     * target becomes null after unbind, which is how a second unbind is detected.
     */
    private QzListAty target;

    /**
     * Both clickable views are kept so that unbind can detach their listeners.
     */
    private View view2131231073;
    private View view2131231062;

    @UiThread
    public QzListAty_ViewBinding(QzListAty target) {
        // With only the activity given, the window's decor view is the root used for lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QzListAty_ViewBinding(final QzListAty target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw when a view id is missing or has the wrong type, and the
        // quoted field description goes into that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.iv_ky_list_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_ky_list_back, "field 'mIvKyListBack' and method 'onViewClicked'");
        target.mIvKyListBack = Utils.castView(view, R.id.iv_ky_list_back, "field 'mIvKyListBack'", ImageView.class);
        view2131231073 = view;
        // The debouncing listener ignores a second click that arrives before the first one is
        // handled, so onViewClicked runs once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRvKyList = Utils.findRequiredViewAsType(source, R.id.rv_ky_list, "field 'mRvKyList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back2head, "field 'mIvBack2Head' and method 'onViewClicked'");
        target.mIvBack2Head = Utils.castView(view, R.id.iv_back2head, "field 'mIvBack2Head'", ImageView.class);
        view2131231062 = view;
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
        QzListAty target = this.target;
        // A second unbind throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvKyListBack = null;
        target.mRvKyList = null;
        target.mIvBack2Head = null;

        // Clearing the listeners stops the views from holding the activity through the anonymous
        // listeners.
        view2131231073.setOnClickListener(null);
        view2131231073 = null;
        view2131231062.setOnClickListener(null);
        view2131231062 = null;
    }
}
