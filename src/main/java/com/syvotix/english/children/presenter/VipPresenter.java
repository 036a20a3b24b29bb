/*
 * Sends the VIP lesson requests. One map request loads a preview's sentences by SubjectID. The two
 * lesson-end requests share recordParts, which builds a multipart form of the recordings found on
 * disk and the JSON list describing them. The end-of-review form adds SubjectID to that shared
 * list, and the end-of-preview form sends none.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.EndVipPriLearningBean;
import com.syvotix.english.children.bean.EndVipReViewLearnedBean;
import com.syvotix.english.children.bean.GetVipUserPriViewBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.net.UploadUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * VIP lessons: the preview (预习) sentences and the end of a preview or review (复习) lesson with
 * its recordings.
 */
public class VipPresenter<V extends IView> extends BasePresenter<V> {
    public VipPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * subjectId goes out as its decimal string under SubjectID.
     */
    public void getGetVipUserPriViewBean(int subjectId, NetObserver<GetVipUserPriViewBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetVipUserPriView");
        map.put("SubjectID", subjectId + "");
        subscribe(mApiService.getGetVipUserPriView(map), observer);
    }

    /**
     * The preview's recordings live in RECORD_DIR/yuxi/.
     */
    public void postEndVipPriLearning(List<RecordUploadJsonBean> voiceJson, NetObserver<EndVipPriLearningBean> observer) {
        List<MultipartBody.Part> list = recordParts("EndVipPriLearning", "yuxi", voiceJson);
        subscribe(mApiService.postEndVipPriLearning(list), observer);
    }

    /**
     * The review's recordings live in RECORD_DIR/fuxi/.
     */
    public void postEndVipReViewLearned(int subjectId, List<RecordUploadJsonBean> voiceJson, NetObserver<EndVipReViewLearnedBean> observer) {
        List<MultipartBody.Part> list = recordParts("EndVipReViewLearned", "fuxi", voiceJson);
        // This is appended to the list recordParts returned, so it follows the voiceJson part.
        list.add(UploadUtils.getTextPart("SubjectID", subjectId + ""));
        subscribe(mApiService.postEndVipReViewLearned(list), observer);
    }

    /**
     * Action, UID, one file part per recorded sentence (named by its file name) and voiceJson
     * listing those sentences; sentences with no recording are left out.
     */
    private List<MultipartBody.Part> recordParts(String action, String dirName, List<RecordUploadJsonBean> voiceJson) {
        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(UploadUtils.getTextPart("Action", action));
        list.add(UploadUtils.getTextPart("UID", AppUserInfo.getUID() + ""));
        // This joins RECORD_DIR straight onto dirName, as QzResultPresenter does with cateID. With
        // dirName yuxi, an upFilePath of a1 is looked up at RECORD_DIR + yuxi/a1.
        String dir = Constants.RECORD_DIR + dirName + File.separator;
        List<RecordUploadJsonBean> uploadJsonBeans = new ArrayList<>();
        for (RecordUploadJsonBean bean : voiceJson) {
            String upFilePath = bean.getUpFilePath();
            // A bean with no name or a missing file adds neither a part nor a voiceJson entry, so
            // the two lists stay matched. For example, three beans with one missing file give two
            // file parts and a two-entry array. Scores and names go as they are, with no rounding.
            if (upFilePath == null || !new File(dir + upFilePath).exists()) continue;
            uploadJsonBeans.add(bean);
            list.add(UploadUtils.getFilePart(upFilePath, dir + upFilePath, MediaType.parse("application/octet-stream")));
        }
        list.add(UploadUtils.getTextPart("voiceJson", new Gson().toJson(uploadJsonBeans)));
        return list;
    }
}
