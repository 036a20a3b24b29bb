/*
 * Wires YuekeFuxiResultAty's layout to its fields and routes clicks on the back, jixu and one2one
 * views to the activity's single onViewClicked method. The constructor finds each view, casts it
 * into the activity field and keeps the raw view in its own field. That lets unbind later remove
 * the listener set on it. unbind may be called only once: it clears the activity fields, detaches
 * all three listeners and drops the kept views.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DesignBtnView;

public class YuekeFuxiResultAty_ViewBinding implements Unbinder {
    private View backViewId;
    private YuekeFuxiResultAty target;
    private View jixuViewId;
    private View one2oneViewId;

    @UiThread
    public YuekeFuxiResultAty_ViewBinding(YuekeFuxiResultAty target) {
        // The decor view is a usable root only after the activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YuekeFuxiResultAty_ViewBinding(final YuekeFuxiResultAty target, View source) {
        this.target = target;
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.gsgd_result_fen, "field 'mTextView'", TextView.class);
        // One lookup serves both the field and the click listener, which is why the error text
        // names both.
        View view = Utils.findRequiredView(source, R.id.gsgd_result_back, "field 'mBackIv' and method 'onViewClicked'");
        target.mBackIv = Utils.castView(view, R.id.gsgd_result_back, "field 'mBackIv'", ImageView.class);
        this.backViewId = view;
        // DebouncingOnClickListener drops clicks that arrive while a previous click is still being
        // dispatched, so a fast repeat tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.gsgd_result_jixu, "field 'mJiXuView' and method 'onViewClicked'");
        target.mJiXuView = Utils.castView(view2, R.id.gsgd_result_jixu, "field 'mJiXuView'", DesignBtnView.class);
        this.jixuViewId = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.gsgd_result_one2one, "field 'mOne2OneView' and method 'onViewClicked'");
        target.mOne2OneView = Utils.castView(view3, R.id.gsgd_result_one2one, "field 'mOne2OneView'", DesignBtnView.class);
        this.one2oneViewId = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    public void unbind() {
        YuekeFuxiResultAty target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any second call fail above instead of touching the
        // already-cleared views.
        this.target = null;
        target.mTextView = null;
        target.mBackIv = null;
        target.mJiXuView = null;
        target.mOne2OneView = null;
        // Removing each listener stops later clicks from reaching the activity through the target
        // captured in the anonymous listener.
        this.backViewId.setOnClickListener(null);
        this.backViewId = null;
        this.jixuViewId.setOnClickListener(null);
        this.jixuViewId = null;
        this.one2oneViewId.setOnClickListener(null);
        this.one2oneViewId = null;
    }
}
