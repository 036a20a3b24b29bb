/*
 * Stand-in for SmartRefreshLayout's RefreshFooterWrapper (pull-to-refresh library): wraps a plain
 * view to be shown at the bottom while the next page loads.
 */
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

public class RefreshFooterWrapper {
    private final View mView;

    public RefreshFooterWrapper(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }
}
