/*
 * Binds views from YuekeDetailsActivity's layout into the activity's matching fields and clears
 * them again. A constructor looks up each id under a root view and assigns the result directly to
 * the activity's fields, so those fields must not be private. unbind then nulls every one of them.
 * No click listeners are attached here, so unbinding only has to drop references.
 */
package com.syvotix.english.children.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.FlowTagLayout;

public class YuekeDetailsActivity_ViewBinding implements Unbinder {
    private YuekeDetailsActivity target;

    @UiThread
    public YuekeDetailsActivity_ViewBinding(YuekeDetailsActivity target) {
        // Uses the window's decor view as the search root, so the activity must have set its
        // content view before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YuekeDetailsActivity_ViewBinding(YuekeDetailsActivity target, View source) {
        // Each lookup throws if the id is absent under source or the view is not of the requested
        // class; the quoted string names the field in that error message.
        this.target = target;
        target.mRecyclerViewDate = Utils.findRequiredViewAsType(source, R.id.rlv_date, "field 'mRecyclerViewDate'", RecyclerView.class);
        target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.rlv_time, "field 'mRecyclerViewTime'", RecyclerView.class);
        target.mReasonFlowTag = Utils.findRequiredViewAsType(source, R.id.tools_flow_layout, "field 'mReasonFlowTag'", FlowTagLayout.class);
        target.mTeacher = Utils.findRequiredViewAsType(source, R.id.dsv_teacher, "field 'mTeacher'", RecyclerView.class);
        target.mLlDate = Utils.findRequiredViewAsType(source, R.id.ll_yueke_date, "field 'mLlDate'", RelativeLayout.class);
        target.mLlTime = Utils.findRequiredViewAsType(source, R.id.ll_yueke_time, "field 'mLlTime'", RelativeLayout.class);
        target.mLlTool = Utils.findRequiredViewAsType(source, R.id.ll_yueke_tool, "field 'mLlTool'", LinearLayout.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.dbv_yueke_submit, "field 'mBtnSubmit'", DesignBtnView.class);
        target.mViewContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mViewContainer'", ScrollView.class);
        // mViewEmpty is fetched as a plain View, so no type check is made on it.
        target.mViewEmpty = Utils.findRequiredView(source, R.id.layout_empty, "field 'mViewEmpty'");
        target.mTvContanct = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContanct'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        YuekeDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call hit the exception above instead of
        // running again.
        this.target = null;
        target.mRecyclerViewDate = null;
        target.mRecyclerViewTime = null;
        target.mReasonFlowTag = null;
        target.mTeacher = null;
        target.mLlDate = null;
        target.mLlTime = null;
        target.mLlTool = null;
        target.mBtnSubmit = null;
        target.mViewContainer = null;
        target.mViewEmpty = null;
        target.mTvContanct = null;
    }
}
