/*
 * Builds the form maps for login, user check, registration, SMS-code sending, code checking and
 * password reset, and passes each one to subscribe together with an observer supplied by the
 * caller, so the view decides what to do with every reply. Each map names the server operation in
 * its Action entry. Phone numbers and passwords go through DesUtils.encipher first, while SMS
 * codes go out exactly as typed. Most calls also send source "1". No call reads or writes state
 * held by this class, so they can be issued in any order.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.app.App;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.CheckForgetPassCodeBean;
import com.syvotix.english.children.bean.ForgetPassWordBean;
import com.syvotix.english.children.bean.LoginBean;
import com.syvotix.english.children.bean.RegisterBean;
import com.syvotix.english.children.bean.SendCheckCodeBean;
import com.syvotix.english.children.bean.UserInfoCheckBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.LoginView;
import com.syvotix.english.children.util.ChannelUtils;
import com.syvotix.english.children.util.DesUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginRegisterPresenter<V extends LoginView> extends BasePresenter<V> {
    public LoginRegisterPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * Both the phone and the password are enciphered before they are put in the map; source "1" is
     * sent as well, and the caller's observer receives the LoginBean.
     */
    public void getLoginBean(String phone, String pwd, NetObserver<LoginBean> netObserver) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "Child_UserLogin");
        map.put("telePhone", DesUtils.encipher(phone));
        map.put("passWord", DesUtils.encipher(pwd));
        map.put("source", "1");
        subscribe(mApiService.getLoginBean(map), netObserver);
    }

    /**
     * The request carries no parameter besides Action, so it depends only on whatever
     * BasePresenter and mApiService attach to every call.
     */
    public void getUserInfoCheckBean(NetObserver<UserInfoCheckBean> netObserver) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "Child_UserInfoCheck");
        subscribe(mApiService.getUserInfoCheckBean(map), netObserver);
    }

    /**
     * Unlike login, this request also sends the code (yzm, placed as given under "code") and the
     * install channel.
     */
    public void getRegisterBean(String phoneNum, String pwd, String yzm, NetObserver<RegisterBean> netObserver) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "Child_UserRegister");
        map.put("telePhone", DesUtils.encipher(phoneNum));
        map.put("passWord", DesUtils.encipher(pwd));
        map.put("code", yzm);
        map.put("source", "1");
        // The channel is read from App.sContext, so the application context must already be set
        // before registration is attempted.
        map.put("app_Source", ChannelUtils.getChannel(App.sContext));
        subscribe(mApiService.getRegisterBean(map), netObserver);
    }

    public void getSendCheckCodeBean(String phone, String smsType, NetObserver<SendCheckCodeBean> netObserver) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "SendCheckCode");
        // verifyType is always "0" here; the caller chooses the kind of SMS through smsType, which
        // is passed through unchanged.
        map.put("verifyType", "0");
        map.put("phone", DesUtils.encipher(phone));
        map.put("smsType", smsType);
        map.put("source", "1");
        subscribe(mApiService.getSendCheckCodeBean(map), netObserver);
    }

    /**
     * Only the phone is enciphered; the code is sent in plain form under "code".
     */
    public void getCheckForgetPassCodeBean(String telePhone, String code, NetObserver<CheckForgetPassCodeBean> netObserver) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "CheckForgetPassCode");
        map.put("telePhone", DesUtils.encipher(telePhone));
        map.put("code", code);
        map.put("source", "1");
        subscribe(mApiService.getCheckForgetPassCodeBean(map), netObserver);
    }

    /**
     * The new password is enciphered and sent under newPassWord rather than the passWord key used
     * by login and registration.
     */
    public void getForgetPassWordBean(String telePhone, String passWord, NetObserver<ForgetPassWordBean> netObserver) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "ForgetPassWord");
        map.put("telePhone", DesUtils.encipher(telePhone));
        map.put("newPassWord", DesUtils.encipher(passWord));
        map.put("source", "1");
        subscribe(mApiService.getForgetPassWordBean(map), netObserver);
    }
}
