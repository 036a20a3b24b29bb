/*
 * Settings screen with a push-notification switch, cache clearing, an update check, log-out and a
 * feedback link. The update check goes through SettingPresenter, and its result comes back to
 * onSucceed, onFail or onErr. A new version leads to UpdateUtils.downloadAPK with mListener, an
 * UpdateListener whose progress polling and DownloadListener read and write mDisposable,
 * mDownloadFileUri and mustUpdate here. When install permission is missing, the flow resumes in
 * onActivityResult.
 */
package com.syvotix.english.children.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.v2.CheckNewVersionByNum;
import com.syvotix.english.children.broadcast.UpdateUtils;
import com.syvotix.english.children.p.SettingPresenter;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.util.DataCleanManager;
import com.syvotix.english.children.util.SPUtils;
import com.syvotix.english.children.util.SystemUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.UriUtils;
import com.jaeger.library.StatusBarUtil;
import com.suke.widget.SwitchButton;

import io.reactivex.disposables.Disposable;

import java.io.File;

public class SettingActivity extends BaseActivity<SettingPresenter> implements SwitchButton.OnCheckedChangeListener, SettingView {

    @BindView(R.id.switchButton)
    SwitchButton    mSwitchButton;

    @BindView(R.id.ll_clear_cache)
    LinearLayout    mLlClearCache;

    @BindView(R.id.ll_new_version)
    LinearLayout    mllNewVersion;

    @BindView(R.id.dbv_log_off)
    DesignBtnView   mDbvLogoOff;

    @BindView(R.id.ll_feekback)
    LinearLayout    mLlFeekback;

    @BindView(R.id.tv_version_number)
    TextView        mTvVersionNumber;

    @BindView(R.id.tv_clear)
    TextView        mTvClear;

    /**
     * Handle of the one-second download poll, replaced by UpdateListener and disposed when the
     * download succeeds or fails.
     */
    Disposable      mDisposable;
    /**
     * Set by DownloadListener when a download succeeds, and read by the install button and by
     * onActivityResult.
     */
    Uri             mDownloadFileUri;
    /**
     * Set from the server reply in onSucceed; DownloadListener reads it to drop the "not now"
     * install option.
     */
    boolean         mustUpdate;
    private UpdateUtils.Listener mListener = new UpdateListener(this);
    /**
     * True while a version check is in flight, so repeated taps do not send duplicate requests.
     */
    private boolean             mGetNew;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        mSwitchButton.setOnCheckedChangeListener(this);
        // Push is treated as on when no value has been stored yet.
        boolean push_tag = (boolean) SPUtils.get(mContext, "PUSH_TAG", true);
        mSwitchButton.setChecked(push_tag);
        String versionName = SystemUtils.getAppVersionName(mContext);
        mTvVersionNumber.setText(versionName);

