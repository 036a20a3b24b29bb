/*
 * Holds the booking requests of a class, each a map with its Action passed with the caller's
 * observer to the base class's subscribe. The Javadocs tie them in sequence: teacher heads for the
 * course in AppUserInfo, then a teacher's free dates and tools, then the times of a chosen date,
 * then YuekeSubmit with a day and slot. No call keeps state, so the caller carries COID, TUID and
 * the chosen values from one reply to the next.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.YuekeDetailsDate;
import com.syvotix.english.children.bean.YuekeDetailsHead;
import com.syvotix.english.children.bean.YuekeDetailsTime;
import com.syvotix.english.children.bean.YuekeDetailsTool;
import com.syvotix.english.children.bean.YuekeSubmitBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.YuekeDetailsView;

import java.util.HashMap;
import java.util.Map;

/**
 * Booking a class: the teachers of the current course (COID), a teacher's free days, times and
 * classroom tools, and the booking itself. Same host as the other reservation calls.
 */
public class YuekeDetailsPresenter<V extends YuekeDetailsView> extends BasePresenter<V> {
    public YuekeDetailsPresenter(@NonNull V view) {
        // Passes its own base URL and true, the flag that RememberAtyPresenter calls withUser,
        // instead of the one-argument constructor's defaults.
        super(view, "https://service.example", true);
    }

    public void getTeacherheadBean(NetObserver<YuekeDetailsHead> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetTeacherHead");
        // Only this call reads COID from AppUserInfo, at call time; the others take it as a string
        // from the caller.
        map.put("COID", AppUserInfo.getCOID() + "");
        subscribe(mApiService.getTeacherheadBean(map), observer);
    }

    /**
     * Unlike the other presenters' methods, these take the observer first and the ids after it.
     */
    public void getYuekeDateBean(NetObserver<YuekeDetailsDate> observer, String COID, String TUID) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetYuekeDate");
        map.put("COID", COID);
        map.put("TUID", TUID);
        subscribe(mApiService.getYuekeDateBean(map), observer);
    }

    public void getYuekeToolsBean(NetObserver<YuekeDetailsTool> observer, String TUID) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetYuekeTools");
        map.put("TUID", TUID);
        subscribe(mApiService.getYuekeToolsBean(map), observer);
    }

    /**
     * date is a day from getYuekeDateBean, "yyyy-MM-dd".
     */
    public void getYuekeTimeBean(NetObserver<YuekeDetailsTime> observer, String COID, String TUID, String date) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetYuekeTime");
        map.put("COID", COID);
        map.put("TUID", TUID);
        map.put("Date", date);
        subscribe(mApiService.getYuekeTimeBean(map), observer);
    }

    /**
     * startTime is the day and the slot's hour, "yyyy-MM-dd HH:mm"; classTools the tool's id.
     */
    public void getYuekesubmitBean(NetObserver<YuekeSubmitBean> observer, String COID, String TUID, String startTime, String classTools) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "YuekeSubmit");
        map.put("COID", COID);
        map.put("TUID", TUID);
        // StartTime and ClassTools go out as given; the format in the Javadoc is not checked here.
        map.put("StartTime", startTime);
        map.put("ClassTools", classTools);
        subscribe(mApiService.getYuekesubmitBean(map), observer);
    }
}
