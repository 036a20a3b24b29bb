/*
 * Collects a child's nickname, age, gender and optional avatar during registration, then submits
 * them with the device's address through the presenter. The avatar moves through camera or album,
 * then a square crop, then a downscaled JPEG in the cache directory, and its path is kept last in
 * mSmallImgPathList. Temporary photos and crops are deleted as each stage finishes, and all
 * leftovers are deleted on destroy. The address is looked up once at start, and again at submit if
 * it is still empty. On success the user moves on to TagsAty; on any failure they are sent back to
 * LoginAty.
 */
package com.syvotix.english.children.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresPermission;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.ChangeBabyUserInfoBean;
import com.syvotix.english.children.listener.UploadImageListener;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.RegisterChangeInfoPresenter;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.OptionPop;
import com.syvotix.english.children.ui.view.UploadImagePop;
import com.syvotix.english.children.util.BitmapUtils;
import com.syvotix.english.children.util.CommonUtils;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.SPUtils;
import com.syvotix.english.children.util.TimeUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.syvotix.english.children.util.sdk3rd.BaiduLocation;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.UriUtils;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 完善宝贝个人信息
 */
public class RegisterBabyInfoActivity extends BaseActivity<RegisterChangeInfoPresenter> implements RegisterBabyInfoView {
    @BindView(R.id.view_root)
    View mViewRoot;
    @BindView(R.id.iv_register_baby_head)
    ImageView mIvbabyHead;
    @BindView(R.id.dbv_baby_info_next)
    DesignBtnView mBtnNext;  //完成
    @BindView(R.id.register_baby_name)
    EditText mEtname; //宝贝昵称
    @BindView(R.id.register_baby_age)
    TextView mEtage; //宝贝年龄
    @BindView(R.id.baby_gender_rg)
    RadioGroup mBabyGenderRg; //宝贝性别选择RadioGroup
    @BindView(R.id.baby_info_boy)
    RadioButton mBabyInfoBoy;
    @BindView(R.id.baby_info_girl)
    RadioButton mBabyInfoGirl;
    /**
     * Each capture appends a new file here, so only the last entry is the current photo; older
     * ones are deleted when a capture result arrives.
     */
    private List<File> mTakePhotoFileList = new ArrayList<>();//相机拍照原图
    /**
     * Crop destination files, one per crop started; all are deleted once a crop result with data
     * is handled, because the downscaled copy replaces them.
     */
    private List<File> mCropedFileList = new ArrayList<>();//相机拍照原图 裁剪的图片
    /**
     * Paths of downscaled avatars saved by BitmapUtils; the last entry is the one submitted, and
     * older ones are deleted after each crop result.
     */
    private List<String> mSmallImgPathList = new ArrayList<>();//压缩后的头像
    /**
     * Set once an avatar has been saved. It stops gender changes from replacing the chosen picture
     * with the default boy or girl image, and decides whether submit sends a path or an empty
     * string.
     */
    private boolean mHasImg;
    /**
     * Address from the location callback; null until that callback runs, and checked again at
     * submit time.
     */
    private String mLocation;

