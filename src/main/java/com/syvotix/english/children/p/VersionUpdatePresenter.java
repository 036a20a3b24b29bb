/*
 * Sends a version check with the caller's version number and a fixed app type, and reports the
 * outcome to the view under request id 0. IndexPresenter and SettingPresenter extend it, so their
 * views also receive this check's callbacks alongside their own.
 */
package com.syvotix.english.children.p;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.v2.CheckNewVersionByNum;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

public class VersionUpdatePresenter<T extends IView> extends BasePresenter<T> {

    public VersionUpdatePresenter(@NonNull T view) {
        super(view);
    }

    /*
        检测更新
     */
    public void getCheckNewVersionByNum(int code) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "Version_CheckNewVersionByNum");
        // code is sent as its decimal string, e.g. 25 goes out as "25".
        map.put("VersionNum", String.valueOf(code));
        map.put("AppType", "16");

        subscribe(
                mApiService.getCheckNewVersionByNum(map)
                , new NetObserver<CheckNewVersionByNum>() {
                    @Override
                    protected void onStart() {

                    }

                    @Override
                    public void onNext(CheckNewVersionByNum baseResp) {
                        // A nonzero code stops here with onFail and a null body, so onSucceed only
                        // ever sees replies whose code is 0.
                        if (baseResp.getCode() != 0) {
                            mView.onFail(0, null);
                            return;
                        }
                        mView.onSucceed(0, baseResp);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        // Request errors arrive as a ResponseException, and only its message is
                        // passed on; id 0 again tells the view which request failed.
                        mView.onErr(0, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

}
