/*
 * Login, registration and the two-step forgotten-password form on one screen: the four forms sit
 * in one FrameLayout and only one is shown at a time. Login stores the user id and then routes by
 * the server's user status like SplashAty; registration stores the new user and goes on to the
 * child's info; a reset password leads back to the login form. Back (icon or key) returns from the
 * register and forget forms to login; on the login form the icon closes the screen and the key
 * exits the app when pressed twice within two seconds.
 */
package com.syvotix.english.children.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.CheckForgetPassCodeBean;
import com.syvotix.english.children.bean.ForgetPassWordBean;
import com.syvotix.english.children.bean.LoginBean;
import com.syvotix.english.children.bean.RegisterBean;
import com.syvotix.english.children.bean.SendCheckCodeBean;
import com.syvotix.english.children.bean.UserInfoCheckBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.LoginRegisterPresenter;
import com.syvotix.english.children.util.TimeDownUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.jaeger.library.StatusBarUtil;

public class LoginAty extends BaseActivity<LoginRegisterPresenter> implements LoginView {
    /**
     * smsType values of SendCheckCode: the kind of code the server sends.
     */
    private static final String SMS_TYPE_REGISTER = "1";
    private static final String SMS_TYPE_FORGET = "2";
    /**
     * Seconds the check-code button stays disabled after a code was sent.
     */
    private static final int CODE_WAIT_SECONDS = 60;

    EditText mViewLoginUserEt;
    ImageView mViewLoginUserDeleteIv;
    EditText mViewLoginPsdEt;
    ImageView mViewLoginPsdDeleteIv;
    TextView mViewLoginToRegisterTv;
    TextView mViewLoginForgetTv;
    Button mViewLoginSubmitBt;
    EditText mViewRegisterUserEt;
    EditText mViewRegisterCodeEt;
    TextView mViewRegisterCodeTv;
    EditText mViewRegisterPsdEt;
    ImageView mViewRegisterUserDeleteIv;
    ImageView mViewRegisterPsdDeleteIv;
    Button mViewRegisterSubmitBt;
    EditText mViewForgetUserEt;
    ImageView mViewForgetUserDeleteIv;
    EditText mViewForgetCodeEt;
    TextView mViewForgetCodeTv;
    Button mViewForgetNextBt;
    EditText mViewForgetPsdEt;
    ImageView mViewForgetPsdDeleteIv;
    EditText mViewForgetPsdAgainEt;
    ImageView mViewForgetPsdAgainDeleteIv;
    Button mViewForgetSubmitBt;
    ImageView mBackIv;
    FrameLayout mContentLayout;
    LinearLayout mLoginLayout;
    LinearLayout mRegisterLayout;
    LinearLayout mForget1Layout;
    LinearLayout mForget2Layout;

    /**
     * The phone whose check code passed step 1 of the forget form; step 2 resets its password.
     */
    private String mForgetPhone;
    /**
     * Time of the last back press on the login form, in milliseconds.
     */
    private double mFirstClickTime;

    @Override
    protected LoginRegisterPresenter createPresenter() {
        return new LoginRegisterPresenter<>(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.aty_login);
        ButterKnife.bind(this);
        mBackIv.setOnClickListener(v -> {
            if (mLoginLayout.getVisibility() == View.VISIBLE) finish();
            else showLayout(mLoginLayout);
        });
        showLayout(mLoginLayout);
    }

