/*
 * Screen for composing a time record: free text with a live length counter out of 100, an optional
 * photo from the camera or the gallery, and a date fetched from the web with the device clock as
 * fallback. The launching intent's CLICK2JILU extra picks the mode and sets status, which later
 * decides which temp file path the commit sends. Camera and gallery results arrive in
 * onActivityResult, where the image is previewed and compressed with Luban into a cache file under
 * a known name. Commit hands text, date and path to RememberAtyPresenter, and the temp files are
 * deleted when the upload completes or fails.
 */
package com.syvotix.english.children.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.UploadTimeRecord;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.RememberAtyPresenter;
import com.syvotix.english.children.ui.view.CustomDialog;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.TitleView;
import com.syvotix.english.children.util.BitmapUtils;
import com.syvotix.english.children.util.CommonUtils;
import com.syvotix.english.children.util.GetPathFromUri4kitkat;
import com.syvotix.english.children.util.NetworkUtils;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.TimeUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements RememberView so the presenter can drive this screen through the IView contract.
 */
public class RememberAty extends BaseActivity implements RememberView {

    /**
     * The three status values; they are compared only inside this class and are separate from the
     * activity request codes 93 and 94 used for results.
     */
    private static final int TAKE_PHOTO = 53;
    private static final int SELECT_PICTURE = 54;
    private static final int NO_IMG = 52;
    @BindView(R.id.aty_rmb_title)
    TitleView mAtyRmbTitle;
    @BindView(R.id.aty_rmb_commit)
    DesignBtnView mAtyRmbCommit;
    @BindView(R.id.aty_rmb_count_tv)
    TextView mAtyRmbCountTv;
    @BindView(R.id.aty_rmb_line_all)
    View mAtyRmbLineAll;
    @BindView(R.id.aty_rmb_content_img_iv)
    ImageView mAtyRmbContentImgIv;
    @BindView(R.id.aty_rmb_line)
    View mAtyRmbLine;
    @BindView(R.id.aty_rmb_content_text_et)
    EditText mAtyRmbContentTextEt;
    @BindView(R.id.aty_rmb_date_img_iv)
    ImageView mAtyRmbDateImgIv;
    @BindView(R.id.aty_rmb_date_text_tv)
    TextView mAtyRmbDateTextTv;
    @BindView(R.id.aty_rmb_date)
    RelativeLayout mRememberDate;
    //控制是否拍照或从本地选择图片
    private int status;
    //内容是否为空, 用于返回时判断是否需要提示
    private boolean mContentIsEmpty = true;
    /**
     * Set true once a camera or gallery result returns OK; together with mContentIsEmpty it
     * decides whether backing out asks for confirmation, and it makes a tap on the image open the
     * preview instead of the camera.
     */
    private boolean mIsHasImg;

    /**
     * Camera output file in Constants.CACHE_DIR: the camera writes the full photo here, then the
     * Luban result is renamed over it, so this one path is previewed, uploaded and deleted.
     */
    File mTakePhotoNewTempFile;
    /**
     * Target for the compressed copy of a gallery image; only this copy is deleted, never the
     * picked original, which is uploaded only when no copy exists.
     */
    private File mChoosePhotoNewTempFile;
    //用于存放临时照片
    private ArrayList<File> mFileList = new ArrayList<>();
    private File mSmallImgFile;
    /**
     * Content URI returned by the gallery picker, kept so the full-size preview can resolve a file
     * path later.
     */
    private Uri mAlbumUri;
    /**
     * Filesystem path of the picked image, used as the Luban compression source.
     */
    private String mTargetPath;
    /**
     * Extension for every temp file name, which is built as UID + yyyyMMddHHmmssSSS stamp + "." +
     * suffix.
     */
    private String mSuffix = "jpeg";

    private RememberAtyPresenter mPresenter;

    private Disposable mWebTimeDisposable;

