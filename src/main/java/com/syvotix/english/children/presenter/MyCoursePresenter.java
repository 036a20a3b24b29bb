/*
 * Serves the course screen with two requests: a paged textbook list whose reply is routed to
 * MyCourseActivity, and an update of the current textbook whose reply goes to an observer supplied
 * by the caller. The list call asks for ten entries per page. It keeps isLoadMore on the client
 * and returns it to the activity with the data. The update sends only the ucid and its Action.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.CurrentCourseBean;
import com.syvotix.english.children.bean.MyCourseListBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.MyCourseActivity;
import com.syvotix.english.children.ui.activity.MyCourseView;

import java.util.HashMap;
import java.util.Map;

/**
 * BasePresenter is extended without a type argument, so mView is used through explicit casts to
 * MyCourseActivity.
 */
public class MyCoursePresenter<V extends MyCourseView> extends BasePresenter {
    public MyCoursePresenter(@NonNull V view) {
        // Passes a base URL and a true flag to BasePresenter, like several other presenters here.
        super(view, "https://service.example", true);
    }

    public void getMyCourseBean(int pageIndex, boolean isLoadMore) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetMyTextbookList");
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(10));
        subscribe(mApiService.getMyCourseBean(map), new NetObserver<MyCourseListBean>() {
            @Override
            public void onNext(MyCourseListBean bean) {
                // A reply with a non-zero code is dropped; the activity receives neither data nor
                // an error.
                if (bean.getCode() == 0) {
                    MyCourseListBean.DataBean data = bean.getData();
                    ((MyCourseActivity) mView).onSuccess(data, isLoadMore);
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                // Errors reach the view only after an instanceof check, so other MyCourseView
                // implementations get nothing.
                if (mView instanceof MyCourseActivity) {
                    ((MyCourseActivity) mView).onError();
                }
            }

            @Override
            public void onComplete() {
            }

            // This empty override replaces NetObserver's own onStart, so any start-of-request
            // behaviour that NetObserver provides does not run for this list request.
            @Override
            protected void onStart() {
            }
        });
    }

    /**
     * The ucid is sent as given under the key "ucid"; the observer supplied by the caller handles
     * the reply.
     */
    public void getCurrentCourseBean(String ucid, NetObserver<CurrentCourseBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("ucid", ucid);
        map.put("Action", "UpdateCurrentTextBook");
        subscribe(mApiService.getCurrentCourseBean(map), observer);
    }
}
