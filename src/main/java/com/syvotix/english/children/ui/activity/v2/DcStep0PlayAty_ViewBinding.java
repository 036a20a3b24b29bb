/*
 * Wires views from a layout into the fields of a DcStep0PlayAty and sends clicks on four of them
 * to its onViewClicked, then undoes all of it in unbind. The constructor looks up each id under a
 * source view, which is the window's decor view by default. It keeps the four clickable views in
 * its own fields so unbind can still detach their listeners after the activity's fields are
 * nulled. Calls belong on the UI thread, and unbind works once only: a second call throws.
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
import com.syvotix.english.children.ui.view.BothProgress;
import com.syvotix.english.children.ui.view.MaikefengView;

public class DcStep0PlayAty_ViewBinding implements Unbinder
{
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private DcStep0PlayAty target;

    /**
     * The clickable views are kept here rather than read back from target, because unbind nulls
     * the target fields before it removes the listeners.
     */
    private View writeView;
    private View readView;
    private View nextView;
    private View backView;
    
    @UiThread
    public DcStep0PlayAty_ViewBinding(DcStep0PlayAty target) {
        // Binding against the decor view lets every id anywhere in the activity's window be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DcStep0PlayAty_ViewBinding(final DcStep0PlayAty target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field when the id is absent, so a layout
        // missing any of these ids stops binding there rather than leaving a null field.
        target.mLayoutOut = Utils.findRequiredView(source, R.id.layout_img0, "field 'mLayoutOut'");
        target.mIvOut = Utils.findRequiredViewAsType(source, R.id.dc_setup1_img_iv, "field 'mIvOut'", ImageView.class);
        target.mTvOut0 = Utils.findRequiredViewAsType(source, R.id.tv_text0_0, "field 'mTvOut0'", TextView.class);
        target.mTvOut1 = Utils.findRequiredViewAsType(source, R.id.tv_text0_1, "field 'mTvOut1'", TextView.class);
        target.mLayoutIn = Utils.findRequiredView(source, R.id.layout_img1, "field 'mLayoutIn'");
        target.mIvIn = Utils.findRequiredViewAsType(source, R.id.dc_setup1_img1_iv, "field 'mIvIn'", ImageView.class);
        target.mTvIn0 = Utils.findRequiredViewAsType(source, R.id.tv_text1_0, "field 'mTvIn0'", TextView.class);
        target.mTvIn1 = Utils.findRequiredViewAsType(source, R.id.tv_text1_1, "field 'mTvIn1'", TextView.class);

        target.mWtfProgress = Utils.findRequiredViewAsType(source, R.id.wtf_progress, "field 'mWtfProgress'", BothProgress.class);
        // The view is looked up once as a plain View and then cast for the typed field, so the
        // same instance fills mSetup2WriteIv and receives the listener.
        View view = Utils.findRequiredView(source, R.id.view_write, "field 'mSetup2WriteIv' and method 'onViewClicked'");
        target.mSetup2WriteIv = Utils.castView(view, R.id.view_write, "field 'mSetup2WriteIv'", MaikefengView.class);
        writeView = view;
        // All four clickable views share target.onViewClicked, so that method has to tell them
        // apart by the id of p0.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_read, "field 'mSetup2ReadIv' and method 'onViewClicked'");
        target.mSetup2ReadIv = Utils.castView(view, R.id.iv_read, "field 'mSetup2ReadIv'", ImageView.class);
        readView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'mSetup2NextIv' and method 'onViewClicked'");
        target.mSetup2NextIv = Utils.castView(view, R.id.iv_next, "field 'mSetup2NextIv'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mSetup2BackIv' and method 'onViewClicked'");
        target.mSetup2BackIv = Utils.castView(view, R.id.iv_back, "field 'mSetup2BackIv'", ImageView.class);
        backView = view;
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
        DcStep0PlayAty target = this.target;
        // Reading and then clearing target before anything else is what makes unbind single use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutOut = null;
        target.mIvOut = null;
        target.mTvOut0 = null;
        target.mTvOut1 = null;
        target.mLayoutIn = null;
        target.mIvIn = null;
        target.mTvIn0 = null;
        target.mTvIn1 = null;
        target.mWtfProgress = null;
        target.mSetup2WriteIv = null;
        target.mSetup2ReadIv = null;
        target.mSetup2NextIv = null;
        target.mSetup2BackIv = null;

        // Removing each listener drops the anonymous class's reference to target, so the views no
        // longer hold on to the activity.
        writeView.setOnClickListener(null);
        writeView = null;
        readView.setOnClickListener(null);
        readView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
