/*
 * Shows one remote page in a WebView with JavaScript on and caching off, and covers it with a
 * progress dialog until loading is done. HelloWebViewClient keeps every link inside the same
 * WebView, and WebViewClientChrome closes the dialog once progress reaches 100. The error and SSL
 * callbacks only fall through to the default WebViewClient behaviour.
 */
package com.syvotix.english.children.ui.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.jaeger.library.StatusBarUtil;

public class AboutUsActivity extends BaseActivity implements AboutUsView {


    /**
     * Loaded once, from initView; later pages come only from links followed inside the WebView.
     */
    public static final String About_URL = "https://portal.example/App/User/IOSAboutCompany.aspx";


    /**
     * Stays null until ButterKnife.bind in onCreate has run.
     */
    @BindView(R.id.wv_about_us)
    WebView mWvAboutus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_about_us);
        // Must come after setContentView, because binding looks up wv_about_us in the inflated
        // layout, and before initView, which uses the bound WebView.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        WebSettings webSettings = mWvAboutus.getSettings();
        //设置支持javaScript脚本
        webSettings.setJavaScriptEnabled(true);
        // 不使用缓存：
        mWvAboutus.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Both clients are attached before loadUrl, so the first load already reports its links
        // and progress to them.
        mWvAboutus.setWebViewClient(new HelloWebViewClient());
        mWvAboutus.setWebChromeClient(new WebViewClientChrome());
        // The dialog is shown before loading starts, and the callback passed here finishes the
        // activity when it is invoked.
        showProgressDialog(dialog -> finish());
        mWvAboutus.loadUrl(About_URL);
    }

    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mWvAboutus.loadUrl(url);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            mWvAboutus.loadUrl(request.getUrl().toString());
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    private class WebViewClientChrome extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only full progress dismisses the dialog. Each later navigation in the page reaches
            // 100 again, so the dismiss call repeats.
            if (newProgress == 100) {
                // 网页加载完成
                dismissProgressDialog();
            }
            super.onProgressChanged(view, newProgress);

        }
    }

}
