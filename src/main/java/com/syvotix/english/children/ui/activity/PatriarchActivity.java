/*
 * Lets a parent edit their nickname, gender and head image, then saves them through the presenter.
 * onCreate reads the UserInfoBean extra and fills the form. Tapping the picture offers the album
 * or the camera, and both paths end in cropImage; the square crop is shrunk, saved to the cache
 * directory and shown. Three lists track the temporary files made by the camera, the cropper and
 * the shrinking step: each new result deletes older entries, and onDestroy deletes whatever
 * remains. submit sends the last shrunk file path, or an empty string when no image was picked,
 * and on success posts the updated bean over RxBus and closes.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvotix.english.children.R;
import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.bean.ChangeParentInfoBean;
import com.syvotix.english.children.bean.EventMsg;
import com.syvotix.english.children.bean.UserInfoBean;
import com.syvotix.english.children.listener.UploadImageListener;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.presenter.PatriarchInfoPresenter;
import com.syvotix.english.children.ui.view.DesignBtnView;
import com.syvotix.english.children.ui.view.TextViewCusTF;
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

/** 家长信息界面 */
public class PatriarchActivity extends BaseActivity<PatriarchInfoPresenter> implements PatriarchView {

	@BindView(R.id.view_root)
	View mViewRoot;
	@BindView(R.id.iv_my_patriarch_picture)
	ImageView mIvMyPatriarchPicture;
	@BindView(R.id.ll_patriarch_nickname)
	LinearLayout mLlPatriarchNickname;
	@BindView(R.id.tv_length_confine)
	TextView mTvLengthConfine;
	@BindView(R.id.tvcf_my)
	TextViewCusTF mTvcfMy;
	@BindView(R.id.dbv_save)
	DesignBtnView mDbvSave;
	@BindView(R.id.jiazhang_name)
	EditText mJiazhangName;
	@BindView(R.id.jiazhang_gender)
	RadioGroup mJiazhangGender;
	@BindView(R.id.aty_pat_father)
	RadioButton mAtyPatFather;
	@BindView(R.id.aty_pat_mother)
	RadioButton mAtyPatMother;

	/**
	 * Parent profile passed in under the "mUserInfoBean" extra, which may be null; when present,
	 * submit updates it in place and posts it back over RxBus on success.
	 */
	private UserInfoBean mUserInfoBean;
	/**
	 * Set once a cropped image is shown. From then on, gender changes no longer swap the default
	 * head image, and submit uploads the newest shrunk file.
	 */
	private boolean mHasImg;

	/**
	 * Camera output files in creation order; the last entry is the current capture.
	 */
	private List<File> mTakePhotoFileList = new ArrayList<>();
	/**
	 * Crop destination files; all of them are deleted once a crop result has been shrunk and
	 * saved.
	 */
	private List<File> mCropedFileList = new ArrayList<>();
	/**
	 * Paths of shrunk, saved images; the last one is what submit uploads, and earlier ones are
	 * deleted after each new crop.
	 */
	private List<String> mSmallImgPathList = new ArrayList<>();

