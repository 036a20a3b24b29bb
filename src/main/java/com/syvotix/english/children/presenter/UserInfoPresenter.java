package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.UserInfoBean;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the signed-in user's profile (child and parent).
 */
public class UserInfoPresenter<V extends IView> extends BasePresenter<V> {
    public UserInfoPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * The reply comes in the BaseResponse envelope: subscribeTransform hands the observer its data,
     * and a code other than 0 reaches onError with the server's msg.
     */
    @SuppressWarnings("deprecation")
    public void getUserInfoBean(NetObserver<UserInfoBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "Child_GetUserInfo");
        subscribeTransform(mApiService.getUserInfoBean(map), observer);
    }
}