    /**
     * Order matters: ButterKnife must bind before initView and initData touch the views, and
     * initData may already start the camera or picker before the presenter exists.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.aty_remember);
        ButterKnife.bind(this);
        initView();
        initData();
        mPresenter = new RememberAtyPresenter<>(this, false);
    }

    /**
     * Picks the mode from the CLICK2JILU extra: 200 asks for camera and storage permission and
     * opens the camera, 300 opens the gallery, anything else (a missing extra reads as 0) hides
     * the image slot. For example an intent carrying 300 sets status to SELECT_PICTURE and starts
     * the picker under request code 93.
     */
    private void initData() {
        int typeFlag = getIntent().getIntExtra("CLICK2JILU", 0);
        switch (typeFlag) {
            case 200:
                status = TAKE_PHOTO;
                // requestEachCombined emits a single result for both permissions, so the camera
                // opens only when both are granted; shouldShowRequestPermissionRationale is true
                // when the user denied without choosing never ask again.
                new RxPermissions(getActivity())
                        .requestEachCombined(Manifest.permission.CAMERA
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                takePhoto();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.show("需要授予相关权限");
                            } else {
                                ToastUtils.show("您拒绝了相关权限,需要到设置中授予权限");
                            }
                        });
                break;
            case 300:
                status = SELECT_PICTURE;
                selectFromAlbum();
                break;
            default:
                status = NO_IMG;
                //不拍照也不选择本地照片时隐藏图片区域
                mAtyRmbContentImgIv.setVisibility(View.GONE);
                // In text-only mode the image slot is gone and the full-width divider takes its
                // place.
                mAtyRmbLineAll.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs the web time request on an IO thread and delivers to the main thread; a null or empty
     * reply and any exception both fall back to getLocalDate, so mDate is set either way once the
     * request ends.
     */
    private void initView() {
        Observable.<String>create(e -> {
            try {
                String url = "https://time.example";
                // Uses the same DateFormat resource pattern as getLocalDate, so both sources give
                // text of the same shape.
                String webDateTime = NetworkUtils.getWebDateTime(url, getString(R.string.DateFormat));
                e.onNext(webDateTime);
                e.onComplete();
            } catch (Exception ex) {
                e.onError(ex);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mWebTimeDisposable = d;
            }

            @Override
            public void onNext(String dateStr) {
                if (null == dateStr || dateStr.isEmpty()) {
                    dateStr = getLocalDate();
                }
                // mDate is the value the commit sends as the record date.
                mDate = dateStr;
                mAtyRmbDateTextTv.setText(dateStr);
            }

            @Override
            public void onError(Throwable e) {
                mDate = getLocalDate();
                mAtyRmbDateTextTv.setText(mDate);
            }

            @Override
            public void onComplete() {

            }
        });
        // The title bar back arrow goes through the same confirmation logic as the system back
        // key.
        mAtyRmbTitle.getLeftView().setOnClickListener(v -> backEvent());

        mAtyRmbContentTextEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Counter reads length/100, e.g. 12 typed characters show 12/100; clearing the
                // field sets mContentIsEmpty so back can leave without asking.
                int length = s.length();
                mContentIsEmpty = length == 0;
                mAtyRmbCountTv.setText(length + "/100");
            }
        });
    }

    /**
     * Formats the device clock with the DateFormat resource in the CHINA locale; it is called only
     * after the web time fails or comes back empty, hence the fallback log.
     */
    @NonNull
    private String getLocalDate() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat(getString(R.string.DateFormat), Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String dateStr = formatter.format(curDate);
        Logger.d("获取时间网络时间失败,使用本地时间");
        return dateStr;
    }

    /**
     * Date shown under the text and uploaded with the record; null until the time request
     * finishes.
     */
    private String mDate;

    @Override
    public void onBackPressed() {
        backEvent();
    }

    /**
     * Leaves at once when there is neither text nor an image; otherwise a dialog asks first. The
     * confirm button calls the superclass onBackPressed directly because this class's override
     * would route back into backEvent and show the dialog again.
     */
    private void backEvent() {
        if (mContentIsEmpty && !mIsHasImg) {
            super.onBackPressed();
        } else {
            new CustomDialog(RememberAty.this)
                    .setTitle("确定放弃发布动态吗?").setTwoButtonStyle(true, false)
                    .setLeftIconStyle(true)
                    .setOnLeftListener("继续发", Dialog::dismiss)
                    .setOnRightListener("不发了", v1 -> {
                        v1.dismiss();
                        RememberAty.super.onBackPressed();
                    }).show();
        }
    }

    /**
     * One handler for the date row, image slot and commit button, dispatched on the view id.
     */
    @OnClick({R.id.aty_rmb_date, R.id.aty_rmb_content_img_iv, R.id.aty_rmb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aty_rmb_date:
                break;
            case R.id.aty_rmb_content_img_iv:
                // With an image already set, a tap shows the full-screen preview; otherwise it
                // requests permissions and starts the camera.
                if (mIsHasImg) {
                    showDetailImg();
                    return;
                }
                //处理之前先请求下权限
                new RxPermissions(getActivity())
                        .requestEachCombined(Manifest.permission.CAMERA
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            if (permission.granted) {
                                takePhoto();
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                ToastUtils.show("需要授予相关权限");
                            } else {
                                ToastUtils.show("您拒绝了相关权限,需要到设置中授予权限");
                            }
                        });
                break;
            case R.id.aty_rmb_commit:
                // The path stays empty in text-only mode; the presenter is told through an empty
                // path whether to expect a file.
                String filePath = "";
                switch (status) {
                    case TAKE_PHOTO:
                        if (mTakePhotoNewTempFile != null) {
                            filePath = mTakePhotoNewTempFile.getAbsolutePath();
                        }
                        break;
                    case SELECT_PICTURE:
                        filePath = mChoosePhotoNewTempFile.exists() ? mChoosePhotoNewTempFile.getAbsolutePath() : mTargetPath;
                        break;
                    default:
                        break;
                }
                Logger.t("filePath").d(filePath);
                String content = mAtyRmbContentTextEt.getText().toString();
                // Only a text-only record must have non-blank text; a record with a photo may be
                // sent with empty text.
                if ("".equals(filePath) && "".equals(content.trim())) {
                    ToastUtils.show("记录不留白, 生活更美好~");
                    return;
                }
                mPresenter.postUploadTimeRecordBean("".equals(filePath), filePath, mDate, content, new NetObserver<ResponseBody>() {
                    @Override
                    protected void onStart() {
                        showProgressDialog();
                    }

                    @Override
                    public void onNext(ResponseBody data) {
                        // Reads the body into UploadTimeRecord with Gson; code 0 means success.
                        // Either way the screen closes and an UPLOAD_PHOTO_COMPLETE event goes out
                        // on RxBus so other screens can react.
                        String string = null;
                        try {
                            string = data.string();
                            UploadTimeRecord uploadTimeRecord = new Gson().fromJson(string, UploadTimeRecord.class);
                            int code = uploadTimeRecord.getCode();
                            if (0 == code) {
                                ToastUtils.show("时光已成功记录");
                            } else {
                                ToastUtils.show("记录异常");
                            }
                            finish();
                            RxBus.getInstance().post(new EventMsg<>("UPLOAD_PHOTO_COMPLETE", null));
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.show("记录异常");
                            finish();
                            RxBus.getInstance().post(new EventMsg<>("UPLOAD_PHOTO_COMPLETE", null));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Temp files are removed after both completion and error, once the
                        // progress dialog is closed.
                        dismissProgressDialog();
                        deleteTempFile();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        dismissProgressDialog();
                        deleteTempFile();
                    }
                });
                break;
        }
    }

    /**
     * Deletes only files this screen created in the cache directory: the camera file and the
     * compressed gallery copy.
     */
    private void deleteTempFile() {
        if (mTakePhotoNewTempFile != null && mTakePhotoNewTempFile.exists()) {
            mTakePhotoNewTempFile.delete();
        }
        if (mSmallImgFile != null && mSmallImgFile.exists()) {
            mSmallImgFile.delete();
        }

        //只删除压缩后的临时文件, 不删除相册中的原图
        if (mChoosePhotoNewTempFile != null) {
            File compressFile = mChoosePhotoNewTempFile;
            if (compressFile.exists()) {
                compressFile.delete();
            }
        }
    }

    /**
     * Opens ImageDetailActivity with one image path plus the thumbnail's screen position and size,
     * which the detail screen needs to start from the thumbnail; the default window transition is
     * turned off. Camera photos use the temp file, gallery picks resolve mAlbumUri to a real path.
     */
    private void showDetailImg() {
        Intent intent = new Intent(mContext, ImageDetailActivity.class);
        ArrayList<String> images = new ArrayList<>();
        switch (status) {
            case TAKE_PHOTO:
                images.add(mTakePhotoNewTempFile.getAbsolutePath());
                break;
            case SELECT_PICTURE:
                images.add(CommonUtils.getRealFilePath(mContext, mAlbumUri));
                break;
            default:
                break;
        }
        intent.putExtra("images", images);

        int[] location = new int[2];
        mAtyRmbContentImgIv.getLocationOnScreen(location);
        intent.putExtra("locationX", location[0]);//必须
        intent.putExtra("locationY", location[1]);//必须
        intent.putExtra("width", mAtyRmbContentImgIv.getWidth());//必须
        intent.putExtra("height", mAtyRmbContentImgIv.getHeight());//必须
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Logger.d("requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Any result other than RESULT_OK, such as the user cancelling the camera or picker,
        // closes this screen entirely.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }
        // Request 93 is the gallery picker and 94 the camera; both end by setting mIsHasImg.
        switch (requestCode) {
            case 93:
                if (intent != null) {
                    mAlbumUri = intent.getData();
                    //用于加载大图时候的路径
                    mTargetPath = CommonUtils.getRealFilePath(mContext, intent.getData());
                    Bitmap bmp = BitmapUtils.getBitmapFromUri(mContext, mAlbumUri);
                    mAtyRmbContentImgIv.setImageBitmap(bmp);
                    // Same naming scheme as takePhoto: UID followed by a 17-digit millisecond
                    // stamp and ".jpeg", so each pick gets a distinct name.
                    String filename = AppUserInfo.getUID() + TimeUtils.getDate("yyyyMMddHHmmssSSS") + "." + mSuffix;
                    mChoosePhotoNewTempFile = new File(Constants.CACHE_DIR, filename);   //压缩后的文件
                    // Luban compresses asynchronously into the cache directory under its own file
                    // name; onSuccess renames the result to mChoosePhotoNewTempFile so commit
                    // finds it at the known path. ignoreBy(100) is Luban's size threshold in KB
                    // below which it skips compression.
                    Luban.with(this)
                            .load(mTargetPath)
                            .ignoreBy(100)
                            .setTargetDir(mChoosePhotoNewTempFile.getParent())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    if (!file.getAbsolutePath().equals(mTargetPath)) {
                                        file.renameTo(mChoosePhotoNewTempFile);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.show("未知异常");
                                }
                            }).launch();
                }
                mIsHasImg = true;
                break;
            //无论是拍照还是选择图片都做图片的压缩处理. 生成新的压缩图片文件
            case 94:
                // Camera results need mounted external storage; without it the result is dropped
                // with a toast and mIsHasImg stays unchanged.
                if (!Environment.MEDIA_MOUNTED.equals(Environment
                        .getExternalStorageState())) {
                    ToastUtils.showToast(this, "未找到卡，无法存储照片！");
                    return;
                }
                // Deletes every earlier camera file in mFileList except the last, which is the one
                // just captured; with three entries only indices 0 and 1 are removed.
                for (int i = 0; i < mFileList.size() - 1; i++) {
                    mFileList.get(i).delete();
                }
                // Posted to the view's queue so the ImageView has been measured; its height and
                // width bound the decoded preview bitmap.
                mAtyRmbContentImgIv.post(() -> {
                    int height = mAtyRmbContentImgIv.getHeight();
                    int width = mAtyRmbContentImgIv.getWidth();
                    //根据图片的宽高 缩小像素
                    Bitmap smallBitmap = BitmapUtils.getSmallBitmap(mTakePhotoNewTempFile.getAbsolutePath(), height, width);
                    mAtyRmbContentImgIv.setImageBitmap(smallBitmap);
                    //压缩拍摄的图片
                    Logger.d(mTakePhotoNewTempFile.exists());
                    Logger.d(mTakePhotoNewTempFile.getAbsolutePath());
                    // The compressed result is renamed over the original capture, replacing the
                    // full-size photo at the same path.
                    Luban.with(RememberAty.this)
                            .load(mTakePhotoNewTempFile.getAbsolutePath())
                            .ignoreBy(100)
                            .setTargetDir(mTakePhotoNewTempFile.getParent())
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    file.renameTo(mTakePhotoNewTempFile);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.show("未知异常");
                                }
                            }).launch();
                });
                mIsHasImg = true;
                break;
        }
    }

    /**
     * Deletes every camera file recorded in mFileList, including the last capture, when the screen
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebTimeDisposable != null) {
            mWebTimeDisposable.dispose();
        }
        if (mFileList != null) {
            for (File file : mFileList) {
                file.delete();
            }
        }
    }

    @RequiresPermission(anyOf = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,})
    private void takePhoto() {
        try {
            String filename = AppUserInfo.getUID() + TimeUtils.getDate("yyyyMMddHHmmssSSS") + "." + mSuffix;
            String cacheDir = Constants.CACHE_DIR;
            new File(cacheDir).mkdirs();
            mTakePhotoNewTempFile = new File(cacheDir, filename);
            // UriUtils.file2Uri gives no Uri for a file that does not exist yet.
            mTakePhotoNewTempFile.createNewFile();
            mFileList.add(new File(cacheDir, filename));
            // 跳转到系统相机页面
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定照片保存路径
            Uri qw = UriUtils.file2Uri(mTakePhotoNewTempFile);
            // UriUtils.file2Uri turns the cache file into a URI the camera app is given as its
            // output target.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, qw);
            startActivityForResult(intent, 94);
        } catch (Exception e) {
            finish();
            ToastUtils.show("未知错误");
            Logger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        String filename = AppUserInfo.getUID() + TimeUtils.getDate("yyyyMMddHHmmssSSS") + "." + mSuffix;
        File f = new File(Environment.getExternalStorageDirectory(), TimeUtils.getDate("yyyyMMddHHmmssSSS"));
        String path = f.getAbsolutePath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 大于等于7.0时授予URI读写权限
            intent.putExtra("noFaceDetection", false);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String pathFromUri4kitkat = GetPathFromUri4kitkat.getPath(this, uri);
            Logger.d("startPhotoZoom: " + pathFromUri4kitkat);
            intent.setDataAndType(Uri.fromFile(new File(pathFromUri4kitkat)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        // 设置裁剪
        intent.putExtra("output", Uri.fromFile(f));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 480);
        intent.putExtra("outputY", 480);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG
                .toString());
        startActivityForResult(intent, 9527);
    }

    /**
     * Opens the system picker limited to images from external media; the chosen item comes back
     * under request code 93.
     */
    private void selectFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, 93);
    }
}
