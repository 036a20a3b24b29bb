/*
 * Connects a YuxiFragment to its inflated layout by finding the image, two text views and play
 * button, storing them in the fragment's fields, and sending clicks on the image and the play
 * button to onViewClicked. The two clickable views are also kept here so that unbind can detach
 * their listeners and clear the fragment's fields. unbind works once per binding.
 */
package com.syvotix.english.children.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvotix.english.children.R;

public class YuxiFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind then throws.
     */
    private YuxiFragment target;

    /**
     * Held only so unbind can remove the click listeners.
     */
    private View viewPageSubjectImg;
    private View viewPageSubjectPlay;

    @UiThread
    public YuxiFragment_ViewBinding(final YuxiFragment target, View source) {
        this.target = target;

        View view;
        // Fails at once with the quoted description if the layout lacks this view.
        view = Utils.findRequiredView(source, R.id.view_page_subject_img, "field 'mViewPageSubjectImg' and method 'onViewClicked'");
        target.mViewPageSubjectImg = Utils.castView(view, R.id.view_page_subject_img, "field 'mViewPageSubjectImg'", ImageView.class);
        viewPageSubjectImg = view;
        // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mViewPageSubjectEnWord = Utils.findRequiredViewAsType(source, R.id.view_page_subject_en_word, "field 'mViewPageSubjectEnWord'", TextView.class);
        target.mViewPageSubjectCnWord = Utils.findRequiredViewAsType(source, R.id.view_page_subject_cn_word, "field 'mViewPageSubjectCnWord'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_page_subject_play, "field 'mPlayIv' and method 'onViewClicked'");
        target.mPlayIv = Utils.castView(view, R.id.view_page_subject_play, "field 'mPlayIv'", ImageView.class);
        viewPageSubjectPlay = view;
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
        YuxiFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPageSubjectImg = null;
        target.mViewPageSubjectEnWord = null;
        target.mViewPageSubjectCnWord = null;
        target.mPlayIv = null;

        // Detaching the listeners stops late clicks from reaching the fragment after its fields
        // are cleared.
        viewPageSubjectImg.setOnClickListener(null);
        viewPageSubjectImg = null;
        viewPageSubjectPlay.setOnClickListener(null);
        viewPageSubjectPlay = null;
    }
}
