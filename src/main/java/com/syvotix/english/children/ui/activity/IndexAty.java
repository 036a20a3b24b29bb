/*
 * Runs the app's main screen: four tab fragments in a pager, a bottom bar whose child views act as
 * tabs, a title bar and a status-bar backdrop whose colour follows the tab. onCreate builds the
 * fragments, pager and tab bar in that order, then asks the presenter for a version check and a
 * dialog check. Results come back through onSucceed, onFail and onErr, keyed by the what code. The
 * third tab's fragment depends on the VIP level in AppUserInfo and is swapped in the shared
 * mFragmentList when a user-info check reports a different level. A found update is downloaded and
 * polled once a second through UpdateUtils, then offered for install, with a detour through the
 * unknown-sources settings screen on Android O and later that returns via onActivityResult.
 */
package com.syvotix.english.children.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.OM_CheckAction;
import com.syvotix.english.children.bean.UserInfoCheckBean;
import com.syvotix.english.children.bean.v2.CheckNewVersionByNum;
import com.syvotix.english.children.broadcast.UpdateUtils;
import com.syvotix.english.children.listener.OnDownloadListener;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.p.IndexPresenter;
import com.syvotix.english.children.ui.activity.public_class.PublicClassV2Aty;
import com.syvotix.english.children.ui.fragment.BaseFragment;
import com.syvotix.english.children.ui.fragment.index.HomeFragmentV2;
import com.syvotix.english.children.ui.fragment.index.MineFragment;
import com.syvotix.english.children.ui.fragment.index.PublicClassFragment;
import com.syvotix.english.children.ui.fragment.index.YueKeTestUserFragment;
import com.syvotix.english.children.ui.fragment.index.YueKeVIPUserFragment;
import com.syvotix.english.children.ui.fragment.index.YuekeNormalUserH5Fragment;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.CustomViewPager;
import com.syvotix.english.children.ui.view.RewardDialog;
import com.syvotix.english.children.ui.view.TitleView;
import com.syvotix.english.children.util.HandleBackUtil;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.RxUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.UriUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * desc:主页Activity
 */
public class IndexAty extends BaseActivity<IndexPresenter> implements IndexView {
    /**
     * Page index and tab index are the same number, so page i is shown by the bottom bar's child
     * i.
     */
    @BindView(R.id.main_vp)
    CustomViewPager mViewPager;
    /**
     * Each child view is one tab. refreshTabByIndex calls getChildAt with every page index, so the
     * layout needs a child for each of the four pages.
     */
    @BindView(R.id.main_bottom_switcher_container)
    LinearLayout mBottomLayout;
    /**
     * Sized to the status bar height in onCreate, and recoloured per tab in initSelectIndex.
     */
    @BindView(R.id.index_aty_top_bg)
    ImageView mIndexAtyTopBg;
    @BindView(R.id.title_bar)
    TitleView mTitleView;

    private VPAdapter mAdapter;
    /**
     * Order is home, public class, booking and mine. VPAdapter keeps this same list object, so
     * replacing slot 2 in changeVipFragment changes what the pager shows.
     */
    ArrayList<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Last index passed to refreshFragmentByIndex. changeVipFragment restores it after resetting
     * the adapter.
     */
    private int mCurIndex;
    /**
     * Indexed by tab position in initSelectIndex. It is filled during field initialisation from
     * App.sContext, so that context must already be set when this activity is constructed.
     */
    private String[] titles = {App.sContext.getString(R.string.title_home), App.sContext.getString(R.string.title_reserve), App.sContext.getString(R.string.title_time), App.sContext.getString(R.string.title_mine)};
    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press is always
     * more than 2000 ms later and only shows the hint.
     */
    private double mFirstClickTime;
    /**
     * Set when a download succeeds. Both the install button and onActivityResult read it.
     */
    Uri mDownloadFileUri;
    /**
     * The one-second download status poll. It is disposed before a new poll starts and once the
     * download succeeds or fails.
     */
    Disposable mDisposable;
    /**
     * Set from the version check in onSucceed. The install prompt reads it to decide whether to
     * offer a "not now" button.
     */
    boolean mustUpdate;

    public static int CATE_ID_ABC = 1;
    public static int CATE_ID_XK = 2;
    public static int CATE_ID_GSGD = 3;
    public static int CATE_ID_QJXX = 4;
    public static int CATE_ID_QZKY = 5;
    public static int CATE_ID_SLEEP = 6;

