/*
 * Builds the sign-up and classroom-entry requests used by the public class page. Each method puts
 * an action name, the class id and a fixed display source into a parameter map. It then passes the
 * call built by mApiService, together with the caller's observer, to subscribe. The base address
 * and flag are fixed in the constructor.
 */
package com.syvotix.english.children.ui.fragment;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.public_class.AddSignUp;
import com.syvotix.english.children.bean.public_class.GetIntoClassroom;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

public class PublicClassFragmentV2Presenter<V extends IView> extends BasePresenter<V> {

    public PublicClassFragmentV2Presenter(@NonNull V view) {
        super(view, "https://ies.example", true);
    }

    /**
     * 报名
     *
     * @param openClassid   公开课id
     * @param netObserver   观察者
     */
    public void getAddSignUp(String openClassid, NetObserver<AddSignUp> netObserver) {
        // Keys and values are sent exactly as given; the fragment passes the id already converted
        // to a string.
        Map<String, String> options = new HashMap<>();
        options.put("Action", "AddSignUp");
        options.put("OpenClassid", openClassid);
        options.put("DisplaySource", "2");
        subscribe(mApiService.getAddSignUp(options), netObserver);
    }

    /**
     * 参与直播课
     *
     * @param openClassid   公开课id
     * @param netObserver   观察者
     */
    public void getGetIntoClassroom(String openClassid, NetObserver<GetIntoClassroom> netObserver) {
        // The parameters match getAddSignUp except for the Action value.
        Map<String, String> options = new HashMap<>();
        options.put("Action", "GetIntoClassroom");
        options.put("OpenClassid", openClassid);
        options.put("DisplaySource", "2");
        subscribe(mApiService.getGetIntoClassroom(options), netObserver);
    }
}
