/*
 * Holds one request, Child_GetChildIndexByTestUser, whose map carries nothing but its Action; the
 * reply goes to the caller's observer through the base class's subscribe.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.Child_GetChildIndexByTestUserBean;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 月课试听用户首页Presenter
 */
public class TestClassPresenter<V extends IView> extends BasePresenter<V> {
    public TestClassPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * Sends only the Action; the server answers for the signed-in trial user.
     */
    public void getChild_GetChildIndexByTestUserBean(NetObserver<Child_GetChildIndexByTestUserBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "Child_GetChildIndexByTestUser");
        // Nothing here names the user, so the request relies on how the base class's client tells
        // the server who is signed in.
        subscribe(mApiService.getChild_GetChildIndexByTestUserBean(map), observer);
    }
}
