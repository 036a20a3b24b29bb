/*
 * Builds the same five open-class requests as PublicClassPresenter, with the same keys and
 * constant values. They are two list queries (by type, and for one user id) and three queries on a
 * single class (details, sign-up, classroom entry). Each map is subscribed to mApiService, and the
 * reply goes to an observer supplied by the caller. Nothing is cached or shared between calls.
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

public class PublicClassV2Presenter<V extends IView> extends BasePresenter<V> {

    public PublicClassV2Presenter(@NonNull V view) {
        // Passes a base URL and a true flag to BasePresenter.
        super(view, "https://service.example", true);
    }

    /**
     * The type is fixed at "0" and DisplaySource at "2"; the method takes no filter from the
     * caller.
     */
    public void getGetOpenClassListByType(NetObserver<GetOpenClassListByType> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetOpenClassListByType");
        map.put("Type", "0");
        map.put("DisplaySource", "2");
        subscribe(mApiService.getGetOpenClassListByType(map), observer);
    }

    /**
     * The user id is sent as decimal text under UCUID, for example 12 becomes "12", and no
     * DisplaySource is included.
     */
    public void getGetOpenClassListByChildEnglish(int id, NetObserver<GetOpenClassListByChildEnglish> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetOpenClassListByChildEnglish");
        map.put("UCUID", id + "");
        subscribe(mApiService.getGetOpenClassListByChildEnglish(map), observer);
    }

    /**
     * The class id is forwarded unchanged; any validation is left to the server.
     */
    public void getGetOpenClassInfo(String classId, NetObserver<GetOpenClassInfo> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetOpenClassInfo");
        map.put("OpenClassid", classId);
        map.put("DisplaySource", "2");
        subscribe(mApiService.getGetOpenClassInfo(map), observer);
    }

    /**
     * Only the Action value separates this map from the details request.
     */
    public void getAddSignUp(String classId, NetObserver<AddSignUp> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "AddSignUp");
        map.put("OpenClassid", classId);
        map.put("DisplaySource", "2");
        subscribe(mApiService.getAddSignUp(map), observer);
    }

    /**
     * The map carries the same OpenClassid and DisplaySource "2" as the two requests above.
     */
    public void getGetIntoClassroom(String classId, NetObserver<GetIntoClassroom> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetIntoClassroom");
        map.put("OpenClassid", classId);
        map.put("DisplaySource", "2");
        subscribe(mApiService.getGetIntoClassroom(map), observer);
    }
}