    /**
     * Shows one of the four forms and hides the others.
     */
    private void showLayout(View layout) {
        mLoginLayout.setVisibility(layout == mLoginLayout ? View.VISIBLE : View.GONE);
        mRegisterLayout.setVisibility(layout == mRegisterLayout ? View.VISIBLE : View.GONE);
        mForget1Layout.setVisibility(layout == mForget1Layout ? View.VISIBLE : View.GONE);
        mForget2Layout.setVisibility(layout == mForget2Layout ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.view_login_user_delete_iv:
                mViewLoginUserEt.setText("");
                break;
            case R.id.view_login_psd_delete_iv:
                mViewLoginPsdEt.setText("");
                break;
            case R.id.view_register_user_delete_iv:
                mViewRegisterUserEt.setText("");
                break;
            case R.id.view_register_psd_delete_iv:
                mViewRegisterPsdEt.setText("");
                break;
            case R.id.view_forget_user_delete_iv:
                mViewForgetUserEt.setText("");
                break;
            case R.id.view_forget_psd_delete_iv:
                mViewForgetPsdEt.setText("");
                break;
            case R.id.view_forget_psd_again_delete_iv:
                mViewForgetPsdAgainEt.setText("");
                break;
            case R.id.view_login_to_register_tv:
                showLayout(mRegisterLayout);
                break;
            case R.id.view_login_forget_tv:
                showLayout(mForget1Layout);
                break;
            case R.id.view_login_submit_bt:
                login();
                break;
            case R.id.view_register_code_tv:
                sendCode(mViewRegisterUserEt, mViewRegisterCodeTv, SMS_TYPE_REGISTER);
                break;
            case R.id.view_register_submit_bt:
                register();
                break;
            case R.id.view_forget_code_tv:
                sendCode(mViewForgetUserEt, mViewForgetCodeTv, SMS_TYPE_FORGET);
                break;
            case R.id.view_forget_next_bt:
                checkForgetCode();
                break;
            case R.id.view_forget_submit_bt:
                resetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * The trimmed text of the field, or null after a toast when it is empty.
     */
    private String required(EditText et, String emptyMsg) {
        String text = et.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtils.show(emptyMsg);
            return null;
        }
        return text;
    }

    private void login() {
        String phone = required(mViewLoginUserEt, "请输入手机号");
        if (phone == null) return;
        String pwd = required(mViewLoginPsdEt, "请输入密码");
        if (pwd == null) return;
        mPresenter.getLoginBean(phone, pwd, new Observer<LoginBean>() {
            @Override
            public void onNext(LoginBean bean) {
                if (bean.getCode() != 0) {
                    ToastUtils.show(bean.getMsg());
                    return;
                }
                storeUser(bean.getData().getUID());
                go2StatusAty();
            }
        });
    }

    /**
     * Routes as SplashAty does: status 0 opens the index, 1 the child's info registration.
     */
    private void go2StatusAty() {
        mPresenter.getUserInfoCheckBean(new Observer<UserInfoCheckBean>() {
            @Override
            public void onNext(UserInfoCheckBean bean) {
                if (bean.getCode() != 0) {
                    ToastUtils.show(bean.getMsg());
                    return;
                }
                AppUserInfo.setIS_VIP(bean.getData().getIsvip());
                switch (bean.getData().getUserStatus()) {
                    case 0://跳首页
                        startActivity(new Intent(mContext, IndexAty.class));
                        finish();
                        break;
                    case 1://跳注册页
                        startActivity(new Intent(mContext, RegisterBabyInfoActivity.class));
                        finish();
                        break;
                    default:
                        ToastUtils.show(bean.getMsg());
                        break;
                }
            }
        });
    }

    /**
     * A new user starts from the defaults: whatever the last user left is cleared first.
     */
    private void storeUser(int uid) {
        AppUserInfo.clearUID();
        AppUserInfo.setUID(uid);
    }

    /**
     * Asks the server to send a check code to the phone typed in phoneEt; once sent, codeTv counts
     * down before it can be pressed again.
     */
    private void sendCode(EditText phoneEt, TextView codeTv, String smsType) {
        String phone = required(phoneEt, "请输入手机号");
        if (phone == null) return;
        mPresenter.getSendCheckCodeBean(phone, smsType, new Observer<SendCheckCodeBean>() {
            @Override
            public void onNext(SendCheckCodeBean bean) {
                ToastUtils.show(bean.getMsg());
                if (bean.getCode() == 0) {
                    codeTv.setEnabled(false);
                    TimeDownUtils.getSureCode(codeTv, CODE_WAIT_SECONDS);
                }
            }
        });
    }

    private void register() {
        String phone = required(mViewRegisterUserEt, "请输入手机号");
        if (phone == null) return;
        String code = required(mViewRegisterCodeEt, "请输入验证码");
        if (code == null) return;
        String pwd = required(mViewRegisterPsdEt, "请输入密码");
        if (pwd == null) return;
        mPresenter.getRegisterBean(phone, pwd, code, new Observer<RegisterBean>() {
            @Override
            public void onNext(RegisterBean bean) {
                if (bean.getCode() != 0) {
                    ToastUtils.show(bean.getMsg());
                    return;
                }
                storeUser(bean.getData().getUID());
                // IndexAty then tells the new user of the free trial lesson.
                App.isRegister = true;
                startActivity(new Intent(mContext, RegisterBabyInfoActivity.class));
                finish();
            }
        });
    }

    /**
     * Step 1 of the forget form: the phone and its check code.
     */
    private void checkForgetCode() {
        String phone = required(mViewForgetUserEt, "请输入手机号");
        if (phone == null) return;
        String code = required(mViewForgetCodeEt, "请输入验证码");
        if (code == null) return;
        mPresenter.getCheckForgetPassCodeBean(phone, code, new Observer<CheckForgetPassCodeBean>() {
            @Override
            public void onNext(CheckForgetPassCodeBean bean) {
                if (bean.getCode() != 0) {
                    ToastUtils.show(bean.getMsg());
                    return;
                }
                mForgetPhone = phone;
                showLayout(mForget2Layout);
            }
        });
    }

    /**
     * Step 2 of the forget form: the new password, typed twice.
     */
    private void resetPassword() {
        String pwd = required(mViewForgetPsdEt, "请输入新密码");
        if (pwd == null) return;
        String again = required(mViewForgetPsdAgainEt, "请再次输入新密码");
        if (again == null) return;
        if (!pwd.equals(again)) {
            ToastUtils.show("两次输入的密码不一致");
            return;
        }
        mPresenter.getForgetPassWordBean(mForgetPhone, pwd, new Observer<ForgetPassWordBean>() {
            @Override
            public void onNext(ForgetPassWordBean bean) {
                ToastUtils.show(bean.getMsg());
                if (bean.getCode() != 0) return;
                mViewLoginUserEt.setText(mForgetPhone);
                mViewLoginPsdEt.setText("");
                mViewForgetCodeEt.setText("");
                mViewForgetPsdEt.setText("");
                mViewForgetPsdAgainEt.setText("");
                showLayout(mLoginLayout);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mLoginLayout.getVisibility() != View.VISIBLE) {
            showLayout(mLoginLayout);
            return;
        }
        double secondClickTime = System.currentTimeMillis();
        if (secondClickTime - mFirstClickTime > 2000) {//两次点击间隔大于2秒
            ToastUtils.showToast(mContext, getString(R.string.double_click_exit_info));
            mFirstClickTime = secondClickTime;
        } else {
            AppUtils.exitApp();
        }
    }

    /**
     * Shows the progress dialog while a request runs; errors are toasted by NetObserver.
     */
    private abstract class Observer<T> extends NetObserver<T> {
        @Override
        protected void onStart() {
            showProgressDialog();
        }

        @Override
        public void onError(ExceptionHandle.ResponseException e) {
            dismissProgressDialog();
        }

        @Override
        public void onComplete() {
            dismissProgressDialog();
        }
    }
}
