package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.net.UploadUtils;
import com.syvotix.english.children.ui.activity.RememberView;
import com.syvotix.english.children.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * Uploads a time record (diary entry). The flag goes to the base constructor; the user id is put
 * in the query itself, so the request names its user either way.
 */
public class RememberAtyPresenter<V extends RememberView> extends BasePresenter<V> {
    public RememberAtyPresenter(@NonNull V view, boolean withUser) {
        super(view, null, withUser);
    }

    /**
     * The date and text go as parts; with noImg false the photo at filePath goes too, named by the
     * upFileName timestamp. The raw reply reaches the observer (the caller parses it).
     */
    public void postUploadTimeRecordBean(boolean noImg, String filePath, String date, String content, NetObserver<ResponseBody> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "UploadTimeRecord");
        map.put("UID", AppUserInfo.getUID() + "");

        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(UploadUtils.getTextPart("RecordDate", date));
        list.add(UploadUtils.getTextPart("RecordContent", content));
        if (!noImg && filePath != null && !filePath.isEmpty()) {
            String fileName = TimeUtils.getDate("yyyyMMddHHmmssSSS");
            list.add(UploadUtils.getTextPart("upFileName", fileName));
            list.add(UploadUtils.getFilePart(fileName, filePath, MediaType.parse("image/jpeg")));
        }
        subscribe(mApiService.postUploadTimeRecordBean(map, list), observer);
    }
}
