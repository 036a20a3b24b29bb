/*
 * Fetches a single question by its QID for a KyPlayAty and passes the caller's observer straight
 * to subscribe.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.GetQuestionByQIDBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.v2.KyPlayAty;

import java.util.HashMap;
import java.util.Map;

public class KyPlayPresenter<V extends KyPlayAty> extends BasePresenter<V> {

	public KyPlayPresenter(@NonNull V aty) {
		super(aty);
	}

	 /*
        亲子阅读题目表
     */
	public void getGetQuestionByQIDBean(int QID, NetObserver<GetQuestionByQIDBean> observer) {
		// Same request as EnlightenPresenter.getGetQuestionByQIDBean; QID is sent as its decimal
		// string, e.g. 42 becomes "42".
		Map<String, String> map = new HashMap<>();
		map.put("Action", "GetQuestionByQID");
		map.put("QID", QID + "");

		subscribe(
				mApiService.getGetQuestionByQIDBean(map)
				, observer
		);
	}


}
