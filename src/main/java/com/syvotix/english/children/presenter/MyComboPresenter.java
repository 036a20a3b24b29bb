/*
 * Requests one page of the user's course list, ten entries at a time, and delivers the result to
 * MyComboActivity instead of to an observer supplied by the caller. The isLoadMore argument stays
 * on the client. It is captured by the anonymous observer and passed back to the activity with the
 * page data. Replies whose code is not 0 are ignored.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.GetMyCourseListBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.MyComboActivity;
import com.syvotix.english.children.ui.activity.MyComboView;

import java.util.HashMap;
import java.util.Map;

public class MyComboPresenter<V extends MyComboView> extends BasePresenter<V> {
    public MyComboPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * pageIndex is sent as its decimal string, for example 2 becomes "2", and pageSize is always
     * "10".
     */
    public void GetMyCourseList(int pageIndex, boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetMyCourseList");
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(10));
        subscribe(mApiService.GetMyCourseListBean(map), new NetObserver<GetMyCourseListBean>() {
            @Override
            public void onNext(GetMyCourseListBean bean) {
                // Only a code of 0 passes data to the view; any other code ends the call without
                // notifying it.
                if (bean.getCode() == 0) {
                    GetMyCourseListBean.DataBean data = bean.getData();
                    ((MyComboActivity) mView).onSuccess(data, isLoadMore);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                // The error path checks the view's type before casting, so a MyComboView that is
                // not a MyComboActivity sees no error.
                if (mView instanceof MyComboActivity) {
                    ((MyComboActivity) mView).onError();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
