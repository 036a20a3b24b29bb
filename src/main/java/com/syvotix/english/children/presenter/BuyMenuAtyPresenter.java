/*
 * Fetches the course list for a given type and, when the view is a BuyMenuAty, hands the result
 * back together with that type.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;
import android.util.Log;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.GetCourseListBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.BuyMenuAty;
import com.syvotix.english.children.ui.activity.BuyMenuView;

import java.util.HashMap;
import java.util.Map;

public class BuyMenuAtyPresenter<T extends BuyMenuView> extends BasePresenter<T> {

	private static final String TAG = "BuyMenuAtyPresenter";

	public BuyMenuAtyPresenter(@NonNull T view) {
		super(view);
	}

	public void GetCourseList(int type) {
		Map<String, String> map = new HashMap<>();
		map.put("Action", "GetCourseList");
		map.put("type", String.valueOf(type));
		// This call uses subscribeTransform rather than subscribe. The observer captures type and
		// returns it with the bean, so replies for different types can be told apart.
		subscribeTransform(
				mApiService.GetCourseListBean(map)
				, new NetObserver<GetCourseListBean>() {
					@Override
					public void onNext(GetCourseListBean bean) {
						// Every reply goes to loadData whatever its code; no code check is made
						// here.
						Log.e(TAG, "onNext: "+bean.toString() );
						if (mView instanceof BuyMenuAty) {
							((BuyMenuAty) mView).loadData(bean,type);
						}
					}

					@Override
					public void onError(ExceptionHandle.ResponseException e) {
						Log.e(TAG, "onErr: "+e.toString() );
						// Errors are only logged and signalled through loadDataError, without the
						// message.
						if (mView instanceof BuyMenuAty) {
							((BuyMenuAty) mView).loadDataError();
						}
					}

					@Override
					public void onComplete() {
						Log.e(TAG, "onComplete: " );
					}
				}
		);
	}

}
