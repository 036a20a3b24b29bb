/*
 * Fetches one page of teacher records, ten rows per page, and delivers the result straight to the
 * TeacherActivity view instead of to an observer supplied by the caller. The isLoadMore flag is
 * never sent to the server. The anonymous observer captures it and hands it back to the activity
 * together with the page data. A reply is forwarded only when its code is 0.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.MoreTeacherBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.TeacherActivity;
import com.syvotix.english.children.ui.activity.TeacherView;

import java.util.HashMap;
import java.util.Map;

public class MoreTeacherPresenter<V extends TeacherView> extends BasePresenter<V> {
    public MoreTeacherPresenter(@NonNull V view) {
        // Passes a base URL and a true flag to BasePresenter instead of using the one-argument
        // constructor.
        super(view, "https://service.example", true);
    }

    public void getMoreTeacherBean(int pageIndex, boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetAllChildEngLishTeacher");
        map.put("pageIndex", pageIndex + "");
        // pageIndex is converted with string concatenation, so page 3 is sent as "3" with a
        // pageSize of "10".
        map.put("pageSize", 10 + "");
        subscribe(mApiService.getMoreTeacherBean(map), new NetObserver<MoreTeacherBean>() {
            @Override
            public void onNext(MoreTeacherBean bean) {
                // Any non-zero code is dropped silently: neither onSuccess nor onError reaches the
                // view.
                if (bean.getCode() == 0) {
                    MoreTeacherBean.DataBean data = bean.getData();
                    ((TeacherActivity) mView).onSuccess(data, isLoadMore);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                // An error reaches the view only when it is a TeacherActivity; any other
                // TeacherView gets no callback.
                if (mView instanceof TeacherActivity) {
                    ((TeacherActivity) mView).onError();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
