/*
 * Shows a web page in a WebView, with a title bar, a progress bar and a retry layout for
 * main-frame load errors, and lets the user share it. The static starters put the URL, the title
 * and any share data into intent extras, and initView reads them back. Sharing starts either from
 * the title bar's right icon, for the v3.1 ad type only, or from page script through the
 * js_callback object. Both paths build a ShareBean and call onShare, which stores the share fields
 * and opens a new share popup; the chosen target then appends a timestamp and a target number to
 * the link.
 */
package com.syvotix.english.children.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.BannerAndPopBean;
import com.syvotix.english.children.listener.U_ShareListener;
import com.syvotix.english.children.ui.view.SharePopupWindow;
import com.syvotix.english.children.ui.view.TitleView;
import com.syvotix.english.children.util.TimeUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.sdk3rd.U_ShareUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BannerWebActivity extends BaseActivity implements View.OnClickListener, BannerWebView {

	private WebView mWebView;
	private View mLayoutNetworkError;

	private TitleView titleView;
	private SharePopupWindow mSharePopupWindow;
	/**
	 * The four share fields are overwritten by each onShare call and read when the user picks a
	 * target in the popup.
	 */
	private String shareContent;
	private String mShareLink;
	private String mShareImgPath;
	private String mShareTitle;
	private static final String KEY_AD_TYPE = "key_ad_type"; //广告类型
	private static final String AD_TYPE_V3dot1 = "ad_type_v3dot1"; //v3.1版本广告
	private static final String KEY_SHARE_IMAGE_URL = "key_share_image_url"; //分享图片地址
	private static final String KEY_SHARE_TITLE = "key_share_title"; //分享标题
	private static final String KEY_SHARE_CONTENT = "key_share_content"; //分享内容
	private static final String KEY_SHARE_SHARE_URL = "key_share_share_url"; //分享链接
	private static final String LINK_TITLE = "link_title"; //展示标题
	private static final String LINK_URL = "link_url"; //展示链接
	private static final String LINK_HAVE_SHARE = "link_have_share"; //是否需要分享

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner_web);
		titleView = findViewById(R.id.combo_titleview);
		initView();
	}

	/**
	 * Consumes long presses, enables JavaScript and wide viewport, and blocks file access.
	 * initView later installs its own WebChromeClient, which replaces the title-only one set here.
	 */
	public void homeWebViewSetting(WebView mhomeWebView) {
		mhomeWebView.setOnLongClickListener(new View.OnLongClickListener() {
			//取消长按事件
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so the WebView's default long-press
				// handling never runs.
				return true;
			}
		});
		WebSettings webSettings = mhomeWebView.getSettings();

		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(false);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowUniversalAccessFromFileURLs(false);
			webSettings.setAllowFileAccessFromFileURLs(false);
		} else {
			// Below Jelly Bean the setter is looked up by reflection; if it is absent, the
			// NoSuchMethodException is caught and only printed.
			try {
				Method m = webSettings.getClass().getMethod("setAllowUniversalAccessFromFileURLs",
					boolean.class);
				if (m != null) {
					m.invoke(webSettings, false);
				}
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		webSettings.setUseWideViewPort(true);
		mhomeWebView.getSettings().setLoadWithOverviewMode(true);
		mhomeWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				titleView.setTitle(title);
			}
		});
	}

	/**
	 * Order matters: settings, the script bridge and both clients are installed before loadUrl, so
	 * the first page already sees js_callback and reports progress, title and errors.
	 */
	protected void initView() {
		Intent intent = getIntent();
		final String title = intent.getStringExtra(LINK_TITLE);
		titleView.setTitle(title);
		mWebView = findViewById(R.id.webView);
		mLayoutNetworkError = findViewById(R.id.layout_network_error);
		mLayoutNetworkError.findViewById(R.id.tvRefresh).setOnClickListener(this);
		final ProgressBar progressBar = findViewById(R.id.progressBar);
		homeWebViewSetting(mWebView);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setDomStorageEnabled(true);
		/**
		 * 注入一个JS对象: mWebView.addJavascriptInterface(实例对象, js中对应的var对象名字);
		 * js中就可以: var c = new java_obj.xxx();
		 */
		mWebView.addJavascriptInterface(new AndroidtoJs(), "js_callback");
		// Hides the progress bar once progress reaches 100. The page's own title is used only when
		// no LINK_TITLE extra was passed, whether it is null or empty.
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setProgress(newProgress);
				if (newProgress >= 100) {
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String titleStr) {
				super.onReceivedTitle(view, titleStr);
				if (TextUtils.isEmpty(title))
					titleView.setTitle(titleStr);
			}
		});
		mWebView.setWebViewClient(new BannerWebViewClient());
		String url = intent.getStringExtra(LINK_URL);

		mWebView.loadUrl(url);

		//判断是否更新点击事件
		boolean isHaveShare=intent.getBooleanExtra(LINK_HAVE_SHARE,false);
		if(isHaveShare){
			ImageView rightView = titleView.getRightView();
			rightView.setVisibility(View.VISIBLE);
			rightView.setOnClickListener(v -> {
				// The extras are read at click time. For any ad type other than v3.1 the click
				// does nothing.
				String adType = intent.getStringExtra(KEY_AD_TYPE);
				if (AD_TYPE_V3dot1.equals(adType)) {
					ShareBean shareBean = new ShareBean();
					shareBean.title = intent.getStringExtra(KEY_SHARE_TITLE);
					shareBean.message = intent.getStringExtra(KEY_SHARE_CONTENT);
					shareBean.imageUrl = intent.getStringExtra(KEY_SHARE_IMAGE_URL);
					shareBean.url = intent.getStringExtra(KEY_SHARE_SHARE_URL);
					onShare(shareBean, true);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Retry reloads the page and hides the error layout; BannerWebViewClient shows the layout
		// again if the main frame fails once more.
		if (v.getId() == R.id.tvRefresh) {
			mWebView.reload();
			mLayoutNetworkError.setVisibility(View.GONE);
		}
	}

	/**
	 * Without a title extra, the title bar takes the page's own title.
	 */
	public static void startActivity(Context context, String url) {
		Intent intent = new Intent(context, BannerWebActivity.class);
		intent.putExtra(LINK_URL, url);
		context.startActivity(intent);
	}

	public static void startActivity(Context context, String url, String title) {
		Intent intent = new Intent(context, BannerWebActivity.class);
		intent.putExtra(LINK_URL, url);
		intent.putExtra(LINK_TITLE, title);
		context.startActivity(intent);
	}

	/**
	 * @param context       上下文
	 * @param url           页面跳转连接
	 * @param shareTitle    分享标题
	 * @param shareContent  分享内容
	 * @param shareImageUrl 分享图片连接
	 * @param shareShareUrl 分享点击连接
	 */
	public static void startActivityV3dot1(Context context, String url, String shareTitle, String shareContent,
	                                       String shareImageUrl, String shareShareUrl) {
		// Sets both the v3.1 ad type and the share flag, which the icon's click handler in
		// initView needs in order to share.
		Intent intent = new Intent(context, BannerWebActivity.class);
		intent.putExtra(LINK_URL, url);
		intent.putExtra(KEY_AD_TYPE, AD_TYPE_V3dot1);
		intent.putExtra(LINK_HAVE_SHARE, true);
		intent.putExtra(KEY_SHARE_TITLE, shareTitle);
		intent.putExtra(KEY_SHARE_CONTENT, shareContent);
		intent.putExtra(KEY_SHARE_IMAGE_URL, shareImageUrl);
		intent.putExtra(KEY_SHARE_SHARE_URL, shareShareUrl);
		context.startActivity(intent);
	}

	/**
	 * The stored fields are read later by the popup listener. A new popup is built on every call
	 * and anchored at the bottom of the screen relative to the title bar's right view.
	 */
	private void onShare(ShareBean bean, boolean showSharePop) {
		mShareLink = bean.url;
		mShareImgPath = bean.imageUrl;
		mShareTitle = bean.title;
		shareContent = bean.message;
		initSharePop(showSharePop);
		mSharePopupWindow.showAtLocation(titleView.getRightView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 分享弹窗
	 */
	private void initSharePop(boolean showSharePop) {
		// A new popup and listener are created each time, so earlier instances are not reused.
		mSharePopupWindow = new SharePopupWindow(mContext, true);
		U_ShareListener listener = new U_ShareListener(mContext);
		mSharePopupWindow.setListener(type -> {
			mSharePopupWindow.dismiss();
			String sinaContent = mContext.getString(R.string.sina_content);
			// The link gets the share time down to milliseconds. For script-triggered shares
			// (showSharePop false) it also gets an empty shareID, so picking QQ friends gives
			// link&what=<time>&shareID=3.
			String tempshareLink = mShareLink + "&what=" + TimeUtils.getDate("yyyyMMddHHmmssSSS");
			if (!showSharePop) {
				tempshareLink += "&shareID=";
			}
			// tempshareLink is reassigned above, so the QQ lambda needs this separate final copy
			// to capture.
			final String qqShareLink = tempshareLink;
			switch (type) {
				// 微信好友
				case 0:
					U_ShareUtils.shareWx(getActivity(), mShareImgPath, mShareTitle,
						shareContent, tempshareLink + "1", listener);
					break;
				// 微信朋友圈
				case 1:
					U_ShareUtils.shareWxCircle(getActivity(), mShareImgPath, mShareTitle,
						shareContent, tempshareLink + "2", listener);
					break;
				// QQ好友
				case 2:
					// Storage permission is requested before the QQ share. The callback shares on
					// every result, granted or not, and the subscription is tied to the activity
					// lifecycle.
					new RxPermissions(getActivity())
						.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						.compose(bindToLifecycle())
						.subscribe(aBoolean ->
							U_ShareUtils.shareQQ(getActivity(), mShareImgPath, mShareTitle,
								shareContent, qqShareLink + "3", listener));
					break;
				// QQ空间
				case 3:
					U_ShareUtils.shareQZone(getActivity(), mShareImgPath, mShareTitle,
						shareContent, tempshareLink + "4", listener);
					break;
				// 新浪微博
				case 4:
					// Weibo gets the fixed sina_content string instead of the page's share
					// content.
					U_ShareUtils.shareWeibo(getActivity(), mShareImgPath, mShareTitle,
						sinaContent, tempshareLink + "5", listener);
					break;
			}
		});
	}

	/**
	 * Object exposed to page script as js_callback. Its methods run on a WebView background
	 * thread, so they hand the work to the UI thread before touching the popup.
	 */
	public class AndroidtoJs {


		@JavascriptInterface
		@SuppressLint("JavascriptInterface")
		public void shareUrl(String url) {
			ShareBean bean = new ShareBean();
			bean.url = url;
			bean.title = getString(R.string.amazingChild_share_title);
			bean.message = getString(R.string.amazingChild_share_message);
			bean.imageUrl = getString(R.string.share_url_188);
			runOnUiThread(() -> onShare(bean, false));
		}

		@JavascriptInterface
		@SuppressLint("JavascriptInterface")
		public void BannerAndPop(String jsonStr) {
			Gson gson = new Gson();
			BannerAndPopBean bean = gson.fromJson(jsonStr, BannerAndPopBean.class);
			ShareBean shareBean = new ShareBean();
			shareBean.url = bean.ShareLink;
			shareBean.title = bean.ShareTitle;
			shareBean.message = bean.ShareContent;
			shareBean.imageUrl = bean.ShareBigImage;
			runOnUiThread(() -> onShare(shareBean, true));
		}
	}

	/**
	 * Returning true for every URL means the WebView never navigates on its own. This client loads
	 * each URL into the same view, except URLs containing "Tutors", which are dropped.
	 */
	private class BannerWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			ToastUtils.showOnDebug("WebUrl=" + url);
			if (!url.contains("Tutors")) {//老外定位不加载等止跳转
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			// Only main-frame failures show the retry layout; failed subresources such as images
			// leave the page as it is. The platform calls this overload on Android 6.0 and newer.
			if (request.isForMainFrame()) {
				mLayoutNetworkError.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Plain holder through which the icon click and both script methods pass share data to
	 * onShare.
	 */
	private class ShareBean {
		String url;
		String title;
		String message;
		String imageUrl;
	}
}
