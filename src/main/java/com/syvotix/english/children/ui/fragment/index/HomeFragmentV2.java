/*
 * Shows the home screen: a rotating banner, six practice thumbnails and course entry buttons, and
 * swaps the content area for an in-page web view when a banner is tapped. When the view is created
 * it resets to content mode. It then asks the presenter for banner and video data and the
 * user-info presenter for profile data. Results come back through the HomeFragmentView callbacks,
 * which fill the banner and thumbnails. The video list from the last onSucceed is kept so that
 * clicks can open that list at a chosen index. A back press closes the web view first and only
 * then falls through to the base class.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.DefaultPageNew;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.GetAllVideoQuestionList;
import com.syvotix.english.children.bean.UserInfoBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.UserInfoPresenter;
import com.syvotix.english.children.ui.activity.HomeSleepAty;
import com.syvotix.english.children.ui.activity.v2.AbcListAty;
import com.syvotix.english.children.ui.activity.v2.DcListAty;
import com.syvotix.english.children.ui.activity.v2.KyListAty;
import com.syvotix.english.children.ui.fragment.BaseFragment;
import com.syvotix.english.children.ui.view.LoadView;
import com.syvotix.english.children.ui.view.TitleView;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragmentV2 extends BaseFragment<HomeFragmentPresenter> implements HomeFragmentView {
    @BindView(R.id.banner)
    ConvenientBanner<DefaultPageNew.DataBean.BannerBean> banner;
    @BindView(R.id.home_item_0)
    ImageView homeItem0;
    @BindView(R.id.home_item_1)
    ImageView homeItem1;
    @BindView(R.id.home_item_2)
    ImageView homeItem2;
    @BindView(R.id.home_item_3)
    ImageView homeItem3;
    @BindView(R.id.home_item_4)
    ImageView homeItem4;
    @BindView(R.id.home_item_5)
    ImageView homeItem5;
    @BindView(R.id.view_content)
    View mViewContent;
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.load_view)
    LoadView mLoadView;
    @BindView(R.id.group_webview)
    Group groupWebview;

    /**
     * Starts as an empty list so the failure callbacks can clear it and still pass setBanner a
     * non-null list before any success arrives.
     */
    private List<DefaultPageNew.DataBean.BannerBean> mBannerList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Null until onSucceed runs; the thumbnail click cases check it first, so a tap made before
     * the data arrives does nothing.
     */
    private List<GetAllVideoQuestionList.DataBean.VideoListBean> mVideoList;
    private UserInfoPresenter mUserInfoPresenter;
    private boolean mLoadFailed;

    @Override
    protected HomeFragmentPresenter createPresenter() {
        return new HomeFragmentPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here; the binder returned is kept
        // for onDestroyView.
        View view = inflater.inflate(R.layout.fragment_home2, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView puts the screen into content mode, and the user-info presenter
        // has to exist before loadData, which calls it.
        initView();
        mUserInfoPresenter = new UserInfoPresenter(this);
        loadData();
    }

    /**
     * 加载首页数据
     */
    private void loadData() {
        // Skips all requests once the fragment is detached; the profile callback repeats this
        // check because it may arrive after detach.
        if (getContext() == null) return;
        mPresenter.getDefaultPageNew();
        // Requests the range 0 to Integer.MAX_VALUE, so the whole video list comes back in one
        // call.
        mPresenter.getGetAllVideoQuestionList(0, Integer.MAX_VALUE);
        mUserInfoPresenter.getUserInfoBean(new NetObserver<UserInfoBean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(UserInfoBean userInfoBean) {
                if (getContext() == null) return;
                if (userInfoBean == null) return;
                String childHeadImage = userInfoBean.getChildHeadImage();
                String childName = userInfoBean.getChildName();
                int childAge = userInfoBean.getChildAge();
                int childSex = userInfoBean.getChildSex();
                String parentHeadImage = userInfoBean.getParentHeadImage();
                String parentName = userInfoBean.getParentName();
                int parentSex = userInfoBean.getParentSex();
                // Profile values go only into the shared AppUserInfo store; nothing on this screen
                // is redrawn from them.
                AppUserInfo.setUSER_NAME(childName);
                AppUserInfo.setUSER_AGE(childAge);
                AppUserInfo.setChildSex(childSex);
                AppUserInfo.setUSER_HEAD_IMAGE(childHeadImage);
                AppUserInfo.setParentName(parentName);
                AppUserInfo.setParentSex(parentSex);
                AppUserInfo.setParentHeadImage(parentHeadImage);
            }

            @Override
            public void onComplete() {

            }

            @Override
            protected void onStart() {
            }

            @Override
            public void onError(ExceptionHandle.ResponseException ex) {
                // A profile error is only logged; the banner and video requests are not sent
                // again.
                Logger.t("HomeFragmentV2").d("getUserInfoBean failed");
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroyView();
        // Nulls every bound view, so no callback that arrives after this may touch the view
        // fields.
        unbinder.unbind();
    }

    @Override
    protected void distributeEvent(EventMsg eventMsg) {

        switch (eventMsg.getTag()) {

        }
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        closeWebView();
    }

    /**
     * Switches to web mode: the back arrow is shown and wired to closeWebView, the web group is
     * shown and the home content hidden, then the clients are set and the link is loaded.
     */
    private void showWebView(String linkurl) {
        ImageView leftView = mTitleView.getLeftView();
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(v -> closeWebView());
        groupWebview.setVisibility(View.VISIBLE);
        mViewContent.setVisibility(View.GONE);
        initWebView(linkurl);
        loadBannerLink(linkurl);
    }

    private void loadBannerLink(String linkurl) {
        // Loading a blank page first clears the previous link's content before the new page
        // starts.
        mWebView.loadUrl("about:blank");
        if (getActivity() != null) {
            // Sets LoadView to type 0 before loading; the chrome client sets 1 at progress 100,
            // and an HTTP 404 or 500 sets 2.
            mLoadView.setShowType(LoadView.LOADING);
        }
        mLoadFailed = false;
        mWebView.loadUrl(linkurl);
    }

    /**
     * Runs on every banner tap and replaces both clients.
     */
    private void initWebView(final String url) {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    if (getActivity() != null && !mLoadFailed) {
                        mLoadView.setShowType(LoadView.SUCCEED);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // onReceivedHttpError is only called from API 23, so older devices instead scan
                // the page title for "404", "500" or "Error".
                if (Build.VERSION.SDK_INT < 23) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        mLoadFailed = true;
                        view.loadUrl("about:blank");
                        ToastUtils.show("加载失败");
                        mLoadView.setShowType(LoadView.EMPTY);
                    }
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger.t("URL").d(url);
                // Any URL containing "tel:" opens the dialer instead of loading; for "tel:123" the
                // toast shows "123" if no dialer starts. Returning true stops the WebView from
                // navigating there.
                if (url.contains("tel:")) {// 处理拨号
                    String s = url.substring(url.indexOf("tel:") + "tel:".length());
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "拨号异常，请手动拨打:\n" + s, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                int statusCode = errorResponse.getStatusCode();
                // Only 404 and 500 blank the page; other error statuses leave whatever was loaded.
                if (request.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                    mLoadFailed = true;
                    view.loadUrl("about:blank");
                    mLoadView.setShowType(LoadView.EMPTY);
                }
            }
        });
        final WebSettings webSettings = mWebView.getSettings();
        // Pages are always fetched from the network rather than the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);// 应用可以有缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);// 需要JS
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能

        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * Returns to content mode; the back arrow is made invisible rather than gone, so it still
     * takes its space in the title.
     */
    private void closeWebView() {
        mTitleView.getLeftView().setVisibility(View.INVISIBLE);
        mViewContent.setVisibility(View.VISIBLE);
        groupWebview.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the banner pages from list and auto-turns them every 5000 ms; clicks read the same
     * list by position, so position 2 opens the third banner's link in the web view.
     */
    private void setBanner(@NonNull final List<DefaultPageNew.DataBean.BannerBean> list) {
        banner
                .setPages(new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return new RvHolder(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.layout_item_banner;
                    }
                }, list)
                .setOnItemClickListener(position -> {
                    showWebView(list.get(position).getLinkUrl());
                })
                .startTurning(5000);
    }

    /**
     * Holds one banner page: initView finds the image view once, and updateUI loads that page's
     * banner image on each bind.
     */
    private class RvHolder extends Holder<DefaultPageNew.DataBean.BannerBean> {
        private ImageView imageView;

        RvHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.iv_banner_item_img);
        }

        @Override
        public void updateUI(DefaultPageNew.DataBean.BannerBean data) {
            // The banner's image path is appended to a fixed host, so getAdImg must return the
            // path part of the address.
            String imgUrl = "http://video.host.example" + data.getAdImg();
            ImageUtils.loadRoundImage(getActivity(), imgUrl, imageView, 10);
        }
    }

    /**
     * All ten views route here; both switches run on every click, but their ids do not overlap, so
     * only one case acts.
     */
    @OnClick({R.id.home_item_gs, R.id.home_item_zm, R.id.home_item_dc, R.id.home_item_0, R.id.home_item_1, R.id.home_item_2, R.id.home_item_3, R.id.home_item_4, R.id.home_item_5, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.home_item_gs:
                startActivity(new Intent(getContext(), HomeSleepAty.class));
                break;
            case R.id.home_item_zm:
                // 跳转字母课程
                startActivity(new Intent(getContext(), AbcListAty.class));
                break;
            case R.id.home_item_dc:
                // 跳转单词课程
                startActivity(new Intent(getContext(), DcListAty.class));
                break;
        }

        switch (view.getId()) {
            case R.id.tv_more:
                // 口语练习更多
                KyListAty.startWithData((ArrayList<GetAllVideoQuestionList.DataBean.VideoListBean>) mVideoList, -1);
                break;
            case R.id.home_item_0:
                // Each thumbnail needs the list to reach its index: home_item_3, for example,
                // opens index 3 only if at least four videos were loaded.
                if (mVideoList == null || mVideoList.size() < 1) return;
                // 口语练习 选中第1条
                KyListAty.startWithData((ArrayList<GetAllVideoQuestionList.DataBean.VideoListBean>) mVideoList, 0);
                break;
            case R.id.home_item_1:
                if (mVideoList == null || mVideoList.size() < 2) return;
                // 口语练习 选中第2条
                KyListAty.startWithData((ArrayList<GetAllVideoQuestionList.DataBean.VideoListBean>) mVideoList, 1);
                break;
            case R.id.home_item_2:
                if (mVideoList == null || mVideoList.size() < 3) return;
                // 口语练习 选中第3条
                KyListAty.startWithData((ArrayList<GetAllVideoQuestionList.DataBean.VideoListBean>) mVideoList, 2);
                break;
            case R.id.home_item_3:
                if (mVideoList == null || mVideoList.size() < 4) return;
                // 口语练习 选中第4条
                KyListAty.startWithData((ArrayList<GetAllVideoQuestionList.DataBean.VideoListBean>) mVideoList, 3);
                break;
            case R.id.home_item_4:
                if (mVideoList == null || mVideoList.size() < 5) return;
                // 口语练习 选中第5条
                KyListAty.startWithData((ArrayList<GetAllVideoQuestionList.DataBean.VideoListBean>) mVideoList, 4);
                break;
            case R.id.home_item_5:
                if (mVideoList == null || mVideoList.size() < 6) return;
                // 口语练习 选中第6条
                KyListAty.startWithData((ArrayList<GetAllVideoQuestionList.DataBean.VideoListBean>) mVideoList, 5);
                break;
        }
    }

    @Override
    public void onSucceed(List<GetAllVideoQuestionList.DataBean.VideoListBean> list) {
        // Stored before the empty check, so an empty result still replaces the earlier list.
        mVideoList = list;
        if (mVideoList == null || mVideoList.size() == 0) {
            ToastUtils.show("口语练习暂无数据");
            return;
        }
        // Video index i fills homeItem i, the thumbnail whose click opens video i.
        List<ImageView> homeItemList = new ArrayList<>();
        homeItemList.add(homeItem0);
        homeItemList.add(homeItem1);
        homeItemList.add(homeItem2);
        homeItemList.add(homeItem3);
        homeItemList.add(homeItem4);
        homeItemList.add(homeItem5);
        for (int i = 0; i < mVideoList.size(); i++) {
            GetAllVideoQuestionList.DataBean.VideoListBean videoListBean = mVideoList.get(i);
            // Only six views exist; with eight videos the loop stops after index 5 and the rest
            // get no image.
            if (i >= homeItemList.size()) {
                return;
            }
            ImageView imageView = homeItemList.get(i);
            String img_url = "http://video.host.example" + videoListBean.getImgUrl();
            ImageUtils.loadRoundImage(getActivity(), img_url, imageView, 10);
        }
    }

    @Override
    public void onBannerSucceed(List<DefaultPageNew.DataBean.BannerBean> list) {
        // Keeps the delivered list itself, so a later failure clears this same list.
        mBannerList = list;
        setBanner(mBannerList);
    }

    @Override
    public void onBannerFail(String msg) {
        // Failure and error both reset the banner with an empty list, which drops any earlier
        // pages.
        mBannerList.clear();
        setBanner(mBannerList);
    }

    @Override
    public void onBannerErr(Throwable t) {
        mBannerList.clear();
        setBanner(mBannerList);
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press while the web view is showing, returning to content instead of
        // leaving the screen.
        if (mWebView != null && mWebView.getVisibility() == View.VISIBLE) {
            closeWebView();
            return true;
        }
        return super.onBackPressed();
    }

}