    // 时光机背景
    private int mTimeBgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_index);
        ButterKnife.bind(this);
        // ButterKnife.bind must come first because initView and the later backdrop sizing use the
        // bound views.
        initView();
        isRegister();
        getUpdate();
        requestDialog();
        checkLoginInfo();
        // 因JPush消息的点击导致屏幕打开而启动应用
        if ("JpushMessageReceiver".equals(getIntent().getStringExtra("JpushMessageReceiver"))) {
            // The public class screen opens on top of this one only when the launch intent carries
            // that extra with exactly the value of its key.
            Intent intent = new Intent(IndexAty.this, PublicClassV2Aty.class);
            startActivity(intent);
        }

        // The backdrop gets the height of the status bar and is then lifted by the same amount
        // through its top margin, which places it behind the status bar in the immersive layout
        // enabled by initImmersion.
        mIndexAtyTopBg.getLayoutParams().height = BarUtils.getStatusBarHeight();
        BarUtils.subtractMarginTopEqualStatusBarHeight(mIndexAtyTopBg);
    }

    private void startDebugAty(View view) {
        startActivity(new Intent(mContext, DebugAty.class));
    }

    @Override
    protected IndexPresenter createPresenter() {
        // The presenter reports back through this view's onSucceed, onFail and onErr.
        return new IndexPresenter<>(this);
    }

    private void requestDialog() {
        mPresenter.checkDialog();
    }

    @Override
    protected boolean initImmersion() {
        return true;
    }

    @Override
    protected void onPause() {
        // Subscribers to ChangeTimePlayerList tell the lifecycle step apart by the number: 1 for
        // pause, 2 for stop and 0 for destroy.
        RxBus.getInstance().post(new EventMsg<>("ChangeTimePlayerList", 1, null));
        super.onPause();
    }

    @Override
    protected void onStop() {
        RxBus.getInstance().post(new EventMsg<>("ChangeTimePlayerList", 2, null));
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new EventMsg<>("ChangeTimePlayerList", 0, null));
        super.onDestroy();
    }

    /**
     * Opens login and finishes every other activity, so back cannot return to this screen with an
     * expired session.
     */
    private void staleUser() {
        ToastUtils.show("登录信息已过期,请重新登录");
        ActivityUtils.startActivity(LoginAty.class);
        ActivityUtils.finishOtherActivities(LoginAty.class);
    }

    private void getUpdate() {
        // The installed version code is sent to the server. The reply is read as a
        // CheckNewVersionByNum in onSucceed's what 0 branch.
        int c = AppUtils.getAppVersionCode();
        mPresenter.getCheckNewVersionByNum(c);
    }

    private void isRegister() {
        // Both the button and a cancel clear App.isRegister, so the trial-lesson notice is not
        // shown again after it has been seen.
        if (!App.isRegister) return;

        new CustomDialog(mContext)
                .setIcon(R.drawable.me_icon_package)
                .setMsg("您的宝宝获得了一节免费的真人外教一对一教学试听课，快来开启孩子的成长大门吧！")
                .setMsg2("稍后我们的客服将会联系您")
                .setCanceledOnTouchOutside(false)
                .setOnClickListener("我知道了", dialog -> App.isRegister = false)
                .setOnCancelListener(dialog -> App.isRegister = false)
                .show();
    }

    @Override
    protected void distributeEvent(EventMsg event) {
        // ChangAtyBg only stores mTimeBgId; any tag other than 0 or 1 leaves it unchanged, and a
        // message that is not an Integer fails the cast. GO2GC goes to tab 2, CLICK_ONE2ONE goes
        // to tab 3 and then opens the purchase screen, and BECOME_VIP rechecks the VIP level.
        switch (event.getTag()) {
            case "ChangAtyBg":
                int bgTag = (int) event.getMessage();
                if (bgTag == 1) mTimeBgId = R.drawable.times_bg_timestwo;
                else if (bgTag == 0) mTimeBgId = R.drawable.bg_time;
                break;
            case "GO2GC":
                initSelectIndex(2);
                break;
            case "CLICK_ONE2ONE":
                initSelectIndex(3);
                startActivity(new Intent(mContext, BuyMenuAty.class));
                break;
            case "BECOME_VIP":
                changeVipFragment();
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The fragments must exist before initViewPager, which reads the list size and hands the
        // list to the adapter. The bottom bar must be wired before initSelectIndex(0) marks a tab
        // as selected.
        initFragments();
        initViewPager();
        initBottomBar();
        initSelectIndex(0);
    }

    private void initFragments() {
        // On the first call the list is empty. On any later call the old fragments get onDestroy
        // before they are dropped.
        for (BaseFragment baseFragment : mFragmentList) {
            baseFragment.onDestroy();
        }

        mFragmentList.clear();

        HomeFragmentV2 homeAt = new HomeFragmentV2();
        PublicClassFragment publicAt = new PublicClassFragment();
        BaseFragment yuKeAt;
        // Level 2 gets the VIP page and level 3 the test-user page; 1 and any other value fall
        // back to the normal H5 page.
        switch (AppUserInfo.getIS_VIP()) {
            case 2:
                yuKeAt = new YueKeVIPUserFragment();
                break;
            case 3:
                yuKeAt = new YueKeTestUserFragment();
                break;
            case 1:
            default:
                yuKeAt = new YuekeNormalUserH5Fragment();
                break;
        }
        MineFragment mineAt = new MineFragment();
        mFragmentList.add(homeAt);
        mFragmentList.add(publicAt);
        mFragmentList.add(yuKeAt);
        mFragmentList.add(mineAt);
    }

    /**
     * 根据VIP等级不同, 改变约课的Fragment
     */
    private void changeVipFragment() {
        if (mFragmentList == null) return;

        // The check runs asynchronously. Errors and completion are ignored, so a failed request
        // leaves the level and the fragment unchanged.
        mPresenter.getUserInfoCheckBean(new NetObserver<UserInfoCheckBean>() {

            @Override
            public void onNext(UserInfoCheckBean userInfoCheckBean) {
                if (userInfoCheckBean.getCode() != 0) return;
                UserInfoCheckBean.DataBean data = userInfoCheckBean.getData();
                // The new level is stored and broadcast even when the fragment in slot 2 turns out
                // to be the right one already.
                AppUserInfo.setIS_VIP(data.getIsvip());

                // 将VIP等级广播给订阅事件的地方
                RxBus.getInstance().post(new EventMsg<>("SET_IS_VIP", data.getIsvip()));

                if (mFragmentList.size() <= 2) return;

                BaseFragment baseFragment = mFragmentList.get(2);
                BaseFragment yuKeAt;

                // Example: the level comes back as 3 while slot 2 holds a YueKeVIPUserFragment, so
                // a new YueKeTestUserFragment replaces it. If slot 2 already held a test-user
                // page, nothing changes.
                switch (AppUserInfo.getIS_VIP()) {
                    case 2:
                        if (baseFragment instanceof YueKeVIPUserFragment) {
                            return;
                        }
                        yuKeAt = new YueKeVIPUserFragment();
                        break;
                    case 3:
                        if (baseFragment instanceof YueKeTestUserFragment) {
                            return;
                        }
                        yuKeAt = new YueKeTestUserFragment();
                        break;
                    case 1:
                    default:
                        if (baseFragment instanceof YuekeNormalUserH5Fragment) {
                            return;
                        }
                        yuKeAt = new YuekeNormalUserH5Fragment();
                        break;
                }

                // The new fragment goes in first, then the old one gets onDestroy. Setting the
                // adapter again makes the pager rebuild its pages, and setCurrentItem puts the
                // user back on the tab they were viewing.
                mFragmentList.set(2, yuKeAt);
                if (baseFragment != null) {
                    baseFragment.onDestroy();
                }
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(mCurIndex);
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // With the limit equal to the page count (4), every page stays alive instead of being torn
        // down on a swipe.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // A swipe only moves the tab highlight. The title and backdrop colour change only through
        // initSelectIndex, which runs on tab clicks and on events.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshTabByIndex(position);
            }
        });
        mAdapter = new VPAdapter(getSupportFragmentManager());
        mAdapter.setData(mFragmentList);
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * The adapter reads the list it was given directly, so changes to mFragmentList show up once
     * the adapter is set or notified again.
     */
    class VPAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> mList;

        VPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mList.get(position);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        public void setData(List<BaseFragment> mFragmentList) {
            mList = mFragmentList;
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter uses this id to tag the fragments it keeps. A replaced fragment
            // object gets a new id, so the pager creates it rather than reattaching the fragment
            // stored under the old tag.
            return mList.get(position).hashCode();
        }
    }

    /**
     * UpdateUtils calls this with the id of the started download. The listener shows a progress
     * dialog and polls the download's status until it succeeds or fails.
     */
    private UpdateUtils.Listener mListener = new UpdateUtils.Listener() {
        @Override
        public void action(long downloadId, boolean isMustUpdate) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle("正在更新");
            progressDialog.setProgress(0);
            progressDialog.setMax(100);
            // An optional update gets a background-download button, which only closes the dialog.
            // The poll keeps running, so the install prompt still appears when the download
            // finishes.
            if (!isMustUpdate) {
                progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "后台下载", (dialog, which) -> progressDialog.dismiss());
            }
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Any earlier poll is disposed first, so at most one poll drives the dialogs.
            RxUtils.dispose(mDisposable);
            // The poll fires once per second and also stops when the activity is destroyed.
            mDisposable = Observable.interval(1, TimeUnit.SECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(aLong -> UpdateUtils.updateProgress(getActivity(), downloadId, new OnDownloadListener() {
                                        @Override
                                        public void onStatusSuccessful(Uri uri) {
                                            RxUtils.dispose(mDisposable);
                                            progressDialog.dismiss();
                                            mDownloadFileUri = uri;
                                            // From Android O on, installing an APK needs the
                                            // install-unknown-apps permission. Without it the
                                            // settings screen opens with request code 9527, and
                                            // onActivityResult completes the install from the
                                            // stored Uri.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                boolean b = getActivity().getPackageManager().canRequestPackageInstalls();
                                                if (!b) {
                                                    ToastUtils.show("请勾选,允许应用安装更新");
                                                    Uri packageUri = Uri.parse("package:" + getActivity().getPackageName());
                                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                                                    getActivity().startActivityForResult(intent, 9527);
                                                    return;
                                                }
                                            }
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setCancelable(false);
                                            builder.setTitle("下载完成");
                                            builder.setMessage("是否安装新版本?");
                                            // A mandatory update offers no "not now" button, and
                                            // the dialog cannot be cancelled.
                                            if (!mustUpdate)
                                                builder.setNegativeButton("暂不安装", (dialog, which) -> dialog.cancel());
                                            // The click handler is attached after show() instead
                                            // of here, so pressing install does not dismiss the
                                            // prompt and the user can retry if the install fails.
                                            builder.setPositiveButton("马上安装", null);
                                            AlertDialog alertDialog = builder.create();
                                            alertDialog.show();
                                            Button btnOk = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                                            btnOk.setOnClickListener(v -> installFromUri(mDownloadFileUri));
                                        }

                                        @Override
                                        public void onStatusFailed() {
                                            RxUtils.dispose(mDisposable);
                                            progressDialog.cancel();
                                            ToastUtils.show("安装包下载失败");
                                        }

                                        @Override
                                        public void onStatusPending() {
                                            ToastUtils.show("等待下载");
                                        }

                                        @Override
                                        public void onStatusRunning(float progress) {
                                            // The progress is truncated against a maximum of 100;
                                            // for example, 42.9 is shown as 42.
                                            progressDialog.setProgress((int) progress);
                                        }

                                        @Override
                                        public void onStatusPaused() {
                                            ToastUtils.show("下载已暂停");
                                        }
                                    }));
        }
    };

    /**
     * A missing file and any thrown exception both end in the same "update failed, retry or use
     * the app store" toast.
     */
    final void installFromUri(Uri uri) {
        try {
            File file = UriUtils.uri2File(uri);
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
    public void onSucceed(int what, Object result) {
        // The dialog appears only when HaveNewVersion is 1. For a mandatory update it cannot be
        // dismissed, "no" exits the app, and "yes" starts the download with the mandatory flag
        // set, which hides the background button in mListener.
        if (what == 0) {
            CheckNewVersionByNum bean = (CheckNewVersionByNum) result;
            CheckNewVersionByNum.DataBean data = bean.getData();
            String downPath = data.getDownPath();
            if (data.getHaveNewVersion() == 1) {
                CustomDialog customDialog = new CustomDialog(mContext);
                // By default "no" just dismisses the dialog; the mandatory branch replaces this.
                CustomDialog.DialogCallback left = Dialog::dismiss;
                mustUpdate = data.getIsMustUpdate() == 1;
                CustomDialog.DialogCallback right;
                if (mustUpdate) {
                    customDialog.setCancelable(false);
                    customDialog.setCanceledOnTouchOutside(false);
                    left = d -> AppUtils.exitApp();
                    right = d -> UpdateUtils.getInstance().downloadAPK(getActivity(), downPath, true, mListener);
                } else {
                    right = d -> UpdateUtils.getInstance().downloadAPK(getActivity(), downPath, false, mListener);
                }
                customDialog.setLeftIconStyle(true)
                        .setTwoButtonStyle(false, true)
                        .setMsg("检测到新版本，是否更新？")
                        .setOnLeftListener("否", left)
                        .setOnRightListener("是", right)
                        .show();
            }
        } else if (what == 1) {// 优惠关注查询
            OM_CheckAction result2 = (OM_CheckAction) result;
            String action = result2.getData().getAction();
            // Only an action of "0" counts as a reward. The flag is stored and broadcast either
            // way, and the reward dialog is shown only when it is true.
            boolean isreward = "0".equals(action);
            App.sRewardTag = isreward;
            RxBus.getInstance().post(new EventMsg<>("ATTENTION_REWARD", isreward));

            if (isreward) {
                RewardDialog dialog = new RewardDialog(getActivity());
                dialog.setListener(v -> clickDialogAction(), v -> dialog.dismiss());
                dialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //8.0权限判断
        if (requestCode == 9527) {
            if (resultCode == RESULT_OK) {
                installFromUri(mDownloadFileUri);
            } else if (resultCode == RESULT_CANCELED) {
                ToastUtils.showLong("请打开安装权限重试");
            }
        }
    }

    private void clickDialogAction() {
        ActivityUtils.startActivity(AttentionRewardActivity.class);
    }

    @Override
    public void onFail(int what, Object error) {
        // Only a failed version check (what 0) is reported; failures for other what codes stay
        // silent.
        if (what == 0) ToastUtils.show("获取更新失败");
    }

    @Override
    public void onErr(int what, Object error) {
        if (what == 0) ToastUtils.show("检测更新失败");
    }

    private void initBottomBar() {
        // All margins of the bottom bar are reset to zero.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBottomLayout.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mBottomLayout.setLayoutParams(params);
        int childCount = mBottomLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mBottomLayout.getChildAt(i);
            // The index is looked up at click time with indexOfChild, so a tab's position in the
            // layout decides which page it opens.
            childAt.setOnClickListener(v -> {
                initSelectIndex(mBottomLayout.indexOfChild(childAt));
            });
        }
    }

    private void initSelectIndex(int index) {
        // Indexes above 3 would throw here, because titles has four entries.
        String title = titles[index];
        mTitleView.setTitle(title);

        refreshFragmentByIndex(index);
        refreshTabByIndex(index);

        // Tabs 0, 1 and 3 get the yellow backdrop, while tab 2 is transparent.
        switch (index) {
            case 0:
                mIndexAtyTopBg.setBackgroundColor(getResources().getColor(R.color.yellow_FBD00E));
                break;
            case 1:
                mIndexAtyTopBg.setBackgroundColor(getResources().getColor(R.color.yellow_FBD00E));
                break;
            case 2:
                // 顶部背景设为透明
                mIndexAtyTopBg.setBackgroundColor(Color.TRANSPARENT);
                break;
            case 3:
                mIndexAtyTopBg.setBackgroundColor(getResources().getColor(R.color.yellow_FBD00E));
                break;
            default:
                break;
        }
    }

    /**
     * 修改选中状态
     *
     * @param index 选中的Tab序号
     */
    private void refreshTabByIndex(int index) {
        // Every tab is cleared before one is marked, so exactly one tab is selected afterwards.
        for (int i = 0, length = mBottomLayout.getChildCount(); i < length; i++) {
            mBottomLayout.getChildAt(i).setSelected(false);
        }

        mBottomLayout.getChildAt(index).setSelected(true);
    }

    /**
     * 切换Fragment
     *
     * @param index 索引
     */
    private void refreshFragmentByIndex(int index) {
        mCurIndex = index;
        mViewPager.setCurrentItem(index);
        // Each selection of tab 1, 2 or 3 sends a new VIP-level request; tab 0 never does.
        if (index == 1 || index == 2 || index == 3) changeVipFragment();
    }

    @Override
    public void onBackPressed() {
        // The current fragments get the back press first, and a consumed press skips the exit
        // logic.
        if (HandleBackUtil.handleBackPress(this)) return;

        // 双击退出应用
        double secondClickTime = System.currentTimeMillis();
        // Example: a press at 10000 ms followed by one at 11500 ms is 1500 ms apart and exits the
        // app. A second press at 12500 ms is 2500 ms apart, so it shows the hint again and
        // restarts the window.
        if (secondClickTime - mFirstClickTime > 2000) {
            ToastUtils.showToast(mContext, getString(R.string.double_click_exit_info));
            mFirstClickTime = secondClickTime;
        } else {
            AppUtils.exitApp();
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    public void changeBg(int resId) {
    }

    private void checkLoginInfo() {
    }
}
