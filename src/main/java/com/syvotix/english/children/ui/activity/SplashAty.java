/*
 * Shows a full-screen launch image, then routes the user once the activity has stayed in the
 * foreground for 3 seconds. The first run of each app version goes to the guide screen. A stored
 * non-zero UID triggers a server status check that leads to the index, baby-info registration or
 * login screen, and anything else goes to login. Alongside this, it asks for location permissions
 * and sends the resolved address through the presenter, logging only the outcome. Pressing back
 * twice within two seconds exits the app.
 */
package com.syvotix.english.children.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.AddOrUpdateUserAddress;
import com.syvotix.english.children.bean.UserInfoCheckBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.v2.SplashPresenter;
import com.syvotix.english.children.util.SPUtils;
import com.syvotix.english.children.util.SystemUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.sdk3rd.BaiduLocation;
import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SplashAty extends BaseActivity<SplashPresenter> implements SplashView {


    /**
     * The routing runnable; x is the handler that posts it. Both are created only by showSplash,
     * which onCreate calls before the first onResume can post.
     */
    private SplashHandler splashhandler;
    private Handler x;
    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press always shows
     * the exit toast.
     */
    private double mFirstClickTime;

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCrash();
        // The splash content is built in code rather than from a layout: a single centre-cropped
        // image filling the window.
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setImageResource(R.drawable.splash_1242_2208);
        setContentView(imageView);
        // This must run before onResume. If the handler and runnable are still null there, the
        // null checks skip posting and the screen never leaves.
        showSplash();
        uploadAddr();
    }

    private void startDebugAty(View view) {
        startActivity(new Intent(mContext, DebugAty.class));
        finish();
    }

    private void initCrash() {
        CrashUtils.init(Constants.FILES_DIR + "crash");
    }

    @SuppressLint("CheckResult")
    private void uploadAddr() {
        // Once the permission prompt resolves, one location lookup runs and its province, city,
        // district and street go to the presenter. Success and error are only logged, so routing
        // never waits on this upload.
        new RxPermissions(this).request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(aBoolean -> {
                    SplashAty instance = SplashAty.this;
                    new BaiduLocation().asynAddr(instance.mContext, (BDLocation location) -> {
                        String province = location.getProvince();
                        String city = location.getCity();
                        String district = location.getDistrict();
                        String streetAddress = location.getStreet();
                        mPresenter.getGetLetterList(province, city, district, streetAddress, new NetObserver<AddOrUpdateUserAddress>() {
                            @Override
                            public void onError(ExceptionHandle.ResponseException e) {
                                Logger.t("UploadAddress").d("" + e.message);
                            }

                            @Override
                            public void onNext(AddOrUpdateUserAddress bean) {
                                Logger.t("UploadAddress").json(bean.toString());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    });
                });
    }

    /**
     * A non-zero response code or any network error sends the user to login. Otherwise user status
     * 0 opens the index, 1 opens baby-info registration, and any other value opens login. Every
     * path finishes this activity, so back cannot return to the splash.
     */
    void go2StatusAty() {
        mPresenter.getUserInfoCheckBean(new NetObserver<UserInfoCheckBean>() {
            @Override
            public void onNext(UserInfoCheckBean bean) {
                if (bean.getCode() != 0)
                    startActivity(new Intent(mContext, LoginAty.class));
                else {
                    switch (bean.getData().getUserStatus()) {
                        case 0://跳首页
                            startActivity(new Intent(mContext, IndexAty.class));
                            break;
                        case 1://跳注册页
                            startActivity(new Intent(mContext, RegisterBabyInfoActivity.class));
                            break;
                        default://跳登录页
                            startActivity(new Intent(mContext, LoginAty.class));
                            break;
                    }
                }
                finish();
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                SplashAty.this.startActivity(new Intent(SplashAty.this.mContext, LoginAty.class));
                SplashAty.this.finish();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 闪屏界面的显示
     */
    public void showSplash() {
        x = new Handler();
        splashhandler = new SplashHandler();
    }

    /**
     * Decides the next screen; it only runs after the 3000 ms delay posted in onResume.
     */
    class SplashHandler implements Runnable {

        @Override
        public void run() {
            // The key carries the app version code, so version 12 reads "APP_FIRST_RUN12". The
            // default true treats a missing flag as a first run, which means each new version
            // shows the guide again; this class never writes the flag.
            boolean isFirstRun = (boolean) SPUtils.get(mContext,
                    "APP_FIRST_RUN" + SystemUtils.getAppVersionCode(mContext), true);
            if (isFirstRun) {
                startActivity(new Intent(mContext, GuideAty.class));
                finish();
            } else {
                // A zero UID skips the network check and goes straight to login.
                if (AppUserInfo.getUID() != 0) {
                    go2StatusAty();
                } else {
                    startActivity(new Intent(mContext, LoginAty.class));
                    finish();
                }
            }
        }
    }

    @Override
    protected boolean initImmersion() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (x != null && splashhandler != null) {
            x.removeCallbacks(splashhandler);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts a fresh full 3000 ms delay, so leaving and returning restarts the
        // countdown instead of continuing it.
        if (x != null && splashhandler != null)
            x.postDelayed(splashhandler, 3000);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 is more than 2000 ms after 0, so it shows the toast and
        // stores 10000. A press at 11500 (1500 ms later) exits; a press at 12500 (2500 ms later)
        // would show the toast again and reset the time.
        double secondClickTime = System.currentTimeMillis();
        if (secondClickTime - mFirstClickTime > 2000) {//两次点击间隔大于2秒
            ToastUtils.showToast(mContext, getString(R.string.double_click_exit_info));
            mFirstClickTime = secondClickTime;
        } else {
            AppUtils.exitApp();
        }
    }
}
