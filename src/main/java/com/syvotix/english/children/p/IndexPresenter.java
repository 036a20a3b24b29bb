/*
 * Adds two requests to the version check it inherits. One sends a fixed check request and reports
 * the reply to the view under request id 1. The other sends a user-info check and leaves all
 * handling to the caller's observer. Each builds a form map whose Action entry picks the server
 * operation, then hands it to subscribe.
 */
package com.syvotix.english.children.p;

import android.support.annotation.NonNull;

import com.syvotix.english.children.bean.OM_CheckAction;
import com.syvotix.english.children.bean.UserInfoCheckBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.IndexView;

import java.util.HashMap;
import java.util.Map;

public class IndexPresenter<T extends IndexView> extends VersionUpdatePresenter<T> {


    public IndexPresenter(@NonNull T view) {
        super(view);
    }


    /**
     * Id 1 keeps these callbacks apart from the inherited update check, which reports to the same
     * view under id 0.
     */
    public void checkDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "OM_CheckAction");
        map.put("CheckType", String.valueOf(3));
        subscribe(
                mApiService.getOM_CheckAction(map)
                , new NetObserver<OM_CheckAction>() {
                    @Override
                    protected void onStart() {

                    }

                    @Override
                    public void onNext(OM_CheckAction response) {
                        // Any nonzero code, negative ones included, counts as failure, and the
                        // response body is not passed on.
                        if (response.getCode() != 0) {
                            mView.onFail(1, null);
                        } else {
                            mView.onSucceed(1, response);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        mView.onErr(1, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    /**
     * Unlike checkDialog, this sends no field beyond Action and lets the supplied observer see the
     * raw bean, failure codes included.
     */
    public void getUserInfoCheckBean( NetObserver<UserInfoCheckBean> observer){
        Map<String, String> map = new HashMap<>();
        map.put("Action", "Child_UserInfoCheck");
        subscribe(
                mApiService.getUserInfoCheckBean(map)
                ,observer
        );

    }

}
