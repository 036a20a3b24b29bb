/*
 * Builds the multipart form of ChangeParentInfo from the parent's relationship, sex and an
 * optional picture, and hands the request and the caller's observer to the base class's subscribe.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.ChangeParentInfoBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.net.UploadUtils;
import com.syvotix.english.children.ui.activity.RegisterPatriarchInfoView;
import com.syvotix.english.children.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * Sends the parent's details at registration, the same form as PatriarchInfoPresenter.
 */
public class RegisterPatriarchInfoPresenter<V extends RegisterPatriarchInfoView> extends BasePresenter<V> {
    public RegisterPatriarchInfoPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * relationship and sex always go out, and getTextPart turns a null one into an empty field;
     * path is a local image file.
     */
    public void postChangeParentInfBean(String relationship, String sex, String path, NetObserver<ChangeParentInfoBean> observer) {
        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(UploadUtils.getTextPart("Action", "ChangeParentInfo"));
        // The relationship the user picked is what the server receives as parentName.
        list.add(UploadUtils.getTextPart("parentName", relationship));
        list.add(UploadUtils.getTextPart("parentSex", sex));
        // The picture goes out only when a path is given, named by the upFileName timestamp.
        if (path != null && !path.isEmpty()) {
            // The pattern runs down to milliseconds, which gives a 17-digit name.
            String filename = TimeUtils.getDate("yyyyMMddHHmmssSSS");
            list.add(UploadUtils.getTextPart("upFileName", filename));
            list.add(UploadUtils.getFilePart(filename, path, MediaType.parse("image/jpeg")));
        }
        subscribe(mApiService.postChangeParentInfoBean(list), observer);
    }
}
