/*
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (pull-to-refresh library): the view
 * handed to the refresh and load-more callbacks.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadmore();

    RefreshLayout setEnableLoadmore(boolean enable);

    boolean isRefreshing();

    boolean isLoading();
}