        // If measuring the cache throws, the label falls back to "0KB" instead of staying empty.
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
            mTvClear.setText(totalCacheSize);
        } catch (Exception e) {
            mTvClear.setText("0KB");
            e.printStackTrace();
        }

    }

    @OnClick({R.id.switchButton, R.id.ll_clear_cache, R.id.ll_new_version, R.id.dbv_log_off, R.id.ll_feekback})
    public void onClickSubmit(View view) {
        switch (view.getId()) {
            // Switch changes are handled in onCheckedChanged, so a click here does nothing.
            case R.id.switchButton:
                break;
            case R.id.ll_clear_cache:
                new CustomDialog(mContext).setLeftIconStyle(true).setTwoButtonStyle(true, false).setMsg("是否清理缓存？").setOnLeftListener("否", null)
                        .setOnRightListener("是", dialog -> {
                            DataCleanManager.clearAllCache(mContext);
                            ToastUtils.show("清理完成");
                            try {
                                // Re-measure after clearing so the label shows what is left; a
                                // failure here leaves the old text.
                                String totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
                                mTvClear.setText(totalCacheSize);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }).show();
                break;
            case R.id.ll_new_version:
                //检查软件更新
                if (mGetNew)
                    return;
                // Reset to false by the request-code-0 branches of onSucceed, onFail and onErr,
                // which are the only things that re-enable the check.
                mGetNew = true;
                int appVersionCode = AppUtils.getAppVersionCode();
                mPresenter.getCheckNewVersionByNum(appVersionCode);
                break;
            case R.id.dbv_log_off:
                //“切换账号”
                new CustomDialog(mContext).setLeftIconStyle(true).setTwoButtonStyle(true, false).setMsg("是否退出当前账号？").setOnLeftListener("否", null)
                        .setOnRightListener("是", dialog -> {
                            // Clearing the user id, opening the login screen and finishing this
                            // activity leaves the login screen in place of settings.
                            AppUserInfo.clearUID();
                            startActivity(new Intent(mContext, LoginAty.class));
                            finish();
                        }).show();
                break;
            case R.id.ll_feekback:
                ActivityUtils.startActivity(FeedbackActivity.class);
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // The new state is stored at once, even when turning off still waits for the user to
        // confirm.
        SPUtils.put(mContext, "PUSH_TAG", isChecked);
        if (isChecked) {
            JPushInterface.resumePush(mContext);
        } else {
            // Turning off asks first: cancelling or the left button puts the switch back on and
            // resumes push, and only the right button keeps it off and stops push.
            new CustomDialog(mContext).setTitle("温馨提示").setLeftIconStyle(true)
                    .setTwoButtonStyle(true, false).setMsg("关闭推送设置后，您将无法第一时间接收到").setMsg2("上课提醒哦！").setOnCancelListener(dialog -> {
                mSwitchButton.setChecked(true);
                JPushInterface.resumePush(mContext);
            })
                    .setOnLeftListener("取消", dialog -> {
                        mSwitchButton.setChecked(true);
                        JPushInterface.resumePush(mContext);
                    })
                    .setOnRightListener("关闭推送", dialog -> {
                        mSwitchButton.setChecked(false);
                        JPushInterface.stopPush(mContext);
                    }).show();
        }

    }

    @Override
    public void showProgress() {
        showProgressDialog();
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void onErr(int requestCode, Object msg) {
        switch (requestCode) {
            // Case 0 is the only request code handled; it re-enables the update check.
            case 0:
                mGetNew = false;
                ToastUtils.show("检测失败");
                break;
        }
    }

    @Override
    public void onFail(int requestCode, Object msg) {
        switch (requestCode) {
            case 0:
                mGetNew = false;
                ToastUtils.show("获取版本信息失败");
                break;
        }
    }

    /**
     * 从uri安装APK
     *
     * @param uri
     */
    final void installFromUri(final Uri uri) {
        try {
            // A missing file and any exception, including a null result from the conversion, all
            // show the same retry message.
            final File file = UriUtils.uri2File(uri);
            if (!file.exists()) {
                ToastUtils.show("更新失败,请重试或者从应用商店更新");
                return;
            }
            AppUtils.installApp(file);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show("更新失败,请重试或者从应用商店更新");
        }
    }

    @Override
    public void onSucceed(int requestCode, Object msg) {
        switch (requestCode) {
            // Request code 0 is the version check; the flag is cleared first so every outcome
            // allows another check.
            case 0:
                mGetNew = false;
                CheckNewVersionByNum.DataBean bean = ((CheckNewVersionByNum) msg).getData();
                final String downPath = bean.getDownPath();
                // Only a value of 1 means a newer build exists; any other value shows "no update".
                if (bean.getHaveNewVersion() == 1) {
                    CustomDialog customDialog = new CustomDialog(mContext);
                    CustomDialog.DialogCallback onRightListener;
                    CustomDialog.DialogCallback onLeftListener;

                    // For a forced update the dialog cannot be dismissed, and "no" exits the app
                    // instead of closing the dialog.
                    mustUpdate = bean.getIsMustUpdate() == 1;
                    if (mustUpdate) {
                        customDialog.setCancelable(false);
                        customDialog.setCanceledOnTouchOutside(false);
                        onLeftListener = dialog12 -> AppUtils.exitApp();
                        onRightListener = dialog1 -> UpdateUtils.getInstance().downloadAPK(getActivity(), downPath, true, mListener);
                    } else {
                        onLeftListener = Dialog::dismiss;
                        onRightListener = dialog1 -> UpdateUtils.getInstance().downloadAPK(getActivity(), downPath, false, mListener);
                    }
                    customDialog
                            .setLeftIconStyle(true)
                            .setTwoButtonStyle(false, true)
                            .setMsg("检测到新版本，是否更新？")
                            .setOnLeftListener("否", onLeftListener)
                            .setOnRightListener("是", onRightListener)
                            .show();
                } else {
                    ToastUtils.show("暂无更新");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理权限
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9527 is the request code DownloadListener uses to open the install-permission settings;
        // only RESULT_OK retries the stored download.
        if (requestCode == 9527) {
            if (resultCode == RESULT_OK) {
                installFromUri(mDownloadFileUri);
            } else if (resultCode == RESULT_CANCELED) {
                ToastUtils.showLong("请打开安装权限重试");
            }
        }
    }

}
