/*
 * Builds a multipart form that updates the child's profile fields, optionally adds a location and
 * an avatar image, and sends it with the caller's observer.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.ChangeBabyUserInfoBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.net.UploadUtils;
import com.syvotix.english.children.ui.activity.BabyInfoView;
import com.syvotix.english.children.util.TimeUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class BabyInfoPresenter<V extends BabyInfoView> extends BasePresenter<V> {
    public BabyInfoPresenter(@NonNull V view) {
        super(view);
    }


    public void postChangeBabyUserInfoBean(String babyName, String babyAge, String babySex, String location, String avatarPath, NetObserver<ChangeBabyUserInfoBean> observer) {
        Logger.d("location=" + location);
        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(UploadUtils.getTextPart("Action", "Child_ChangeBabyUserInfo"));
        list.add(UploadUtils.getTextPart("babyName", babyName));
        list.add(UploadUtils.getTextPart("babyAge", babyAge));
        list.add(UploadUtils.getTextPart("babySex", babySex));

        // LocalPath is added only for a non-empty location; null or empty leaves the field out
        // entirely.
        if (location != null && !location.isEmpty()) {
            list.add(UploadUtils.getTextPart("LocalPath", location));
        }

        // With an avatar, the upload name is a digits-only timestamp down to the millisecond, year
        // first. That same name is sent as upFileName and as the file part's name, so the two
        // match.
        if (avatarPath != null && !avatarPath.isEmpty()) {
            String fileName = TimeUtils.getDate("yyyyMMddHHmmssSSS");
            list.add(UploadUtils.getTextPart("upFileName", fileName));
            // The avatar goes out typed image/jpeg whatever the actual file format is.
            list.add(UploadUtils.getFilePart(fileName, avatarPath, MediaType.parse("image/jpeg")));
        }

        subscribe(mApiService.postChangeBabyUserInfoBean(list),observer );
    }

}
