/*
 * Loads the student's reservations and cancels one of them. Each request goes to mApiService, and
 * its reply goes to an observer supplied by the caller. The list call sends only its Action. The
 * cancel call also identifies the lesson and the current user.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.OrderBean;
import com.syvotix.english.children.bean.RemoveOrderBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.MyOrderView;

import java.util.HashMap;
import java.util.Map;

public class MyOrderPresenter<V extends MyOrderView> extends BasePresenter<V> {
    public MyOrderPresenter(@NonNull V view) {
        super(view, "https://service.example", true);
    }

    public void getMyOrderBean(NetObserver<OrderBean> netObserver) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetStudentReservation");
        subscribe(mApiService.getMyOrderBean(map), netObserver);
    }

    /**
     * clid picks the lesson to cancel and type is always "0". UC_UID is read from AppUserInfo at
     * call time, so the stored user id must already be set.
     */
    public void getRemoveOrderBean(String clid, NetObserver<RemoveOrderBean> netObserver) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "Child_CancelCourse");
        map.put("clid", clid);
        map.put("type", "0");
        // The user id is turned into text by concatenation, so an id of 42 is sent as "42".
        map.put("UC_UID", AppUserInfo.getUID() + "");
        subscribe(mApiService.getRemoveOrderBean(map), netObserver);
    }
}
