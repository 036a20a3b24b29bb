/*
 * Sends the UploadTimeSquare request for a KyResultEndAty with the given category id and Sids
 * string, leaving the reply to the caller's observer.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.UploadTimeSquareBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.v2.KyResultEndAty;

import java.util.HashMap;
import java.util.Map;

public class KyResultEndPresenter<V extends KyResultEndAty> extends BasePresenter<V> {
	public KyResultEndPresenter(@NonNull V aty) {
		super(aty);
	}

	/**
	 * Identical to EnlightenPresenter.getUploadTimeSquareBean; both values go into the map exactly
	 * as passed.
	 */
	public void getUploadTimeSquareBean(String CateID, String Sids, NetObserver<UploadTimeSquareBean> observer) {
		Map<String, String> map = new HashMap<>();
		map.put("Action", "UploadTimeSquare");
		map.put("CateID", CateID);
		map.put("Sids", Sids);

		subscribe(mApiService.getUploadTimeSquare(map), observer);
	}
}