	@Override
	protected PatriarchInfoPresenter createPresenter() {
		return new PatriarchInfoPresenter<>(this);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			ArrayList<String> takePhotoPaths = savedInstanceState.getStringArrayList("mTakePhotoFileList");
			if (takePhotoPaths != null) {
				for (String takePhotoPath : takePhotoPaths) {
					mTakePhotoFileList.add(new File(takePhotoPath));
				}
			}
		}
		StatusBarUtil.setTransparent(this);
		setContentView(R.layout.activity_patriarch);
		// Must run before initView, which reads this bean.
		mUserInfoBean = getIntent().getParcelableExtra("mUserInfoBean");
		// Binding must follow setContentView so the views exist, and precede initView, which uses
		// the bound fields.
		ButterKnife.bind(this);
		initView();
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ArrayList<String> takePhotoPaths = new ArrayList<>();
		for (File file : mTakePhotoFileList) {
			takePhotoPaths.add(file.getAbsolutePath());
		}
		outState.putStringArrayList("mTakePhotoFileList", takePhotoPaths);
	}

	private void initView() {
		if (mUserInfoBean != null) {
			// The stored head image path is appended to a fixed host prefix to form the full image
			// address.
			String parentHeadImage = "https://images.example" + mUserInfoBean.getParentHeadImage();
			String parentName = mUserInfoBean.getParentName();
			int parentSex = mUserInfoBean.getParentSex();
			ImageUtils.loadHeadImg(mContext, parentHeadImage, mIvMyPatriarchPicture, parentSex, true);
			mJiazhangName.setText(parentName);
			// Set before the check calls below, so the initial check also fires it, hiding the
			// keyboard and loading the default image for the stored sex.
			mJiazhangGender.setOnCheckedChangeListener((group, checkedId) -> {
				KeyboardUtils.hideSoftInput(this);
				if (!mHasImg) {
					// Father maps to 1 and anything else to 0, the same values the parentSex
					// switch below uses.
					int sex = checkedId == mAtyPatFather.getId() ? 1 : 0;
					ImageUtils.loadHeadImg(mContext, parentHeadImage, mIvMyPatriarchPicture, sex, true);
				}
			});
			// A parentSex other than 0 or 1 leaves both buttons unchecked.
			switch (parentSex) {
				case 0:
					mJiazhangGender.check(mAtyPatMother.getId());
					break;
				case 1:
					mJiazhangGender.check(mAtyPatFather.getId());
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes every file any list still references, including the image currently shown.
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

	private void initData() {
	}

	@OnClick({R.id.iv_my_patriarch_picture, R.id.dbv_save})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_my_patriarch_picture:
				KeyboardUtils.hideSoftInput(this);
				// Popup with two choices: the album opens the picker directly, while the camera
				// first requests permissions.
				new UploadImagePop(this, mViewRoot, new UploadImageListener() {
					@Override
					public void photo() {
						selectFromAlbum();
					}

					@SuppressLint("CheckResult")
					@Override
					public void camera() {
						RxPermissions RxPermissions = new RxPermissions(getActivity());
						// requestEachCombined emits a single combined result, granted only if both
						// CAMERA and WRITE_EXTERNAL_STORAGE were granted.
						RxPermissions.requestEachCombined(Manifest.permission.CAMERA,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)
								.subscribe(permission -> {
									if (permission.granted) {
										// All permissions are granted !
										takePhoto();
									} else {
										// True means the user can still be asked again, so a short
										// prompt is shown; otherwise the permission must be
										// enabled in settings.
										if (permission.shouldShowRequestPermissionRationale) {
											// At least one denied permission without ask never again
											ToastUtils.show("需要授予相关权限");
										} else {
											// At least one denied permission with ask never again
											// Need to go to the settings
											ToastUtils.show("您拒绝了相关权限,需要到设置中授予权限");
										}
									}
								});
					}
				}).show();
				break;
			case R.id.dbv_save:
				KeyboardUtils.hideSoftInput(this);
				submit();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// 93 is the album request from selectFromAlbum, and 9162 is handled the same way; the
			// picked content Uri goes to cropImage.
			case 93:
			case Crop.REQUEST_PICK:
				if (resultCode != RESULT_OK) return;
				if (data != null) {
					Uri uri = data.getData();
					cropImage(uri);
				}
				break;

			// 94 is the camera request. The capture was written to the last file in the list, so
			// earlier captures are deleted: with three files, indexes 0 and 1 are deleted and file
			// 2 is cropped.
			case 94:
				if (resultCode == RESULT_OK) {
					for (int i = 0; i < mTakePhotoFileList.size() - 1; i++) {
						File file = mTakePhotoFileList.get(i);
						if (file.exists()) {
							file.delete();
						}
					}
					cropImage(Uri.fromFile(mTakePhotoFileList.get(mTakePhotoFileList.size() - 1)));
				}
				break;

			// This branch reads Crop.getOutput. The cropped image is downscaled to the view's
			// size, saved under a millisecond timestamp name, shown and recorded as the newest
			// upload candidate.
			case Crop.REQUEST_CROP:
				if (resultCode == RESULT_OK) {
					if (data != null) {
						Uri output = Crop.getOutput(data);
						String realFilePath = CommonUtils.getRealFilePath(mContext, output);
						Bitmap sourceImg = BitmapUtils.getSmallBitmap(realFilePath, mIvMyPatriarchPicture.getHeight(), mIvMyPatriarchPicture.getWidth());
						// A null bitmap means decoding failed, and the previous avatar stays.
						if (sourceImg == null) {
							break;
						}
						mIvMyPatriarchPicture.setImageBitmap(sourceImg);
						String filePath = BitmapUtils.saveBitmap(sourceImg, Constants.CACHE_DIR, TimeUtils.getDate("yyyyMMddHHmmssSSS") + ".jpg");
						showHeadImg(filePath);
						mSmallImgPathList.add(filePath);
						mHasImg = true;

						// Crop outputs are no longer needed once the shrunk copy exists; the list
						// entries stay, so later passes skip them through exists().
						for (int i = 0; i < mCropedFileList.size(); i++) {
							File file = mCropedFileList.get(i);
							if (file.exists()) {
								file.delete();
							}
						}

						// Deletes every shrunk file except the newest; after a second crop, for
						// example, only index 0 is deleted.
						for (int i = 0; i < mSmallImgPathList.size() - 1; i++) {
							File file = new File(mSmallImgPathList.get(i));
							if (file.exists()) {
								file.delete();
							}
						}
					}
					break;
				} else {
					// On a cancelled or failed crop, all camera captures are deleted.
					for (int i = 0; i < mTakePhotoFileList.size(); i++) {
						File file = mTakePhotoFileList.get(i);
						if (file.exists()) {
							file.delete();
						}
					}
				}
				break;
		}
	}

	/** 图片裁剪 */
	private void cropImage(Uri uri) {
		String path = uri.toString();
		int start = path.lastIndexOf("/");
		String name = path.substring(start + 1);
		File file = new File(Constants.CACHE_DIR, name);
		mCropedFileList.add(file);
		Uri outputUri = Uri.fromFile(file);
		// withAspect(1, 1) forces a square crop, and the result returns to onActivityResult.
		Crop.of(uri, outputUri).withAspect(1, 1).start(getActivity());
	}

	/** 显示本地照片 */
	private void showHeadImg(Object img) {
		ImageUtils.loadCircleImageWithNoCache(mContext, img, mIvMyPatriarchPicture);
	}

	@RequiresPermission(anyOf = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
	final void takePhoto() {
		try {
			// UID followed by a millisecond timestamp, so successive captures get distinct names.
			String fileName = AppUserInfo.getUID() + TimeUtils.getDate("yyyyMMddHHmmssSSS");
			String dirPath = Constants.CACHE_DIR;
			// Ensures the cache directory exists before the camera writes into it.
			new File(dirPath).mkdirs();
			File out = new File(dirPath, fileName);
			// 图片数量++
			mTakePhotoFileList.add(out);
			// UriUtils.file2Uri gives no Uri for a file that does not exist yet.
			out.createNewFile();
			// 调用相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the image to this Uri rather than returning it in the result
			// Intent, which is why case 94 reads the file list instead of data.
			Uri uri = UriUtils.file2Uri(out);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 94);
		} catch (Exception e) {
			// Any failure is shown as a toast and logged; a file already added to the list is
			// still deleted by later cleanup.
			ToastUtils.show("未知错误 (" + e.getMessage() + ")");
			Logger.e(e.getMessage());
			e.printStackTrace();
		}
	}

	/** 从相册选择照片 */
	final void selectFromAlbum() {
		Intent innerIntent = new Intent(Intent.ACTION_PICK);
		innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Request code 93 routes the result to the album branch of onActivityResult.
		startActivityForResult(innerIntent, 93);
	}

	private void submit() {
		// Trimmed, so a whitespace-only name counts as empty.
		String jiazhangName = mJiazhangName.getText().toString().trim();

		if (jiazhangName.isEmpty()) {
			ToastUtils.show("请填写昵称");
			return;
		}

		// Stays -1 when neither radio button is checked.
		int sex = -1;
		switch (mJiazhangGender.getCheckedRadioButtonId()) {
			case R.id.aty_pat_father:
				sex = 1;
				break;
			case R.id.aty_pat_mother:
				sex = 0;
				break;
		}

		// Newest shrunk image path when one was chosen, otherwise an empty string.
		String path = mHasImg ? mSmallImgPathList.get(mSmallImgPathList.size() - 1) : "";

		showProgressDialog();
		// The bean and AppUserInfo take the new name and sex only once the server reports success.
		final int newSex = sex;

		mPresenter.postChangeParentInfBean(jiazhangName, sex + "", path, new NetObserver<ChangeParentInfoBean>() {
			@Override
			public void onError(ExceptionHandle.ResponseException e) {
				Logger.e(e.getMessage());
				ToastUtils.show("保存失败");
				dismissProgressDialog();
			}

			@Override
			public void onNext(ChangeParentInfoBean changeParentInfoBean) {
				// Code 0 means success: the server's file path is stored in both places, and the
				// bean, when the screen was opened with one, is posted with tag "UserInfoBean" and
				// 2 before the screen closes.
				if (changeParentInfoBean.getCode() == 0) {
					AppUserInfo.setParentName(jiazhangName);
					AppUserInfo.setParentSex(newSex);
					String parentHeadImage = changeParentInfoBean.getData().getFilePath();
					AppUserInfo.setParentHeadImage(parentHeadImage);
					if (mUserInfoBean != null) {
						mUserInfoBean.setParentName(jiazhangName);
						mUserInfoBean.setParentSex(newSex);
						mUserInfoBean.setParentHeadImage(parentHeadImage);
						RxBus.getInstance().post(new EventMsg<>("UserInfoBean", 2, mUserInfoBean));
					}
					ToastUtils.show("保存成功");
					finish();
				} else {
					// Any other code shows the server message followed by the code.
					ToastUtils.show(changeParentInfoBean.getMsg() + " (" + changeParentInfoBean.getCode() + ")");
				}
			}

			@Override
			public void onComplete() {
				// The dialog is dismissed either here or in onError.
				dismissProgressDialog();
			}
		});
	}

}
