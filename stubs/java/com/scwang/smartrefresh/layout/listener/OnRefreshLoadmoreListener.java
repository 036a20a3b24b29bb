/*
 * Stand-in for SmartRefreshLayout's OnRefreshLoadmoreListener (pull-to-refresh library): told when
 * the layout starts a refresh or a load of the next page.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadmore(RefreshLayout refreshLayout);
}
