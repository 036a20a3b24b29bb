/*
 * Shows one lesson package, lets the user pick a payment method and runs an Alipay checkout for
 * it. initData reads the package id from the intent and asks the presenter for its details, which
 * come back through onSuccess to fill the labels. The confirm button asks the presenter for a
 * signed order string, and AliPay hands it to the Alipay SDK on a background thread. The SDK
 * result map returns to the main thread through NoLeakHandler, which on success updates the cached
 * VIP state, broadcasts RxBus events, opens MyComboActivity and finishes this screen.
 */
package com.syvotix.english.children.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetAppAliPayUrlBean;
import com.syvotix.english.children.bean.GetCategoryByIDBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.PayPresenter;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.StatusBarUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.alipay_lib.PayResult;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Map;

//选择套餐和支付方式的Act 类型 国际版 或者 定制版
public class PayActivity extends BaseActivity<PayPresenter> implements View.OnClickListener, PayView {
    /**
     * Values of GetCategoryByIDBean.CType that onSuccess maps to the two package-type labels.
     */
    private static final int CUSTOM = 2;
    private static final int INTERNATION = 1;
    private TextView mTextViewPackageType;
    private TextView mTextViewName;
    private TextView mTextViewCount;
    private TextView mTextViewPrice;
    private RadioButton mRbPayAlipay;
    private RadioButton mRbPayWeixin;
    /**
     * Package id from the "CID" extra; the same id is sent both to the details request and to the
     * Alipay order request.
     */
    private int cId;
    private TextView mTextViewPriceBig;
    private DesignBtnView mAffirmPay;
    /**
     * Built during instance initialisation, so it posts to the thread that constructed the
     * activity, and it holds the activity only through a weak reference.
     */
    private NoLeakHandler mHandler = new NoLeakHandler(this);

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        StatusBarUtils.StatusBarLightMode(this);
        setContentView(R.layout.activity_pay);
        // Views are looked up before initData and initEvent, because the presenter callback writes
        // into the text views and initEvent needs mAffirmPay.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mTextViewPackageType = (TextView) findViewById(R.id.textView_PackageType);
        mTextViewName = (TextView) findViewById(R.id.textView_Name);
        mTextViewCount = (TextView) findViewById(R.id.textView_Count);
        mTextViewPrice = (TextView) findViewById(R.id.textView_Price);
        mTextViewPriceBig = (TextView) findViewById(R.id.textView_Price_Big);
        mRbPayAlipay = (RadioButton) findViewById(R.id.rb_pay_alipay);
        mRbPayWeixin = (RadioButton) findViewById(R.id.rb_pay_weixin);
        mAffirmPay = (DesignBtnView) findViewById(R.id.dbv_log_off);

        // Taps on the two rows go to onClick, which keeps one of the two radio buttons checked at
        // a time.
        findViewById(R.id.viewGroup_AliPay).setOnClickListener(this);
        findViewById(R.id.viewGroup_WeChatPay).setOnClickListener(this);
    }

    private void initData() {
        // Falls back to 0 when the extra is absent, and 0 is then passed on as the id.
        cId = getIntent().getIntExtra("CID", 0);
        mPresenter.GetCategoryByID(cId);
    }

    private void initEvent() {
        // Logs an analytics event on every tap, then acts according to which radio button is
        // checked.
        mAffirmPay.setOnClickListener(view -> {
            MobclickAgent.onEvent(mContext, "bugsetmeal2_confirm");
            if (mRbPayAlipay.isChecked()) {
                // The progress dialog is shown in onStart and dismissed in either onError or
                // onComplete, so it closes on both outcomes.
                mPresenter.getAlipayBean(cId, new NetObserver<GetAppAliPayUrlBean>() {
                    @Override
                    protected void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseException ee) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(GetAppAliPayUrlBean bean) {
                        // Only a bean with a non-null data field reaches the SDK; anything else
                        // shows a server-error toast.
                        if (bean != null && bean.data != null) {
                            AliPay(bean);
                        } else {
                            ToastUtils.show("服务器异常，请联系客服或稍后再试");
                        }
                    }

                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
            } else if (mRbPayWeixin.isChecked()) {

            }
        });
    }

    final void AliPay(GetAppAliPayUrlBean bean) {
        // The signed order string is passed to payV2 unchanged.
        final String orderInfo = bean.data.SignEncode;
        Logger.t("PayActivity").json(bean.toString());
        // payV2 blocks until the user leaves the Alipay flow, so it runs off the main thread; the
        // single-thread executor runs repeated taps one after another.
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<Object>() {
            @Nullable
            @Override
            public Object doInBackground() throws Throwable {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result reaches the UI only through the handler, which is why onSuccess below
                // is empty.
                mHandler.sendMessage(msg);
                return null;
            }

            @Override
            public void onSuccess(@Nullable Object result) {
            }
        });
    }

    /**
     * Message code that handleMessage matches to read msg.obj as the SDK result map.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Presenter callback with the package details. A CType other than 1 or 2 leaves the type label
     * as it was; for example, CLessonQuantity 12 shows "12节课", and CPrice is shown after "¥" in
     * both price labels.
     */
    public void onSuccess(GetCategoryByIDBean bean) {
        switch (bean.CType) {
            case INTERNATION:
                mTextViewPackageType.setText(R.string.guoji);
                break;
            case CUSTOM:
                mTextViewPackageType.setText(R.string.dingzhi);
                break;
        }
        mTextViewName.setText(bean.CName);
        mTextViewCount.setText(String.valueOf(bean.CLessonQuantity) + "节课");
        mTextViewPrice.setText("¥" + bean.CPrice);
        mTextViewPriceBig.setText("¥" + bean.CPrice);
    }

    /**
     * Static, so it keeps no implicit reference to the outer activity and the activity can be
     * collected while a payment is still running.
     */
    private static class NoLeakHandler extends Handler {
        private WeakReference<PayActivity> mActivity;

        NoLeakHandler(PayActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PayActivity activity = mActivity.get();
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultObj = (Map<String, String>) msg.obj;
                    PayResult payResult = new PayResult(resultObj);
                    // The raw result map is turned into JSON only for logging.
                    String resultInfo = new Gson().toJson(resultObj);
                    Logger.t("PayActivity").json(resultInfo);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        //修改本地缓存的VIP状态
                        AppUserInfo.setIS_VIP(2);
                        //通知已成为VIP
                        RxBus.getInstance().post(new EventMsg<>("BECOME_VIP", null));
                        //跳转到已购套餐页面
                        activity.startActivity(new Intent(activity, MyComboActivity.class));
                        //通知支付成功并关闭自己
                        RxBus.getInstance().post(new EventMsg<>("PAY_SUCCEED", null));
                        activity.finish();
                    } else {
                        // Any other status, including a null one, shows the failure toast, because
                        // TextUtils.equals also accepts null.
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a row checks its radio button and unchecks the other, and returns early if it
        // was already checked.
        switch (v.getId()) {
            case R.id.viewGroup_AliPay:
                if (mRbPayAlipay.isChecked()) return;
                mRbPayAlipay.setChecked(true);
                mRbPayWeixin.setChecked(false);
                break;
            case R.id.viewGroup_WeChatPay:
                // The WeChat row shows this toast on every tap, before the early return, and the
                // row is still selected afterwards.
                ToastUtils.show("微信支付暂不可用！");
                if (mRbPayWeixin.isChecked()) return;
                mRbPayWeixin.setChecked(true);
                mRbPayAlipay.setChecked(false);
                break;
        }
    }
}
