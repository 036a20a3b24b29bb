/*
 * Shows the current user's reservation web page in a WebView, with a LoadView overlay stacked
 * above it that shows loading, success or empty states. lazyLoad first configures the WebView and
 * then loads the page. loadData shows the loading state and clears mLoadFailed. A progress
 * callback at 100 hides the overlay unless an error callback has set mLoadFailed. An HTTP 404 or
 * 500 (API 23 and up), or an error-like page title (below 23), blanks the page and shows the empty
 * view, whose tap reloads. The page's JavaScript calls methods on the injected "bin" object to
 * record analytics events, and one of those methods also opens PayActivity.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.bean.v2.H5ParamBean;
import com.syvotix.english.children.ui.activity.PayActivity;
import com.syvotix.english.children.ui.fragment.BaseFragment;
import com.syvotix.english.children.ui.view.LoadView;
import com.syvotix.english.children.util.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class YuekeNormalUserH5Fragment extends BaseFragment {

    public static final String BaseUrl = "https://h5.example";
    /**
     * The prefix ends in "uid=", so appending the user id to it completes the query string.
     */
    public static final String URL_NO_UID = BaseUrl + "/ips/reservations.htm?uid=";
    private LoadView mLoadView;
    private WebView mWebView;
    /**
     * Set by both error callbacks and cleared at the start of every loadData, so a failed load
     * keeps its empty view even when progress later reaches 100.
     */
    private boolean mLoadFailed;

    @Override
    public View onCreateView (@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The WebView is added before the LoadView so that, in the FrameLayout, the overlay is
        // drawn on top of the page.
        FrameLayout layout = new FrameLayout(getContext());
        mLoadView = new LoadView(getContext());
        mWebView = new WebView(getContext());
        layout.addView(mWebView);
        layout.addView(mLoadView);
        return layout;
    }

    @Override
    public void onDestroyView () {
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy() so the destroyed view is no
            // longer in the hierarchy.
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroyView();
    }

    /**
     * Built by a field initializer, so the UID is read once when this fragment instance is
     * created, and every later load or reload uses that same value.
     */
    String url = URL_NO_UID + AppUserInfo.getUID();
    @Override
    protected void lazyLoad () {
        // initView must run first so that the clients, settings and "bin" interface are in place
        // before the first request starts.
        initView();
        loadData();
    }

    @SuppressLint ("SetJavaScriptEnabled")
    private void initView () {
        // Both the empty view and the error view retry through loadData, but the error callbacks
        // here switch to LoadView.EMPTY, so the empty view's retry is the one users reach.
        mLoadView.setEmptyView("暂无数据", "点击刷新", v -> loadData());
        mLoadView.setErrView("加载失败", "点击刷新", v -> loadData());

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged (WebView view, int newProgress) {
                // Progress may reach 100 after the fragment is detached, so the overlay is only
                // hidden while an activity is attached and the load has not failed.
                if (newProgress == 100 && getActivity() != null && !mLoadFailed) {
                    hideProgress();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle (WebView view, String title) {
                super.onReceivedTitle(view, title);
                // onReceivedHttpError is only delivered from API 23, so older devices fall back to
                // checking the page title for error markers.
                if (Build.VERSION.SDK_INT < 23) {
                    if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                        // Clears the error page first, then shows the overlay's error view so
                        // the user can retry.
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
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                Logger.t("URL").d(url);
                // The text after the first "tel:" is kept only for the fallback toast (for
                // "tel:123" it is "123"), while the dialer intent receives the whole URL.
                if (url.contains("tel:")) {
                    String tel = url.substring(url.indexOf("tel:") + "tel:".length());
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "拨号异常，请手动拨打:\n" + tel, Toast.LENGTH_SHORT).show();
                    }
                    // Returning true stops the WebView from trying to load the tel link itself,
                    // whether or not the dialer opened.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            @TargetApi (23)
            public void onReceivedHttpError (WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // 404和500时显示本地的错误页
                final int statusCode = errorResponse.getStatusCode();
                // Only main-frame responses count, so a failing image or script doesn't replace
                // the whole page; other status codes are left to the page.
                if (request.isForMainFrame() && (404 == statusCode || 500 == statusCode)) {
                    mLoadFailed = true;
                    view.loadUrl("about:blank");// 避免出现默认的错误界面
                    mLoadView.setShowType(LoadView.EMPTY);
                }
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置加载方式
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setAppCacheEnabled(true);// 开启 Application Caches 缓存
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//适应内容大小
        webSettings.setUseWideViewPort(true);// 大视图模式
        webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起使网页自适应
        webSettings.setJavaScriptEnabled(true);//是否能使用js
        webSettings.setGeolocationEnabled(true);//是否使用地理位置
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条在WebView里面
        // Only methods marked @JavascriptInterface are reachable from the page as bin.<name>(...),
        // and WebView calls them on its own background thread rather than the main thread.
        mWebView.addJavascriptInterface(new JSInterface(), "bin");//向页面的JS注入接口对象
    }

    private void loadData () {
        // The overlay is updated only while the fragment is attached to an activity.
        if (getActivity() != null) {
            showProgress();
        }
        // The flag is cleared before loading so that an earlier failure cannot stop this load's
        // overlay from being hidden.
        mLoadFailed = false;
        mWebView.loadUrl(url);
    }

    @Override
    public boolean onBackPressed () {
        // Back first walks the WebView's history and consumes the press, and only reaches the base
        // behaviour when there is no page left to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void showProgress () {
        mLoadView.setShowType(LoadView.LOADING);
    }

    @Override
    public void hideProgress () {
        mLoadView.setShowType(LoadView.SUCCEED);
    }

    /**
     * Each method records an analytics event named after itself; only aboutclass_pay_android reads
     * its params argument.
     */
    private class JSInterface {
        @JavascriptInterface
        public void Getaboutclass_getfreecourse (String params) {
            // This call records two events, one with the prefixed name and one without.
            MobclickAgent.onEvent(getContext(), "aboutclass_getfreecourse");
            MobclickAgent.onEvent(getContext(), "Getaboutclass_getfreecourse");
        }

        @JavascriptInterface
        public void aboutclass_confirmgetclass (String params) {
            MobclickAgent.onEvent(getContext(), "aboutclass_confirmgetclass");
        }

        @JavascriptInterface
        public void aboutclass_upgradeVIPforfreecourse (String params) {
            MobclickAgent.onEvent(getContext(), "aboutclass_upgradeVIPforfreecourse");
        }

        @JavascriptInterface
        public void aboutclass_firstcourse (String params) {
            MobclickAgent.onEvent(getContext(), "aboutclass_firstcourse");
        }

        @JavascriptInterface
        public void aboutclass_secondcourse (String params) {
            MobclickAgent.onEvent(getContext(), "aboutclass_secondcourse");
        }

        @JavascriptInterface
        public void aboutclass_upgradeVIPforcourse (String params) {
            MobclickAgent.onEvent(getContext(), "aboutclass_upgradeVIPforcourse");
        }

        @JavascriptInterface
        public void aboutclass_pay_ios (String params) {
            MobclickAgent.onEvent(getContext(), "aboutclass_pay_ios");
        }

        @JavascriptInterface
        public void aboutclass_pay_ios_contact (String params) {
            MobclickAgent.onEvent(getContext(), "aboutclass_pay_ios_contact");
        }

        @JavascriptInterface
        public void aboutclass_pay_android (String params) {
            MobclickAgent.onEvent(getContext(), "aboutclass_pay_android");
            // The params argument is a JSON string parsed by Gson into H5ParamBean, and its cid is
            // passed to PayActivity as the "CID" extra.
            H5ParamBean h5ParamBean = new Gson().fromJson(params, H5ParamBean.class);
            Intent intent = new Intent(getActivity(), PayActivity.class);
            intent.putExtra("CID", h5ParamBean.getCid());
            startActivity(intent);
        }

        @JavascriptInterface
        public void aboutclass_ContactCustomerService (String params) {
            MobclickAgent.onEvent(getContext(), "aboutclass_ContactCustomerService");
        }
    }
}
