/*
 * Collects a parent's nickname, a father-or-mother choice and an optional avatar, then submits
 * them through the presenter and, on success, opens IndexAty. The avatar comes from the album
 * (request 93) or from the camera (request 94, once CAMERA and WRITE_EXTERNAL_STORAGE are
 * granted). Either image is handed to Crop for a square crop, and the crop is shrunk to the head
 * view's size and saved as a JPEG in Constants.CACHE_DIR. Three lists record the temporary photo,
 * crop and small-image files, so each step can delete earlier ones and onDestroy can delete the
 * rest. mHasImg marks that an avatar was set, which stops the gender buttons from swapping in a
 * default picture and tells submit to upload the last small image.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.ChangeParentInfoBean;
import com.syvotix.english.children.listener.UploadImageListener;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.RegisterPatriarchInfoPresenter;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.UploadImagePop;
import com.syvotix.english.children.util.BitmapUtils;
import com.syvotix.english.children.util.CommonUtils;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.SPUtils;
import com.syvotix.english.children.util.TimeUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.UriUtils;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RegisterPatriarchInfoActivity extends BaseActivity<RegisterPatriarchInfoPresenter> implements RegisterPatriarchInfoView {

    /**
     * Anchor view for the avatar picker popup opened in checkTouxiang.
     */
    @BindView(R.id.view_root)//根布局View
            View mViewRoot;
    @BindView(R.id.iv_register_patriarch_head)
    ImageView mIvPatriarchHead;
    @BindView(R.id.et_register_patriarch_name)
    EditText mEtname;
    @BindView(R.id.patricrch_father)
    RadioButton mPatricrchFather;
    @BindView(R.id.patricrch_mother)
    RadioButton mPatricrchMother;
    /**
     * Its checked button id decides both the default avatar picture and the gender code sent on
     * submit.
     */
    @BindView(R.id.jiazhang_gender)
    RadioGroup mJiazhangGender;
    @BindView(R.id.dbv_registero_info_submit)
    DesignBtnView mDbvRegisteroInfoSubmit;

    //拍照后的照片文件
    private List<File> mTakePhotoFileList = new ArrayList<>();
    //裁剪后的照片文件
    private List<File> mCropedFileList = new ArrayList<>();
    //压缩后的头像小图路径集合,最后一个为要上传的
    private List<String> mSmallImgPathList = new ArrayList<>();
    /**
     * true 头像设置过了 false 没有设置过头像
     */
    private boolean mHasImg;

    @Override
    protected RegisterPatriarchInfoPresenter createPresenter() {
        // Builds the presenter with this activity as its RegisterPatriarchInfoView.
        return new RegisterPatriarchInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Alpha 0 makes the status bar fully transparent, so the layout draws beneath it.
        StatusBarUtil.setTranslucent(this, 0);
        setContentView(R.layout.activity_register_patriarch_info);
        // Binding must follow setContentView so the ids exist, and it must come before initView,
        // which uses mJiazhangGender.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        //设置监听 响应用户的选择
        mJiazhangGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {//i 是 button的 id
                // The checked id is compared with each button's id; once a real avatar exists the
                // picture is left alone, so switching parent does not overwrite the user's photo.
                if (i == mPatricrchFather.getId()) {//choose father
                    if (!mHasImg) {
                        //爸爸
                        ImageUtils.loadCircleImage(mContext, R.drawable.login_camera_dad, mIvPatriarchHead);
                    }
                } else if (i == mPatricrchMother.getId()) {
                    if (!mHasImg) {
                        //妈妈
                        ImageUtils.loadCircleImage(mContext, R.drawable.login_camera_mom, mIvPatriarchHead);
                    }
                }
            }
        });
    }

    /**
     * 清理缓存文件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes every temporary file still recorded; files already removed by onActivityResult
        // are skipped by the exists() check.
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
                // Small images are kept as path strings, so each one is wrapped in a File before
                // deleting.
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    @OnClick({R.id.iv_register_patriarch_head})
    public void checkTouxiang(View v) {
        // Hides the soft keyboard before the picker popup opens over mViewRoot.
        KeyboardUtils.hideSoftInput(this);//隐藏输入法
        //选择头像
        new UploadImagePop(this, mViewRoot, avatarListener).show();
    }


    /**
     * photo() goes straight to the album, while camera() must first obtain both permissions.
     */
    private UploadImageListener avatarListener = new UploadImageListener() {
        @Override
        public void photo() {
            selectFromAlbum();
        }

        @Override
        @SuppressLint("CheckResult")
        public void camera() {
            // requestEachCombined emits one Permission for both requests, granted only if both
            // are. Otherwise the toast shows whether the system can still ask again (rationale) or
            // the user must grant it in settings.
            new RxPermissions(getActivity())
                    .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> { // will emit 1 Permission object
                        if (permission.granted) {
                            // All permissions are granted !
                            takePhoto();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // At least one denied permission without ask never again
                            ToastUtils.show("需要授予相关权限");
                        } else {
                            // At least one denied permission with ask never again
                            // Need to go to the settings
                            ToastUtils.show("您拒绝了相关权限,需要到设置中授予权限");
                        }
                    });
        }
    };

    private void cropImage(Uri uri) {
        String uriStr = uri.toString();
        // The crop target is named after the last path segment of the source URI; for example,
        // ".../media/123" gives cache file "123". It is recorded so it can be deleted after the
        // next successful crop or in onDestroy.
        String cropName = uriStr.substring(uriStr.lastIndexOf("/") + 1);
        File file = new File(Constants.CACHE_DIR, cropName);
        mCropedFileList.add(file);
        //进入裁剪模式
        Crop.of(uri, Uri.fromFile(file)).withAspect(1, 1).start(getActivity());
    }

    private void showHeadImg(Object img) {
        ImageUtils.loadCircleImageWithNoCache(mContext, img, mIvPatriarchHead);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 93 and Crop.REQUEST_PICK both return the picked image's URI in data. For 94 the camera
        // wrote to the file that takePhoto appended last, so that file is cropped instead.
        switch (requestCode) {
            case Crop.REQUEST_PICK:
            case 93://选择头像
                if (data != null) {
                    cropImage(data.getData());
                }
                break;
            case 94://拍照
                if (resultCode == RESULT_OK) {
                    cropImage(Uri.fromFile(mTakePhotoFileList.get(mTakePhotoFileList.size() - 1)));
                }
                break;
            case Crop.REQUEST_CROP://头像裁剪
                // -1 is Activity.RESULT_OK; any other crop result deletes every taken photo.
                if (resultCode != -1) {//未裁剪成功
                    //清理缓存
                    for (int i = 0; i < mTakePhotoFileList.size(); i++) {
                        File file = mTakePhotoFileList.get(i);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    break;
                }
                // The crop output is resolved to a file path and scaled to the head view's current
                // height and width. It is then saved under a yyyyMMddHHmmssSSS timestamp name plus
                // ".jpg", shown, appended to the list, and marks an avatar as set.
                if (data != null) {
                    Uri uri = Crop.getOutput(data);
                    String cropImgPath = CommonUtils.getRealFilePath(mContext, uri);
                    //获取裁剪小图
                    Bitmap smallBitmap = BitmapUtils.getSmallBitmap(cropImgPath, mIvPatriarchHead.getHeight(), mIvPatriarchHead.getWidth());
                    // A null bitmap means decoding failed, and the previous avatar stays.
                    if (smallBitmap == null) {
                        break;
                    }
                    //bitmap 保存成文件
                    String currentDate = TimeUtils.getDate("yyyyMMddHHmmssSSS");
                    String path = BitmapUtils.saveBitmap(smallBitmap, Constants.CACHE_DIR, currentDate + ".jpg");
                    //显示头像
                    showHeadImg(path);
                    mSmallImgPathList.add(path);
                    mHasImg = true;
                    //清理缓存
                    for (int i = 0; i < mCropedFileList.size(); i++) {
                        File cFile = mCropedFileList.get(i);
                        if (cFile.exists()) {
                            cFile.delete();
                        }
                    }
                    for (int j = 0; j < mSmallImgPathList.size() - 1; j++) {
                        File file = new File(mSmallImgPathList.get(j));
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拍照(获取照片)
     */
    @RequiresPermission(anyOf = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    final void takePhoto() {
        try {
            // The name is the user id followed by a millisecond timestamp, so repeated shots get
            // distinct files; mkdirs creates the cache directory if it is absent.
            String fileName = AppUserInfo.getUID() + TimeUtils.getDate("yyyyMMddHHmmssSSS");
            String cacheDir = Constants.CACHE_DIR;
            new File(cacheDir).mkdirs();//确保目录存在
            File file = new File(cacheDir, fileName);
            // Recorded before launching so that case 94 in onActivityResult finds it as the last
            // entry.
            mTakePhotoFileList.add(file);
            // UriUtils.file2Uri gives no Uri for a file that does not exist yet.
            file.createNewFile();
            Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app write the full photo to this file instead of
            // returning a thumbnail. Any failure here is only reported by toast and log.
            mIntent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(file));
            startActivityForResult(mIntent, 94);
        } catch (Exception e) {
            ToastUtils.show("未知错误 (" + (e.getMessage()) + ")");
            Logger.e((e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * 从相册中选取照片
     */
    final void selectFromAlbum() {
        // Picks from external image storage; the result comes back under request code 93.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 93);
    }


    @OnClick(R.id.dbv_registero_info_submit)
    public void onViewClicked() {
        //准备好参数  
        String filePath = "";
        // With no avatar the path stays empty; otherwise it is the newest small image, the only
        // one not deleted after cropping.
        if (mHasImg) {//设过头像
            filePath = mSmallImgPathList.get(mSmallImgPathList.size() - 1);
        }
        String name = mEtname.getText().toString().trim();
        // A nickname that is blank after trimming stops the submit with a toast.
        if (name.isEmpty()) {
            ToastUtils.show("请先填写昵称哦~");
            return;
        }
        // Encodes father as "1" and mother as "0"; with neither checked the submit stops.
        String gender;  //父母性别 0 代表妈妈 1代表 父亲
        int i = mJiazhangGender.getCheckedRadioButtonId();
        if (i == mPatricrchFather.getId()) {
            gender = "1";
        } else if (i == mPatricrchMother.getId()) {
            gender = "0";
        } else {
            ToastUtils.show("性别不能为空!");
            return;
        }
        //请求网络接口
        mPresenter.postChangeParentInfBean(name, gender, filePath, new NetObserver<ChangeParentInfoBean>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                Logger.d(e);
                dismissProgressDialog();
            }

            @Override
            protected void onStart() {
                showProgressDialog();
            }

            @Override
            public void onNext(ChangeParentInfoBean changeParentInfoBean) {
                Logger.d(changeParentInfoBean);
                //保存头像
                AppUserInfo.setParentHeadImage(changeParentInfoBean.getData().getFilePath());
                //成功后 更改本地用户信息,跳转首页
                ActivityUtils.startActivity(IndexAty.class);
                //更改标识,第一次登陆创建完新用户之后
                SPUtils.put(mContext, "FIRST_USE_STATUS" + AppUserInfo.getUID(), 9527);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });


    }

    private void initData() {

    }
}
