/*
 * Loads the details of a purchasable category and requests payment data for it, in two forms. The
 * category reply goes straight to PayActivity. The two payment replies go to observers supplied by
 * the caller. Every method first rejects a cid of 0: it shows the unknown-error toast and returns
 * without any request.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.R;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.GetAppAliPayUrlBean;
import com.syvotix.english.children.bean.GetCategoryByIDBean;
import com.syvotix.english.children.bean.WxPayBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.PayActivity;
import com.syvotix.english.children.util.StringUtils;
import com.syvotix.english.children.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class PayPresenter<V extends IView> extends BasePresenter<V> {
    public PayPresenter(@NonNull V view) {
        super(view);
    }

    public void GetCategoryByID(int cid) {
        // A zero cid stops here, so no request is made and no callback fires; the toast is the
        // only feedback.
        if (cid == 0) {
            ToastUtils.show(R.string.error_unknow);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetCategoryByID");
        map.put("CID", String.valueOf(cid));
        // This request goes through subscribeTransform rather than the plain subscribe used by the
        // payment calls.
        subscribeTransform(mApiService.GetCategoryByIDBean(map), new NetObserver<GetCategoryByIDBean>() {
            @Override
            public void onNext(GetCategoryByIDBean bean) {
                // The whole bean is handed on without checking its code; views that are not a
                // PayActivity receive nothing.
                if (mView instanceof PayActivity) {
                    ((PayActivity) mView).onSuccess(bean);
                }
            }

            // The error handler is empty, so a failed category request leaves the view without any
            // callback.
            @Override
            public void onError(ExceptionHandle.ResponseException e) {

            }

            @Override
            public void onComplete() {
            }
        });
    }
    /**
     * cid is sent as its decimal string, so 15 becomes "15".
     */
    public void getAlipayBean(int cid, NetObserver<GetAppAliPayUrlBean> netObserver) {
        if (cid == 0) {
            ToastUtils.show(R.string.error_unknow);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("CID", String.valueOf(cid));
        map.put("Action", "Child_GetAppAliPayUrl");
        subscribe(mApiService.getAlipayBean(map), netObserver);
    }

    /**
     * This call sends the same Action value as getAlipayBean. It also adds UserIp from
     * StringUtils.getIP() and Type "1", and the reply is parsed as a WxPayBean.
     */
    public void getWXPayBean(int cid, NetObserver<WxPayBean> netObserver) {
        if (cid == 0) {
            ToastUtils.show(R.string.error_unknow);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("Action", "Child_GetAppAliPayUrl");
        map.put("CID", String.valueOf(cid));
        map.put("UserIp", StringUtils.getIP());
        map.put("Type", String.valueOf(1));
        subscribe(mApiService.getWxPayBean(map), netObserver);
    }
}
