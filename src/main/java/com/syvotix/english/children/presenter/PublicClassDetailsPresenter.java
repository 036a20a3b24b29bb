/*
 * Backs a single open-class screen with three requests: fetching the class details, signing up for
 * the class, and getting into its classroom. Each request names one class by its OpenClassid and
 * sends DisplaySource "2". Each reply goes to an observer supplied by the caller. The methods
 * share no state, so the caller sets their order.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.public_class.AddSignUp;
import com.syvotix.english.children.bean.public_class.GetIntoClassroom;
import com.syvotix.english.children.bean.public_class.GetOpenClassInfo;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.public_class.PublicClassDetailsView;

import java.util.HashMap;
import java.util.Map;

public class PublicClassDetailsPresenter<V extends PublicClassDetailsView> extends BasePresenter<V> {
    public PublicClassDetailsPresenter(@NonNull V view) {
        // Passes a base URL and a true flag to BasePresenter instead of using the one-argument
        // constructor.
        super(view, "https://service.example", true);
    }

    /**
     * classId is sent unchanged under OpenClassid; a null or empty id is not checked here.
     */
    public void getGetOpenClassInfo(String classId, NetObserver<GetOpenClassInfo> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetOpenClassInfo");
        map.put("OpenClassid", classId);
        map.put("DisplaySource", "2");
        subscribe(mApiService.getGetOpenClassInfo(map), observer);
    }

    /**
     * The map differs from getGetOpenClassInfo only in its Action value.
     */
    public void getAddSignUp(String classId, NetObserver<AddSignUp> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "AddSignUp");
        map.put("OpenClassid", classId);
        map.put("DisplaySource", "2");
        subscribe(mApiService.getAddSignUp(map), observer);
    }

    /**
     * The map has the same OpenClassid and DisplaySource as the other two calls, and only Action
     * changes.
     */
    public void getGetIntoClassroom(String classId, NetObserver<GetIntoClassroom> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetIntoClassroom");
        map.put("OpenClassid", classId);
        map.put("DisplaySource", "2");
        subscribe(mApiService.getGetIntoClassroom(map), observer);
    }
}
