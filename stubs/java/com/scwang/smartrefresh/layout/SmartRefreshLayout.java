/*
 * Stand-in for SmartRefreshLayout (pull-to-refresh library): a layout around one content child
 * that shows a header view while refreshing and a footer view while loading the next page, and
 * tells its OnRefreshLoadmoreListener. There is no pull gesture: autoRefresh() and autoLoadmore()
 * start the two actions, finishRefresh() and finishLoadmore() end them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.impl.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.impl.RefreshHeaderWrapper;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View mHeader;
    private View mFooter;
    private OnRefreshLoadmoreListener mListener;
    private boolean mEnableLoadmore = true;
    private boolean mRefreshing;
    private boolean mLoading;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeaderWrapper header) {
        mHeader = swap(mHeader, header.getView(), Gravity.TOP, mRefreshing);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooterWrapper footer) {
        mFooter = swap(mFooter, footer.getView(), Gravity.BOTTOM, mLoading);
        return this;
    }

    private View swap(View old, View view, int gravity, boolean shown) {
        if (old != null) removeView(old);
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        view.setVisibility(shown ? VISIBLE : GONE);
        return view;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    /** Starts a refresh as a pull down would; false when a refresh or load is already running. */
    public boolean autoRefresh() {
        if (mRefreshing || mLoading) return false;
        mRefreshing = true;
        show(mHeader, true);
        if (mListener != null) mListener.onRefresh(this);
        return true;
    }

    /** Starts loading the next page as a pull up would; false when disabled or busy. */
    public boolean autoLoadmore() {
        if (!mEnableLoadmore || mRefreshing || mLoading) return false;
        mLoading = true;
        show(mFooter, true);
        if (mListener != null) mListener.onLoadmore(this);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        mRefreshing = false;
        show(mHeader, false);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        show(mFooter, false);
        return this;
    }

    /** Ends loading after the given delay in milliseconds. */
    public SmartRefreshLayout finishLoadmore(int delayed) {
        mHandler.postDelayed(this::finishLoadmore, delayed);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    private static void show(View view, boolean shown) {
        if (view != null) view.setVisibility(shown ? VISIBLE : GONE);
    }
}
