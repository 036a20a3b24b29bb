/*
 * Shows a course's detail page in a WebView and links the page's JavaScript calls to native
 * screens and PDF viewing. initView loads the page for the current user and courseId and registers
 * a bridge object under the name "bin". Bridge methods parse JSON into CourseDetailBean and open
 * preview, review or textbook screens, or hand a PDF link to openPdfFromUrl. openPdfFromUrl checks
 * the target path, opens a cached file or downloads it through the presenter first, and then
 * openPdf passes it to an external viewer.
 */
package com.syvotix.english.children.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.App;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.CourseDetailBean;
import com.syvotix.english.children.net.Callback;
import com.syvotix.english.children.presenter.CourseDetailPresenter;
import com.syvotix.english.children.util.CommonUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

public class CourseDetailActivity extends BaseActivity<CourseDetailPresenter> implements CourseDetailView {

    public static final String COURSE_ID = "courseId";

    @BindView(R.id.wv_course_details)
    WebView mWebView;

    /**
     * Read from the COURSE_ID extra, with 0 when the extra is missing. It is used as the CatID
     * query value.
     */
    private int courseId;

    @Override
    protected CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setTransparent(this);

        setContentView(R.layout.activity_course_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        courseId = intent.getIntExtra(COURSE_ID, 0);
        initView();
    }

    // 返回设置
    @Override
    public void onBackPressed() {
        // Back navigates through the WebView's own history first, and leaves the screen only when
        // there is no page to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the detail page from the network on every load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClients());
        // Page script calls methods of DmJavaScriptInterface through the object name "bin". Only
        // methods marked @JavascriptInterface are reachable.
        mWebView.addJavascriptInterface(new DmJavaScriptInterface(), "bin");
        String url = "https://ies.school.example/App/User/IOSCourseDetail.aspx?UID=" + AppUserInfo.getUID() + "&CatID=" + courseId;
        mWebView.loadUrl(url);
        Logger.t("course_url").d(url);
    }

    /**
     * Bridge methods are called from the page with a JSON string. Gson returns null for empty
     * input, so each null check turns that case into a "数据为空" toast.
     */
    private class DmJavaScriptInterface {
        //课程预览
        @JavascriptInterface
        public void GetJumpToPractice(String content) {
            MobclickAgent.onEvent(mContext, "aboutclass_preview");//点击课程目录-课程预览
            Gson gson = new Gson();
            CourseDetailBean instance = gson.fromJson(content, new TypeToken<CourseDetailBean>() {}.getType());
            if (instance == null) {
                ToastUtils.showToast(App.sContext, "数据为空");
                return;
            }
            Intent intent = new Intent(CourseDetailActivity.this, YuekeYuxiAty.class);
            intent.putExtra("KEY_SUBJECT_ID", instance.getSubjectId());
            startActivity(intent);
        }

        //知识回顾
        @JavascriptInterface
        public void GetJumpToReview(String content) {
            MobclickAgent.onEvent(mContext, "aboutclass_review");//点击课程目录-知识回顾
            // Here empty content is rejected before parsing, so Gson is never given an empty
            // string.
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast(App.sContext, "数据为空");
                return;
            }
            Gson gson = new Gson();
            CourseDetailBean instance = gson.fromJson(content, new TypeToken<CourseDetailBean>() {}.getType());
            if (instance == null) {
                ToastUtils.showToast(App.sContext, "数据为空");
                return;
            }
            Intent intent = new Intent(CourseDetailActivity.this, YuekeFuxiAty.class);
            intent.putExtra("KEY_SUBJECT_ID", instance.getSubjectId());
            startActivity(intent);
        }

        //查看我的教材
        @JavascriptInterface
        public void GetJumpToMyTextBook(String content) {
            MobclickAgent.onEvent(mContext, "aboutclass_lookmyclass");//点击课程目录-查看我的教材
            // The content argument is not used. This call always opens the user's textbook list.
            ActivityUtils.startActivity(MyCourseActivity.class);
        }

