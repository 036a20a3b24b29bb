/*
 * Base fragment that runs lazyLoad once after onCreate, the first time the fragment is both
 * created and visible to the user. It also subscribes to EventMsg posts on RxBus until destroy and
 * passes each one to distributeEvent. Subclasses override lazyLoad, distributeEvent and
 * createPresenter; the presenter is built in onCreate.
 */
package com.syvotix.english.children.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.listener.HandleBackInterface;
import com.syvotix.english.children.util.HandleBackUtil;
import com.syvotix.english.children.util.RxBus;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class BaseFragment<P extends BasePresenter> extends BaseFragmentViewImpl<P> implements HandleBackInterface {

    protected P mPresenter;
    /**
     * True from onCreate until lazyLoad runs; this flag keeps the load from running twice.
     */
    protected boolean mIsInit;  //是否第一次加载数据

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls before onCreate see mIsInit false and do nothing. A null context means the
        // fragment is detached, so the load is put off with mIsInit still true.
        if (isVisibleToUser && mIsInit) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            lazyLoad();
            mIsInit = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        msgReceive();
        mIsInit = true;
        mPresenter = createPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment already marked visible before onCreate loads here, once its view exists.
        if (getUserVisibleHint() && mIsInit) {
            lazyLoad();
            mIsInit = false;
        }
    }

    @SuppressLint("CheckResult")
    private void msgReceive() {
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed.
        RxBus.getInstance()
                .register(EventMsg.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(this::distributeEvent);
    }

    protected void distributeEvent(EventMsg msg) {

    }

    protected void lazyLoad() {

    }

    /**
     * The default null leaves mPresenter null; subclasses that need a presenter must override
     * this.
     */
    protected P createPresenter() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return HandleBackUtil.handleBackPress(this);
    }


}
