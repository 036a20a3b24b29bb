/*
 * Sends user feedback, with contact and device details, as one form request and leaves the reply
 * to the caller's observer.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.FeedbackBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.FeedbackView;

import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter<V extends FeedbackView> extends BasePresenter<V> {

    public FeedbackPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * Each argument maps to one form field, e.g. content becomes backContent and phone becomes
     * userPhone; none is checked for null or emptiness before being put in the map.
     */
    public void getFeedbackBean(String content, String phone, String phoneSystem, String systemVersion, String appVersion, NetObserver<FeedbackBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "FeedBackInsert");
        map.put("backContent", content);
        map.put("userPhone", phone);
        map.put("phoneSystem", phoneSystem);
        map.put("systemVersion", systemVersion);
        map.put("appVersion", appVersion);
        subscribe(mApiService.getFeedBackBean(map), observer);
    }
}
