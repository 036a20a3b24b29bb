/*
 * Binds the views of an AbcStep1PlayAty layout into the activity's fields and sends clicks on four
 * of them (write, read, next, back) to the activity's single onViewClicked method. The constructor
 * looks up every view by id and keeps its own reference to each clickable one. unbind() then nulls
 * the activity fields and detaches those listeners. Binding must happen after the activity's
 * content view exists, and unbind works only once per binding.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.BothProgress;
import com.syvotix.english.children.ui.view.MaikefengView;

public class AbcStep1PlayAty_ViewBinding implements Unbinder {
    private AbcStep1PlayAty target;

    /**
     * These four references are kept apart from the target's fields so unbind can still reach the
     * clickable views after it has nulled those fields.
     */
    private View viewWrite;
    private View viewRead;
    private View viewNext;
    private View viewBack;

    @UiThread
    public AbcStep1PlayAty_ViewBinding(AbcStep1PlayAty target) {
        // Looks up views across the whole window through the decor view, so the activity must have
        // set its content before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AbcStep1PlayAty_ViewBinding(final AbcStep1PlayAty target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another class than the one given, makes the lookup throw with
        // the quoted field name, so the layout and the fields have to match.
        target.mWtfProgress = Utils.findRequiredViewAsType(source, R.id.wtf_progress, "field 'mWtfProgress'", BothProgress.class);
        view = Utils.findRequiredView(source, R.id.view_write, "field 'mSetup2WriteIv' and method 'onViewClicked'");
        target.mSetup2WriteIv = Utils.castView(view, R.id.view_write, "field 'mSetup2WriteIv'", MaikefengView.class);
        viewWrite = view;
        // All four listeners forward to the same onViewClicked, which has to tell the buttons
        // apart by the View it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_read, "field 'mSetup2ReadIv' and method 'onViewClicked'");
        target.mSetup2ReadIv = Utils.castView(view, R.id.iv_read, "field 'mSetup2ReadIv'", ImageView.class);
        viewRead = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'mSetup2NextIv' and method 'onViewClicked'");
        target.mSetup2NextIv = Utils.castView(view, R.id.iv_next, "field 'mSetup2NextIv'", ImageView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mSetup2BackIv' and method 'onViewClicked'");
        target.mSetup2BackIv = Utils.castView(view, R.id.iv_back, "field 'mSetup2BackIv'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four views get no listener; unbind only nulls them.
        target.mContainerLl = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'mContainerLl'", LinearLayout.class);
        target.mSetup2ItemIv0 = Utils.findRequiredViewAsType(source, R.id.setup2_item_iv0, "field 'mSetup2ItemIv0'", ImageView.class);
        target.mSetup2ItemIv1 = Utils.findRequiredViewAsType(source, R.id.setup2_item_iv1, "field 'mSetup2ItemIv1'", ImageView.class);
        target.mSetup2ItemIv2 = Utils.findRequiredViewAsType(source, R.id.setup2_item_iv2, "field 'mSetup2ItemIv2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AbcStep1PlayAty target = this.target;
        // Clearing target first makes a second unbind() fail here instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWtfProgress = null;
        target.mSetup2WriteIv = null;
        target.mSetup2ReadIv = null;
        target.mSetup2NextIv = null;
        target.mSetup2BackIv = null;
        target.mContainerLl = null;
        target.mSetup2ItemIv0 = null;
        target.mSetup2ItemIv1 = null;
        target.mSetup2ItemIv2 = null;

        // Listeners are removed through the saved views because the target's fields were already
        // set to null above.
        viewWrite.setOnClickListener(null);
        viewWrite = null;
        viewRead.setOnClickListener(null);
        viewRead = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
