/*
 * Serves the splash screen, typed to SplashView. One method sends the user's province, city,
 * district and address to the address add-or-update action. The other requests the user
 * information check. Both build a map with an Action value and hand the matching mApiService call
 * and the caller's observer to the inherited subscribe.
 */
package com.syvotix.english.children.presenter.v2;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.AddOrUpdateUserAddress;
import com.syvotix.english.children.bean.UserInfoCheckBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.SplashView;

import java.util.HashMap;
import java.util.Map;

public class SplashPresenter<V extends SplashView> extends BasePresenter<V> {
  public SplashPresenter(@NonNull V view) {
    super(view, "https://api.kids-english.example", true);
  }

  /**
   * 更新用户地址
   */
  public void getGetLetterList(String province, String city, String district, String address,
      NetObserver<AddOrUpdateUserAddress> observer) {
    // A raw Map is used, but every value added is a string built by concatenation.
    Map maps = new HashMap<>();
    maps.put("Action", "AddOrUpdateUserAddress");
    // Concatenating with an empty string turns a null argument into the text "null" instead of
    // throwing, and leaves other strings unchanged. The same applies to the three fields below.
    maps.put("Province", province + "");
    maps.put("City", city + "");
    maps.put("District", district + "");
    maps.put("Address", address + "");

    subscribe(mApiService.getAddOrUpdateUserAddress(maps), observer);
  }

  /**
   * 获取用户个人信息(上传头像, 昵称, 邀请码)
   */
  public void getUserInfoCheckBean(NetObserver<UserInfoCheckBean> observer) {
    Map<String, String> maps = new HashMap<>();
    // Only the Action name is sent; the server identifies the user from whatever the base request
    // setup adds.
    maps.put("Action", "Child_UserInfoCheck");
    subscribe(mApiService.getUserInfoCheckBean(maps), observer);
  }
}
