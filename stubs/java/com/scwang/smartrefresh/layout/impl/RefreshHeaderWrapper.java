/*
 * Stand-in for SmartRefreshLayout's RefreshHeaderWrapper (pull-to-refresh library): wraps a plain
 * view to be shown at the top while a refresh runs.
 */
package com.scwang.smartrefresh.layout.impl;

import android.view.View;

public class RefreshHeaderWrapper {
    private final View mView;

    public RefreshHeaderWrapper(View view) {
        mView = view;
    }

    public View getView() {
        return mView;
    }
}
