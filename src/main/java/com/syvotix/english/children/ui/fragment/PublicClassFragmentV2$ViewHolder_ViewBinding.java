/*
 * Wires the fragment's ViewHolder to its layout. The constructor looks up each child view of the
 * inflated item by resource id and stores it in the matching holder field, and unbind later clears
 * those fields. The binding keeps its holder only until the first unbind, so unbind works once per
 * binding.
 */
package com.syvotix.english.children.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.view.RatioImageView;

public class PublicClassFragmentV2$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it is set in the constructor and nulled by unbind, which uses that null
     * to detect a repeated call.
     */
    private PublicClassFragmentV2.ViewHolder target;

    @UiThread
    public PublicClassFragmentV2$ViewHolder_ViewBinding(PublicClassFragmentV2.ViewHolder target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and class to exist under source; the quoted
        // field name is what ButterKnife puts in the exception it throws when the view is missing
        // or of another type.
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
        target.mImgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'mImgIv'", RatioImageView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mTvTeachTarget = Utils.findRequiredViewAsType(source, R.id.tv_teach_target, "field 'mTvTeachTarget'", TextView.class);
        target.mTvTeachTime = Utils.findRequiredViewAsType(source, R.id.tv_teach_time, "field 'mTvTeachTime'", TextView.class);
        target.mTvTeachName = Utils.findRequiredViewAsType(source, R.id.tv_teach_name, "field 'mTvTeachName'", TextView.class);
        target.mTvLsjj = Utils.findRequiredViewAsType(source, R.id.tv_lsjj, "field 'mTvLsjj'", TextView.class);
        target.mTvKcxq = Utils.findRequiredViewAsType(source, R.id.tv_kcxq, "field 'mTvKcxq'", TextView.class);
        target.mTvKcld = Utils.findRequiredViewAsType(source, R.id.tv_kcld, "field 'mTvKcld'", TextView.class);
        target.mIvTextBg = Utils.findRequiredViewAsType(source, R.id.iv_text_bg, "field 'mIvTextBg'", ImageView.class);
        target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
        target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'mBtnCommit'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PublicClassFragmentV2.ViewHolder target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every view field leaves the holder with no references into the destroyed
        // layout.
        target.mTvCount = null;
        target.mImgIv = null;
        target.mTitleTv = null;
        target.mTvTeachTarget = null;
        target.mTvTeachTime = null;
        target.mTvTeachName = null;
        target.mTvLsjj = null;
        target.mTvKcxq = null;
        target.mTvKcld = null;
        target.mIvTextBg = null;
        target.mTvText = null;
        target.mBtnCommit = null;
    }
}
