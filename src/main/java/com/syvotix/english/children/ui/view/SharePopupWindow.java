/*
 * Builds a full-width popup holding a five-column grid of share targets supplied by ShareAdapter.
 * The constructor inflates share_popup_window and wires its RecyclerView to the adapter, then sets
 * the popup's content and window options. setListener forwards click handling to that adapter.
 */
package com.syvotix.english.children.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.syvotix.english.children.R;
import com.syvotix.english.children.ui.adapter.ShareAdapter;

/**
 * 功能：分享框
 */
public class SharePopupWindow extends PopupWindow {
    private ShareAdapter mAdapter;
    private View mPopView;

    public View getPopView() {
        return mPopView;
    }

    public SharePopupWindow(Context context) {
        this(context, false);
    }

    /**
     * init must run before setPopupWindow, since setPopupWindow installs mPopView as the content.
     * shareable is only passed on to the adapter.
     */
    public SharePopupWindow(Context context, boolean shareable) {
        super(context);
        init(context, shareable);
        setPopupWindow();
    }

    private void init(Context context, boolean shareable) {
        // Inflated with a null parent, so the root's XML layout params are not applied; width and
        // height are set in setPopupWindow instead.
        mPopView = LayoutInflater.from(context).inflate(R.layout.share_popup_window, null);
        RecyclerView rv = (RecyclerView) mPopView.findViewById(R.id.rv_share);
        GridLayoutManager lm = new GridLayoutManager(context, 5);
        rv.setLayoutManager(lm);
        mAdapter = new ShareAdapter(context, shareable);
        rv.setAdapter(mAdapter);
    }

    /**
     * Valid only after construction, because mAdapter is created in init.
     */
    public void setListener(ShareAdapter.ClickShareListener listener) {
        mAdapter.setListener(listener);
    }

    @SuppressLint({"InlinedApi", "ClickableViewAccessibility"})
    private void setPopupWindow() {
        this.setContentView(this.mPopView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0x00003FFF);
        this.setBackgroundDrawable(dw);
    }
}
