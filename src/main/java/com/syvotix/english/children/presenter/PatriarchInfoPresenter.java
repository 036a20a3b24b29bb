/*
 * Sends the parent's relationship and sex as a multipart form. When a local image path is given,
 * it also attaches that image as a JPEG file part. The parts are collected in a list in order: the
 * three text fields first, then the optional file name and file. The list goes to mApiService
 * through subscribe, and the caller's observer handles the reply.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.ChangeParentInfoBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.net.UploadUtils;
import com.syvotix.english.children.ui.activity.PatriarchView;
import com.syvotix.english.children.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class PatriarchInfoPresenter<V extends PatriarchView> extends BasePresenter<V> {
    public PatriarchInfoPresenter(@NonNull V view) {
        super(view);
    }

    public void postChangeParentInfBean(String relationship, String sex, String path, NetObserver<ChangeParentInfoBean> observer) {
        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(UploadUtils.getTextPart("Action", "ChangeParentInfo"));
        list.add(UploadUtils.getTextPart("parentName", relationship));
        list.add(UploadUtils.getTextPart("parentSex", sex));
        // A null or empty path skips both the upFileName text part and the file part, so only the
        // text fields are updated.
        if (path != null && !path.isEmpty()) {
            // The pattern yields a 17-digit timestamp down to milliseconds. That string is used
            // both as the upFileName value and as the name of the file part, so the two always
            // match.
            String filename = TimeUtils.getDate("yyyyMMddHHmmssSSS");
            list.add(UploadUtils.getTextPart("upFileName", filename));
            list.add(UploadUtils.getFilePart(filename, path, MediaType.parse("image/jpeg")));
        }
        subscribe(mApiService.postChangeParentInfoBean(list), observer);
    }
}
