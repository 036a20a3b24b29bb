/*
 * Fetches a single question by its numeric id and hands the reply to an observer supplied by the
 * caller.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.GetQuestionByQIDBean;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

public class QzPlayPresenter<V extends IView> extends BasePresenter<V> {
    public QzPlayPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * QID is sent as decimal text, so 305 becomes "305". No range check is made, so 0 or a
     * negative id is sent as it is.
     */
    public void getGetQuestionByQIDBean(int QID, NetObserver<GetQuestionByQIDBean> netObserver) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetQuestionByQID");
        map.put("QID", QID + "");
        subscribe(mApiService.getGetQuestionByQIDBean(map), netObserver);
    }

}
