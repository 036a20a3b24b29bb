/*
 * Serves the open-class list screen. It fetches classes by type or for a given user, and for a
 * single class it fetches details, signs up, or gets into the classroom. Every method builds a
 * string map with an Action entry and subscribes it to mApiService. The reply goes to an observer
 * supplied by the caller. Four of the five requests send DisplaySource "2", and the per-user list
 * sends UCUID instead. The last three methods build the same maps as PublicClassDetailsPresenter.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.GetOpenClassListByChildEnglish;
import com.syvotix.english.children.bean.public_class.AddSignUp;
import com.syvotix.english.children.bean.public_class.GetIntoClassroom;
import com.syvotix.english.children.bean.public_class.GetOpenClassInfo;
import com.syvotix.english.children.bean.public_class.GetOpenClassListByType;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

public class PublicClassPresenter<V extends IView> extends BasePresenter<V> {

    public PublicClassPresenter(@NonNull V view) {
        // Passes a base URL and a true flag to BasePresenter.
        super(view, "https://service.example", true);
    }

    /**
     * Type is always "0", so this method can only request that one category; callers have no way
     * to choose another.
     */
    public void getGetOpenClassListByType(NetObserver<GetOpenClassListByType> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetOpenClassListByType");
        map.put("Type", "0");
        map.put("DisplaySource", "2");
        subscribe(mApiService.getGetOpenClassListByType(map), observer);
    }

    /**
     * This is the only request here without DisplaySource. The int id is turned into text under
     * UCUID, so 7 becomes "7".
     */
    public void getGetOpenClassListByChildEnglish(int id, NetObserver<GetOpenClassListByChildEnglish> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetOpenClassListByChildEnglish");
        map.put("UCUID", id + "");
        subscribe(mApiService.getGetOpenClassListByChildEnglish(map), observer);
    }

    /**
     * classId goes out unchanged as OpenClassid; it is not checked for null or emptiness here.
     */
    public void getGetOpenClassInfo(String classId, NetObserver<GetOpenClassInfo> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetOpenClassInfo");
        map.put("OpenClassid", classId);
        map.put("DisplaySource", "2");
        subscribe(mApiService.getGetOpenClassInfo(map), observer);
    }

    /**
     * The map matches getGetOpenClassInfo apart from the Action value.
     */
    public void getAddSignUp(String classId, NetObserver<AddSignUp> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "AddSignUp");
        map.put("OpenClassid", classId);
        map.put("DisplaySource", "2");
        subscribe(mApiService.getAddSignUp(map), observer);
    }

    /**
     * Like the two calls above, this one sends OpenClassid and DisplaySource "2", and only the
     * Action differs.
     */
    public void getGetIntoClassroom(String classId, NetObserver<GetIntoClassroom> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetIntoClassroom");
        map.put("OpenClassid", classId);
        map.put("DisplaySource", "2");
        subscribe(mApiService.getGetIntoClassroom(map), observer);
    }
}
