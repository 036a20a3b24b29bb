/*
 * Edits a child's profile: name, an age from 1 to 15 chosen in a picker, gender, and an avatar.
 * The avatar comes from the album or the camera, is cropped square, then downscaled to the head
 * view's size and saved. An optional UserInfoBean from the intent fills in the fields. Saving
 * checks the inputs, writes them to AppUserInfo and sends them through the presenter. On code 0 it
 * stores the returned head image path, posts the updated bean on RxBus and finishes. Photo, crop
 * and downscaled files are recorded in three lists and deleted in onDestroy.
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
import android.util.Log;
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
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.UserInfoBean;
import com.syvotix.english.children.listener.UploadImageListener;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.BabyInfoPresenter;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.OptionPop;
import com.syvotix.english.children.ui.view.UploadImagePop;
import com.syvotix.english.children.util.BitmapUtils;
import com.syvotix.english.children.util.CommonUtils;
import com.syvotix.english.children.util.ImageUtils;
import com.syvotix.english.children.util.RxBus;
import com.syvotix.english.children.util.TimeUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.UriUtils;
import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BabyInfoActivity extends BaseActivity<BabyInfoPresenter> implements BabyInfoView {
    // Request codes for picking from the album and taking a photo
    private static final int REQUEST_ALBUM = 93;
    /**
     * These codes share one switch in onActivityResult with Crop.REQUEST_PICK and
     * Crop.REQUEST_CROP, so their values must stay distinct from those.
     */
    private static final int REQUEST_CAMERA = 94;

    @BindView(R.id.view_root)
    View mViewRoot;
    @BindView(R.id.iv_my_baby_head)
    ImageView mivbabyHead;
    @BindView(R.id.baby_name_tv)
    EditText mBabyNameTv;
    @BindView(R.id.baby_age_tv)
    TextView mBabyAgeTv;
    @BindView(R.id.baby_gender_rg)
    RadioGroup mBabyGenderRg;
    @BindView(R.id.rb_info_boy)
    RadioButton mBoy;
    @BindView(R.id.rb_info_girl)
    RadioButton mGirl;
    @BindView(R.id.dbv_save)
    DesignBtnView mDbvSave;
    /**
     * Becomes true only after a cropped image has been decoded and saved. While it is false,
     * gender changes reload the default head image and saving sends an empty image path.
     */
    private boolean mHasImg;

    private UserInfoBean mUserInfoBean;
    /**
     * The last entry is the file the most recent camera launch was told to write to.
     */
    private List<File> mTakePhotoFileList = new ArrayList<>();
    /**
     * Holds crop destinations. Some may never be written, so onDestroy checks that each one exists
     * before deleting it.
     */
    private List<File> mCropedFileList = new ArrayList<>();
    /**
     * Holds the downscaled avatars. The last entry is the one uploaded on save.
     */
    private List<String> mSmallImgPathList = new ArrayList<>();
    /**
     * Holds the ages 1 to 15, so picker index i shows age i + 1.
     */
    private ArrayList<Integer> mAgeList = new ArrayList<>();

    @Override
    protected BabyInfoPresenter createPresenter() {
        return new BabyInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        setContentView(R.layout.activity_baby_info);
        // This may be null. initView then skips filling in the fields, and onViewClicked skips
        // updating it.
        mUserInfoBean = getIntent().getParcelableExtra("mUserInfoBean");
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        getAgeList();
    }

    private void getAgeList() {
        // Adds 1 through 15, so index 0 is 1 and index 14 is 15. It runs once from onCreate;
        // calling it again would duplicate the entries.
        for (int i = 0; i < 15; i++) {
            mAgeList.add(i + 1);
        }
    }

    private void initView() {
        if (mUserInfoBean != null) {
            // The bean holds a path only, which is appended to the fixed host prefix.
            String headUrl = "https://portal.example" + mUserInfoBean.getChildHeadImage();
            String babyName = mUserInfoBean.getChildName();
            int babyAge = mUserInfoBean.getChildAge();
            int babySex = mUserInfoBean.getChildSex();
            ImageUtils.loadHeadImg(mContext, headUrl, mivbabyHead, babySex, false);
            mBabyNameTv.setText(babyName);
            mBabyAgeTv.setText(babyAge + "");
            // The listener is attached before the check call below, so the initial selection also
            // runs it and loads the head image for the stored sex.
            mBabyGenderRg.setOnCheckedChangeListener(((group, checkedId) -> {
                KeyboardUtils.hideSoftInput(this);
                // Once a custom avatar exists, switching gender leaves it alone. Otherwise the
                // same URL is reloaded with sex flag 1 for boy or 0 for girl.
                if (!mHasImg) {
                    boolean isSelectBoy = checkedId == mBoy.getId();
                    ImageUtils.loadHeadImg(mContext, headUrl, mivbabyHead, isSelectBoy ? 1 : 0, false);
                }
            }));
            // Sex 1 checks boy and 0 checks girl. Any other value passes -1, which leaves neither
            // button checked, so save asks for a gender.
            mBabyGenderRg.check(babySex == 1 ? mBoy.getId() : babySex == 0 ? mGirl.getId() : -1);

        }
        // With no input type the keyboard never edits the age, so it can only come from the bean
        // or from the picker.
        mBabyAgeTv.setInputType(InputType.TYPE_NULL);
        mBabyAgeTv.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(this);
            OptionPop optionPop = new OptionPop(mContext);
            optionPop.setTitle("年龄选择");
            optionPop.setPicker(mAgeList);
            optionPop.setCyclic(false);
            // options1 is the picked index, so index 0 sets the text to "1". A new OptionPop is
            // built on each click, so the chosen index does not carry over to the next opening.
            optionPop.setOnoptionsSelectListener((options1, option2, options3) -> {
                optionPop.setSelectOptions(options1);
                mBabyAgeTv.setText(String.valueOf(mAgeList.get(options1)));
            });
            optionPop.show();
        });
    }

    @Override
    protected void onDestroy() {
        // Deletes every temporary file from the three lists, so photos, crops and downscaled
        // copies do not pile up in the cache directory.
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

    @OnClick(R.id.iv_my_baby_head)
    public void checkTouxiang(View v) {
        KeyboardUtils.hideSoftInput(this);
        // The popup is anchored on the root view and reports the chosen source through
        // avatarListener.
        new UploadImagePop(this, mViewRoot, avatarListener).show();
    }

    private UploadImageListener avatarListener = new UploadImageListener() {
        @Override
        public void photo() {
            selectFromAlbum();
        }

        @SuppressLint("CheckResult")
        @Override
        public void camera() {
            // requestEachCombined emits a single result for both permissions. It is granted only
            // if both are granted. It asks for a rationale if any was denied without a permanent
            // refusal, and otherwise the user must enable them in settings.
            new RxPermissions(getActivity())
                    .requestEachCombined(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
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

    private void cropImage(Uri uri) {
        String photoName = uri.toString();
        photoName = photoName.substring(photoName.lastIndexOf("/") + 1);
        File cropFile = new File(Constants.CACHE_DIR, photoName);
        Uri destination = Uri.fromFile(cropFile);
        mCropedFileList.add(cropFile);
        Crop.of(uri, destination).withAspect(1, 1).start(getActivity());
    }

    private void showHeadImg(Object resource) {
        ImageUtils.loadCircleImageWithNoCache(mContext, resource, mivbabyHead);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step stops here. An empty camera file created earlier stays in its
        // list and is removed in onDestroy.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_ALBUM:
            // Both pick codes carry the chosen image's URI in the result data, so they are handled
            // the same way.
            case Crop.REQUEST_PICK:
                if (data != null) {
                    cropImage(data.getData());
                }
                break;

            case REQUEST_CAMERA:
                Log.e("paizhao", "paizhao");
                // Without a recorded destination there is no file to crop, so the user is told the
                // photo failed.
                if (mTakePhotoFileList.isEmpty()) {
                    ToastUtils.showToastLong(this, "拍照失败，试试前置摄像头呢~");
                    Logger.d("创建的图片为空");
                    return;
                }
                // The camera wrote to the file that the latest takePhoto passed as EXTRA_OUTPUT.
                Uri uri = Uri.fromFile(mTakePhotoFileList.get(mTakePhotoFileList.size() - 1));
                cropImage(uri);
                break;

            case Crop.REQUEST_CROP:
                if (data != null) {
                    Uri uri1 = Crop.getOutput(data);
                    // The head view's height and width are passed as target sizes, height first,
                    // so the decoded bitmap is no larger than the view needs.
                    int inSampleHeight = mivbabyHead.getHeight();
                    int inSampleWidth = mivbabyHead.getWidth();
                    Bitmap bitmap = BitmapUtils.getSmallBitmap(CommonUtils.getRealFilePath(mContext, uri1),
                            inSampleHeight, inSampleWidth);
                    // A null bitmap means decoding failed, and the previous avatar stays.
                    if (bitmap == null) {
                        break;
                    }
                    // A millisecond timestamp names the file, so repeated crops do not overwrite
                    // each other.
                    String savePath = BitmapUtils.saveBitmap(bitmap, Constants.CACHE_DIR, TimeUtils.getDate
                            ("yyyyMMddHHmmssSSS") + ".jpg");
                    showHeadImg(savePath);
                    // Save uploads the last path in this list, so the newest crop wins.
                    mSmallImgPathList.add(savePath);
                    mHasImg = true;
                }
                break;
        }
    }

    @RequiresPermission(anyOf = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    final void takePhoto() {
        try {
            // Launch camera to take a photo for the avatar
            final String photoName = AppUserInfo.getUID() + TimeUtils.getDate("yyyyMMddHHmmssSSS") + ".jpg";
            File destination = new File(Constants.CACHE_DIR);
            // Makes sure the cache directory exists before the file is created; the return value
            // is ignored.
            destination.mkdirs();
            File photo = new File(destination, photoName);
            // Recorded before anything else can fail, so onDestroy also removes files from
            // cancelled captures.
            mTakePhotoFileList.add(photo);
            // UriUtils.file2Uri gives no Uri for a file that does not exist yet.
            photo.createNewFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = UriUtils.file2Uri(photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The result returns to the REQUEST_CAMERA branch, which reads the last file in
            // mTakePhotoFileList.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            ToastUtils.show("未知错误 (" + e.getMessage() + ")");
            Logger.e(e.getMessage());
            e.printStackTrace();
        }
    }

    final void selectFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Limits the picker to images. Its result goes to the REQUEST_ALBUM branch and then to
        // cropping.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @OnClick(R.id.dbv_save)
    public void onViewClicked() {
        KeyboardUtils.hideSoftInput(this);
        // Checks name, then age, then gender. The first failure shows a toast and returns before
        // the progress dialog is shown.
        String nickname = mBabyNameTv.getText().toString().trim();
        if (nickname.isEmpty()) {
            ToastUtils.show("请填写昵称");
            return;
        }
        String age = mBabyAgeTv.getText().toString().trim();
        if (age.isEmpty()) {
            ToastUtils.show("请填选择年龄");
            return;
        }
        int gender;
        int selectId = mBabyGenderRg.getCheckedRadioButtonId();
        if (selectId == mBoy.getId()) {
            gender = 1;
        } else if (selectId == mGirl.getId()) {
            gender = 0;
        } else {
            ToastUtils.show("你是小帅哥还是小美女呢？");
            return;
        }
        // Empty when no new avatar was chosen in this session.
        String imgPath = mHasImg ? mSmallImgPathList.get(mSmallImgPathList.size() - 1) : "";
        showProgressDialog();
        if (mUserInfoBean != null) {
            mUserInfoBean.setChildName(nickname);
            // The age text comes only from the bean's int or from picker values 1 to 15, so it
            // parses as a number.
            mUserInfoBean.setChildAge(Integer.parseInt(age));
            mUserInfoBean.setChildSex(gender);
        }
        // These stored values are updated before the request is sent, and they keep the new values
        // even if the request fails.
        AppUserInfo.setUSER_NAME(nickname);
        AppUserInfo.setUSER_AGE(Integer.parseInt(age));
        AppUserInfo.setChildSex(gender);
        // Age and gender go as strings, followed by an empty fourth argument and the image path.
        mPresenter.postChangeBabyUserInfoBean(nickname, age + "", gender + "", "", imgPath,
                new NetObserver<ChangeBabyUserInfoBean>() {


                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        Logger.e(e.getMessage());
                        ToastUtils.show("保存失败");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onNext(ChangeBabyUserInfoBean bean) {
                        // A non-zero code shows the server message and code, and the activity
                        // stays open; onComplete then dismisses the dialog.
                        if (bean.getCode() != 0) {
                            ToastUtils.show(bean.getMsg() + " (" + bean.getCode() + ")");
                            return;
                        }
                        // The server's file path becomes the stored head image. The bean is
                        // updated and posted under the tag "UserInfoBean" only when one was passed
                        // in.
                        String data = bean.getData().getFilePath();
                        AppUserInfo.setUSER_HEAD_IMAGE(data);
                        if (mUserInfoBean != null) {
                            mUserInfoBean.setChildHeadImage(data);
                            RxBus.getInstance().post(new EventMsg<>("UserInfoBean", 1, mUserInfoBean));
                        }
                        ToastUtils.show("保存成功");
                        finish();
                    }

                    // Dismisses the dialog after onNext, whatever the result code. Errors end the
                    // stream without calling onComplete, so onError dismisses it itself.
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }
                });
    }
}
