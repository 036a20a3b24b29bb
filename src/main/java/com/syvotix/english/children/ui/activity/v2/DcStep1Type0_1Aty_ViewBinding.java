/*
 * Links the exercise activity's fields to its layout views. A constructor looks up each id under
 * the root view and assigns the typed result straight into the activity's fields. unbind nulls
 * those fields and the stored activity, and it can run only once.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DrawLayout;

public class DcStep1Type0_1Aty_ViewBinding implements Unbinder
{
    private DcStep1Type0_1Aty target;

    @UiThread
    public DcStep1Type0_1Aty_ViewBinding(DcStep1Type0_1Aty target)
    {
        // The window's decor view is used as the root, so views anywhere in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DcStep1Type0_1Aty_ViewBinding(DcStep1Type0_1Aty target, View source)
    {
        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the quoted field name is
        // only used in that error message.
        target.mView0 = Utils.findRequiredViewAsType(source, R.id.view0, "field 'mView0'", TextView.class);
        target.mView1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'mView1'", TextView.class);
        target.mView2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'mView2'", TextView.class);
        target.mViewTarget = Utils.findRequiredViewAsType(source, R.id.view_target, "field 'mViewTarget'", TextView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mDrawLayout = Utils.findRequiredViewAsType(source, R.id.draw_layout, "field 'mDrawLayout'", DrawLayout.class);
        target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        DcStep1Type0_1Aty target = this.target;
        // A second unbind fails loudly instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so the binding no longer holds the activity even while
        // the fields are being cleared.
        this.target = null;

        target.mView0 = null;
        target.mView1 = null;
        target.mView2 = null;
        target.mViewTarget = null;
        target.mIvImg = null;
        target.mDrawLayout = null;
        target.mTvTimer = null;
    }
}
