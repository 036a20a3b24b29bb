package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.ChangeBabyUserInfoBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.net.UploadUtils;
import com.syvotix.english.children.ui.activity.RegisterBabyInfoView;
import com.syvotix.english.children.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * Sends the child's info at registration, the same form as BabyInfoPresenter sends on a change.
 */
public class RegisterChangeInfoPresenter<V extends RegisterBabyInfoView> extends BasePresenter<V> {
    public RegisterChangeInfoPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * Name, age and sex always go out; location and the avatar only when non-empty.
     */
    public void postChangeBabyUserInfoBean(String babyName, String babyAge, String babySex, String location, String avatarPath, NetObserver<ChangeBabyUserInfoBean> observer) {
        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(UploadUtils.getTextPart("Action", "Child_ChangeBabyUserInfo"));
        list.add(UploadUtils.getTextPart("babyName", babyName));
        list.add(UploadUtils.getTextPart("babyAge", babyAge));
        list.add(UploadUtils.getTextPart("babySex", babySex));
        if (location != null && !location.isEmpty()) {
            list.add(UploadUtils.getTextPart("LocalPath", location));
        }
        if (avatarPath != null && !avatarPath.isEmpty()) {
            // The same timestamp names the file part and is sent as upFileName.
            String fileName = TimeUtils.getDate("yyyyMMddHHmmssSSS");
            list.add(UploadUtils.getTextPart("upFileName", fileName));
            list.add(UploadUtils.getFilePart(fileName, avatarPath, MediaType.parse("image/jpeg")));
        }
        subscribe(mApiService.postChangeBabyUserInfoBean(list), observer);
    }
}