        //查看教材样章
        @JavascriptInterface
        public void GetCheckSubject(String content) {
            Gson gson = new Gson();
            CourseDetailBean instance = gson.fromJson(content, new TypeToken<CourseDetailBean>() {}.getType());
            if (instance == null) {
                ToastUtils.showToast(App.sContext, "数据为空");
                return;
            }
            // The bean's href is treated as the PDF link and goes through the same path check and
            // download flow as PDF links clicked in the page.
            String pdfUrl = instance.getHref();
            openPdfFromUrl(pdfUrl);
        }
    }

    private void openPdfFromUrl(String downloadUrl) {
        MobclickAgent.onEvent(mContext, "aboutclass_check");//点击课程目录-查看教材样章
        // The local file name comes from the URL's name part, so the same URL always maps to the
        // same cached file in PDF_DIR.
        final File file = new File(Constants.PDF_DIR, CommonUtils.getNameFromUrl(downloadUrl));
        // Rejects names that resolve outside PDF_DIR, for example a name holding "../", before
        // anything is read or written.
        if (!isInPdfDir(file)) {
            ToastUtils.show("读取文件出错");
            return;
        }

        String status = Environment.getExternalStorageState();
        // The code only proceeds when external storage is mounted.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            if (file.exists()) {
                try {
                    openPdf(file);
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    ToastUtils.show("打开失败，可能文件出错~");
                }
            } else {
                // On a cache miss, the presenter downloads into PDF_DIR under the same derived
                // name, so the captured file points at the finished download in onCompleted.
                mPresenter.download(downloadUrl, Constants.PDF_DIR, CommonUtils.getNameFromUrl(downloadUrl), new Callback() {
                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage());
                        dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                        try {
                            openPdf(file);
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                            ToastUtils.show("打开失败，可能文件出错~");
                        }
                    }

                    @Override
                    public void onSucess(String content) {}
                });
            }
        }
    }

    /**
     * Compares canonical paths, so "." and ".." segments and links are resolved first. A trailing
     * separator is added to the base so that a base of /x/pdf does not accept /x/pdfs/a.pdf. Any
     * IOException counts as outside the folder.
     */
    private boolean isInPdfDir(File file) {
        try {
            String base = new File(Constants.PDF_DIR, ".").getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private void openPdf(File file) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // A null Uri from UriUtils is reported with a toast. Other failures, such as a missing
        // viewer app, are thrown to the callers' catch blocks.
        Uri uri = UriUtils.file2Uri(file);
        if (uri == null) {
            ToastUtils.show("读取文件出错");
        } else {
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        }
    }

    private void openPdfFile(final File file) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Uri uri = UriUtils.file2Uri(file);
        if (uri == null) {
            ToastUtils.showToastLong(getApplicationContext(), "打开失败，可能文件出错~");
            return;
        }

        try {
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        } catch (Exception e) {
            new AlertDialog.Builder(mContext)
                    .setMessage("没有找到应用打开.pdf文件")
                    .setPositiveButton("下载文档查看器", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goToMarket(CourseDetailActivity.this, "cn.wps.moffice_eng");//在应用市场上找到该应用
                        }
                    })
                    .setNegativeButton("通过QQ\"发送给好友\"方式打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                intent.setDataAndType(uri, "*/*");
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastUtils.showToast(CourseDetailActivity.this, "打开失败，请下载查看工具");
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNeutralButton("取消", null)
                    .show();
            e.printStackTrace();
        }
    }

    private class WebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links ending in ".pdf" go to the PDF flow, and all other links load in this same
            // WebView. Returning true means the WebView never handles a navigation by itself.
            if (url.endsWith(".pdf")) {
                openPdfFromUrl(url);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A progress dialog is shown from page start until page finish, each time a page
            // loads.
            showProgressDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissProgressDialog();
        }
    }

    /**
     * 跳转到某个应用市场去下载应用
     *
     * @param context     Context
     * @param packageName 需要下载的应用包名
     */
    private void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "未安装应用市场");
            e.printStackTrace();
        }
    }
}
