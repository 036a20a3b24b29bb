/*
 * Three independent requests for the time tab, each built as a map with its Action and passed with
 * the caller's observer to the base class's subscribe; none keeps state between calls, so they may
 * be made in any order.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.LikeModifyBean;
import com.syvotix.english.children.bean.TimeRecordListBean;
import com.syvotix.english.children.bean.TimeSquareListBean;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * The time tab: the square of published works (with likes) and the child's time records.
 */
public class TimeFragmentPresenter<V extends IView> extends BasePresenter<V> {
    public TimeFragmentPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * pageIndex and pageSize go out exactly as the caller's strings, with no check or default.
     */
    public void getTimeSquareListBean(String pageIndex, String pageSize, NetObserver<TimeSquareListBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetTimeSquareList");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        subscribe(mApiService.getTimeSquareListBean(map), observer);
    }

    /**
     * Sends the same paging fields as the square list, but for the child's own records.
     */
    public void getTimeRecordListBean(String pageIndex, String pageSize, NetObserver<TimeRecordListBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetTimeRecordList");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        subscribe(mApiService.getTimeRecordListBean(map), observer);
    }

    /**
     * Likes the published work with this square ID.
     */
    public void getLikeModifyBean(String squareID, NetObserver<LikeModifyBean> observer) {
        // Only the SquareID is sent, so whether this adds or toggles a like is decided by the
        // server.
        Map<String, String> map = new HashMap<>();
        map.put("Action", "LikeModify");
        map.put("SquareID", squareID);
        subscribe(mApiService.getLikeModifyBean(map), observer);
    }
}
