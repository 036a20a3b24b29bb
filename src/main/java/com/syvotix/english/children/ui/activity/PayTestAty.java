/*
 * Builds a one-button screen in code, without a layout file, that runs an Alipay payment for the
 * fixed package id 10005 and logs the SDK result. A tap asks its own PayPresenter for a signed
 * order string. When the order arrives, the string goes to PayTask.payV2 on a new thread, and the
 * result is logged as JSON back on the UI thread.
 */
package com.syvotix.english.children.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvotix.english.children.bean.GetAppAliPayUrlBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.PayPresenter;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class PayTestAty extends BaseActivity {
    private PayPresenter mPresenter = new PayPresenter(this);
    /**
     * Fixed package id used on every tap in place of an intent extra.
     */
    private int cId = 10005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(mContext);
        button.setText("支付宝支付-测试套餐-CNY:0.01");
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(button);
        setContentView(linearLayout);
        button.setOnClickListener(v -> {
            // The completion and error callbacks are empty, so a failed request shows nothing on
            // screen.
            mPresenter.getAlipayBean(cId, new NetObserver<GetAppAliPayUrlBean>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onError(ExceptionHandle.ResponseException ee) {

                }

                @Override
                public void onNext(GetAppAliPayUrlBean bean) {
                    final String orderInfo = bean.data.SignEncode;
                    Logger.t("PayTestAty").json(bean.toString());
                    // A new thread is started for each received order, because payV2 blocks.
                    new Thread(() -> {
                        PayTask alipay = new PayTask((Activity) mContext);
                        Map<String, String> result = alipay.payV2(orderInfo, true);
                        ((Activity) mContext).runOnUiThread(() -> {
                            Logger.t("PayTestAty").json(new Gson().toJson(result));
                        });
                    }).start();
                }
            });
        });
    }
}
