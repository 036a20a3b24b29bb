package com.syvotix.english.children.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.util.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;

public class AttentionRewardActivity extends BaseActivity implements AttentionRewardView {


    public static final String URL = "https://portal.example/ips/activity/yy.htm";
    @BindView(R.id.wv)
    WebView mWebview;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_attention_reward);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        WebSettings webSettings = mWebview.getSettings();
        //设置支持javaScript脚本
        webSettings.setJavaScriptEnabled(true);
        // 不使用缓存：
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebview.setWebViewClient(new HelloWebViewClient());
        mWebview.setWebChromeClient(new WebViewClientChrome());
        // Invoking this callback finishes the activity, so the page never stays open without the
        // dialog logic around it.
        showProgressDialog(dialog -> finish());
        mWebview.loadUrl(URL);
    }


    private class WebViewClientChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                // 网页加载完成
                dismissProgressDialog();
            }
            super.onProgressChanged(view, newProgress);

        }
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.d("url=" + url);
            // An empty URL is swallowed by returning true, so nothing is loaded.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            // Links with this scheme cannot load in a WebView, so they go to an external app.
            // Every other URL is reloaded in this view.
            if (url.startsWith("weixin://")) {//微信
                toWechat(url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private void toWechat(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("打开失败, 请尝试联系客服");
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back one page while the WebView has history. The activity closes only from the
        // first page.
        if (mWebview != null && mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