    @Override
    protected RegisterChangeInfoPresenter createPresenter() {
        return new RegisterChangeInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTranslucent(this, 0);
        setContentView(R.layout.activity_register_baby_info);
        // Binding must follow setContentView so the annotated views exist; initView below
        // dereferences them.
        ButterKnife.bind(this);
        initView();
        initData();
        // Starts the address lookup early, so it is usually ready by the time the finish button is
        // pressed.
        initLocation();
    }
    @SuppressLint("CheckResult")
    private void initLocation() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> {
                    BaiduLocation baiduLocation = new BaiduLocation();
                    // This callback only stores the address; nothing is posted from here.
                    baiduLocation.asynAddr(mContext, bdLocation -> {
                        mLocation = bdLocation.getAddrStr();
                    });
                });
    }

    private void initData() {
        getAgeList();
    }

    private ArrayList<Integer> mAgeList = new ArrayList<>();

    /**
     * Fills the picker with ages 1 to 15: i runs from 0 to 14 and i + 1 is stored. It is called
     * once per onCreate, so the list is not duplicated.
     */
    private void getAgeList() {
        for (int i = 0; i < 15; i++) {
            mAgeList.add(i + 1);
        }
    }

    private void initView() {
        // TYPE_NULL keeps the soft keyboard from editing the age, so the value only comes from the
        // picker.
        mEtage.setInputType(InputType.TYPE_NULL);
        mEtage.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            OptionPop optionPop = new OptionPop(mContext);
            optionPop.setTitle("年龄选择");
            optionPop.setPicker(mAgeList);
            optionPop.setCyclic(false);
            // options1 is an index into mAgeList, so index 0 shows "1" and index 14 shows "15";
            // setSelectOptions keeps the wheel on that index.
            optionPop.setOnoptionsSelectListener((options1, option2, options3) -> {
                optionPop.setSelectOptions(options1);
                mEtage.setText(String.valueOf(mAgeList.get(options1)));
            });
            optionPop.show();
        });

        // Swaps the placeholder avatar to match the chosen gender, but only while no real avatar
        // has been chosen.
        mBabyGenderRg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == mBabyInfoBoy.getId()) {//男孩的点击事件..
                if (!mHasImg) {
                    ImageUtils.loadCircleImage(mContext, R.drawable.login_camera_boy, mIvbabyHead);
                }
            } else if (checkedId == mBabyInfoGirl.getId()) {//女孩的单击事件..
                if (!mHasImg) {
                    ImageUtils.loadCircleImage(mContext, R.drawable.login_camera_girl, mIvbabyHead);
                }
            }
        });
    }

    /**
     * Removes every temporary file this screen created: raw photos, crop outputs and downscaled
     * avatars, including the one that was submitted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTakePhotoFileList != null) {
            for (File file : mTakePhotoFileList) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        if (mCropedFileList != null) {
            for (File file : mCropedFileList) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        if (mSmallImgPathList != null) {
            for (String path : mSmallImgPathList) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Opens the chooser popup anchored on the root view; its callbacks in avatarListener start
     * either the album flow or the camera flow.
     */
    @OnClick(R.id.iv_register_baby_head)
    public void checkTouxiang(View view) {
        KeyboardUtils.hideSoftInput(this);
        UploadImagePop uploadImagePop = new UploadImagePop(this, mViewRoot, avatarListener);
        uploadImagePop.show();
    }

    /**
     * Names the crop file after the last path segment of the uri plus ".temp"; for example, a uri
     * ending in "/1234" is cropped into CACHE_DIR/1234.temp. The file is recorded first so later
     * cleanup finds it, then a square crop starts whose result returns under Crop.REQUEST_CROP.
     */
    private void cropImage(Uri uri) {
        String name = uri.toString();
        String substring = name.substring(name.lastIndexOf("/") + 1);
        substring = substring + ".temp";
        File fileTemp = new File(Constants.CACHE_DIR, substring);
        mCropedFileList.add(fileTemp);
        Crop.of(uri, Uri.fromFile(fileTemp)).withAspect(1, 1).start(getActivity());
    }

    /**
     * Callbacks from UploadImagePop. The album path makes no runtime permission request here,
     * while the camera path asks for camera and storage permissions together.
     */
    private UploadImageListener avatarListener = new UploadImageListener() {
        @Override
        public void photo() {
            selectFromAlbum();
        }

        @SuppressLint("CheckResult")
        @Override
        public void camera() {
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions
                    .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            takePhoto();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            ToastUtils.show("需要授予相关权限");
                        } else {
                            ToastUtils.show("您拒绝了相关权限,需要到设置中授予权限");
                        }
                    });
        }
    };


    /**
     * Handles the three avatar stages: album and camera results go to cropImage, and the crop
     * result is downscaled and saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        switch (requestCode) {
            case Crop.REQUEST_CROP://剪切头像
                // A cancelled or failed crop discards all raw camera photos.
                if (resultCode != RESULT_OK) {
                    for (int i = 0; i < mTakePhotoFileList.size(); i++) {
                        File file = mTakePhotoFileList.get(i);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                if (result != null) {
                    Uri croppedImgUri = Crop.getOutput(result);
                    // Decodes the cropped file scaled to the avatar view's current size, so the
                    // saved image is no larger than needed; a null bitmap means decoding failed,
                    // and the previous avatar stays.
                    Bitmap smallBitmap = BitmapUtils.getSmallBitmap(CommonUtils.getRealFilePath(mContext, croppedImgUri), mIvbabyHead.getHeight(), mIvbabyHead.getWidth());
                    if (smallBitmap == null) {
                        ToastUtils.show("设置失败,请重试");
                    } else {
                        // A timestamp down to milliseconds keeps successive saves from overwriting
                        // each other.
                        String path = BitmapUtils.saveBitmap(smallBitmap, Constants.CACHE_DIR, TimeUtils.getDate("yyyyMMddHHmmssSSS") + ".jpg");
                        showHeadImg(path);
                        mSmallImgPathList.add(path);
                        mHasImg = true;
                    }
                    // Crop outputs are no longer needed once the result is handled, whether or not
                    // the bitmap was saved.
                    for (int i = 0; i < mCropedFileList.size(); i++) {
                        File file = mCropedFileList.get(i);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    // Stops one short of the end so only the newest downscaled avatar survives;
                    // with three paths, indexes 0 and 1 are deleted and index 2 is kept. The
                    // entries stay in the list, so the last index still points at the current
                    // image.
                    for (int i = 0; i < mSmallImgPathList.size() - 1; i++) {
                        File file = new File(mSmallImgPathList.get(i));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                break;
            // An album pick and the library's own pick code are handled the same way: the chosen
            // content uri is cropped.
            case REQUEST_ALBUM:
            case Crop.REQUEST_PICK:
                if (result != null) {
                    cropImage(result.getData());
                }
                break;
            case REQUEST_CAPTURE://,拍照的
                if (resultCode != RESULT_OK) {
                    break;
                }
                // Deletes all capture files except the newest, then crops that one; this relies on
                // takePhoto having added at least one file before the result arrives.
                for (int i = 0; i < mTakePhotoFileList.size() - 1; i++) {
                    File file = mTakePhotoFileList.get(i);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                cropImage(Uri.fromFile(mTakePhotoFileList.get(mTakePhotoFileList.size() - 1)));
                break;
            default:
        }
    }

    private void showHeadImg(Object path) {
        ImageUtils.loadCircleImageWithNoCache(mContext, path, mIvbabyHead);
    }

    /**
     * Encodes the bitmap as JPEG into memory and returns the bytes.
     */
    private byte[] getBitmapBytes(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 将Bitmap压缩成JPEG编码，质量为100%存储
        return bos.toByteArray();
    }


    /**
     * Request codes for the camera and album intents; they must differ from each other and from
     * Crop's codes so onActivityResult can tell the results apart.
     */
    private static final int REQUEST_CAPTURE = 94;// 拍照
    private static final int REQUEST_ALBUM = 93;// 相册

    @RequiresPermission(anyOf = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    final void takePhoto() {
        try {
            // Joins the user id with a millisecond timestamp so each capture gets a unique file
            // name, which has no extension.
            String imgName = AppUserInfo.getUID() + TimeUtils.getDate("yyyyMMddHHmmssSSS");
            String dir = Constants.CACHE_DIR;
            // Creates the cache directory if it is missing, so the camera app has somewhere to
            // write.
            new File(dir).mkdirs();
            File file = new File(dir, imgName);
            // Added before launching, so onActivityResult finds this file as the last entry.
            mTakePhotoFileList.add(file);
            // UriUtils.file2Uri gives no Uri for a file that does not exist yet.
            file.createNewFile();
            Intent takePictureFromCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = UriUtils.file2Uri(file);
            // EXTRA_OUTPUT tells the camera app to write the full-size image into this file's uri
            // instead of returning a thumbnail.
            takePictureFromCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(takePictureFromCamera, REQUEST_CAPTURE);
        } catch (Exception e) {
            ToastUtils.show("未知错误 (" + e.getMessage() + ")");
            Logger.e(e.getMessage());
            e.printStackTrace();
        }
    }



    final void selectFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Restricts the picker to images in external media; the result returns under
        // REQUEST_ALBUM.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @SuppressLint("CheckResult")
    @OnClick(R.id.dbv_baby_info_next)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.dbv_baby_info_next://个人信息完成,提交个人信息..
                // The newest downscaled avatar path, or an empty string when no avatar was chosen.
                String imgPath = mHasImg ? mSmallImgPathList.get(mSmallImgPathList.size() - 1) : "";
                String name = mEtname.getText().toString().trim();
                if (name.isEmpty()) {
                    ToastUtils.show("请先填写昵称哦~");
                    return;
                }//宝贝昵称
                // Checks run in order: nickname, then age, then gender. The first missing field
                // shows a toast and returns before any progress dialog appears.
                String age = mEtage.getText().toString().trim() + "";//宝贝年龄
                if (age.isEmpty()) {
                    ToastUtils.show("请先选择年龄哦~");
                    return;
                }
                int gender;
                int checkedRadioButtonId = mBabyGenderRg.getCheckedRadioButtonId();//宝贝性别
                if (checkedRadioButtonId == mBabyInfoBoy.getId()) {
                    // Gender is sent as "1" for a boy and "0" for a girl.
                    gender = 1;//男
                } else if (checkedRadioButtonId == mBabyInfoGirl.getId()) {
                    gender = 0;//女
                } else {
                    ToastUtils.show("你是小帅哥还是小美女呢？");
                    return;
                }
                // The dialog is dismissed in postNet's onError or onComplete.
                showProgressDialog();
                // Copied into an effectively final local so the lambdas below can capture it.
                int finalGender = gender;
                // If the early lookup has not produced an address yet, asks for it again and posts
                // from inside the location callback, so the request waits for the address.
                if (mLocation == null || "".equals(mLocation)) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions
                            .request(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(granted -> {
                                BaiduLocation baiduLocation = new BaiduLocation();
                                baiduLocation.asynAddr(mContext, bdLocation -> {
                                    mLocation = bdLocation.getAddrStr();
                                    postNet(imgPath, name, age, finalGender, mLocation);
                                });
                            });
                } else {
                    postNet(imgPath, name, age, finalGender, mLocation);
                }
                break;
        }
    }

    /**
     * Sends the form through the presenter. A network error and a nonzero response code both send
     * the user back to login and close this screen; only the nonzero case also clears the stored
     * UID.
     */
    private void postNet(String imgPath, String name, String age, int gender, String region) {
        mPresenter.postChangeBabyUserInfoBean(name, age, gender + "", region, imgPath, new NetObserver<ChangeBabyUserInfoBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                Logger.d(e);
                dismissProgressDialog();
                ToastUtils.show("请重新登录");
                startActivity(new Intent(mContext, LoginAty.class));
                finish();
            }

            @Override
            public void onNext(ChangeBabyUserInfoBean infoBean) {
                // Code 0 means success: stores the returned avatar path, opens TagsAty and records
                // first-use status 2 under a key suffixed with the UID.
                if (infoBean.getCode() == 0) {
                    Logger.d(infoBean);
                    AppUserInfo.setUSER_HEAD_IMAGE(infoBean.getData().getFilePath());
                    startActivity(new Intent(mContext, TagsAty.class));
                    SPUtils.put(mContext, "FIRST_USE_STATUS" + AppUserInfo.getUID(), 2);
                } else {
                    AppUserInfo.clearUID();
                    ToastUtils.show("请重新登录");
                    startActivity(new Intent(mContext, LoginAty.class));
                    finish();
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }
}
