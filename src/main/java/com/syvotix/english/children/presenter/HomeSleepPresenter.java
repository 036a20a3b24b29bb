/*
 * Requests one page of video questions for a category and hands the reply to the caller's
 * observer.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.HomeSleepView;

import java.util.HashMap;
import java.util.Map;

public class HomeSleepPresenter<V extends HomeSleepView> extends BasePresenter<V> {


    public HomeSleepPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * 获取亲子阅读 GetVideoQuestionListBean
     */
    public void getGetVideoQuestionListBean(int cateID, int pageIndex, int pageSize, NetObserver<GetVideoQuestionListBean> observer) {
        // Builds the same GetVideoQuestionList request as EnlightenPresenter, with numbers sent as
        // decimal strings, e.g. pageIndex 1 and pageSize 20 become "1" and "20".
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetVideoQuestionList");
        map.put("cateID", cateID + "");
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");

        subscribe(
                mApiService.getGetVideoQuestionListBean(map)
                , observer
        );
    }

}
