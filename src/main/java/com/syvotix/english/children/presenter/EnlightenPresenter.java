/*
 * Holds the network calls for category lists, question lists, share links and recorded-answer
 * uploads. The plain queries build a form map with an Action entry and pass the caller's observer
 * to subscribe, so the caller handles every reply. The two upload methods instead build multipart
 * bodies: each kept recording becomes a file part read from the record directory for its category
 * and question, and the kept entries are also sent as one JSON text part. postEndLearnedBean
 * truncates scores and logs their average; postEndDailyLearningBean does neither and subscribes
 * through a different helper.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.EndDailyLearningBean;
import com.syvotix.english.children.bean.EndLearnedBean;
import com.syvotix.english.children.bean.EnlightenCategoryListBean;
import com.syvotix.english.children.bean.GetQuestionByQIDBean;
import com.syvotix.english.children.bean.GetShareLinkBean;
import com.syvotix.english.children.bean.GetVideoQuestionListBean;
import com.syvotix.english.children.bean.GetVoiceQuestionListBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.bean.UploadTimeSquareBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.net.UploadUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class EnlightenPresenter<V extends IView> extends BasePresenter<V> {


    public EnlightenPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * This is the same request as KyResultEndPresenter.getUploadTimeSquareBean. CateID and Sids go
     * into the map exactly as given.
     */
    public void getUploadTimeSquareBean(String CateID, String Sids, NetObserver<UploadTimeSquareBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "UploadTimeSquare");
        map.put("CateID", CateID);
        map.put("Sids", Sids);

        subscribe(mApiService.getUploadTimeSquare(map), observer);
    }

    /**
     * Numbers become strings by concatenation, e.g. cateID 12 becomes "12"; lastTime is sent
     * untouched.
     */
    public void getEnlightenCategoryListBean(int cateID, String lastTime, int type, int pageIndex, int pageSize, NetObserver<EnlightenCategoryListBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "EnlightenCategoryList");
        map.put("cateID", cateID + "");
        map.put("lastTime", lastTime);
        map.put("type", type + "");
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");

        subscribe(
                mApiService.getEnlightenCategoryListBean(map)
                , observer
        );
    }


    /**
     * Same shape as the video list query below, differing only in the Action value.
     */
    public void getGetVoiceQuestionListBean(int cateID, int pageIndex, int pageSize, NetObserver<GetVoiceQuestionListBean> observer) {
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetVoiceQuestionList");
        map.put("cateID", cateID + "");
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");

        subscribe(
                mApiService.getGetVoiceQuestionListBean(map)
                , observer
        );
    }


    /**
     * 获取亲子阅读 GetVideoQuestionListBean
     */
    public void getGetVideoQuestionListBean(int cateID, int pageIndex, int pageSize, NetObserver<GetVideoQuestionListBean> observer) {
        // Same request as HomeSleepPresenter.getGetVideoQuestionListBean.
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetVideoQuestionList");
        map.put("cateID", cateID + "");
        map.put("pageIndex", pageIndex + "");
        map.put("pageSize", pageSize + "");

        subscribe(
                mApiService.getGetVideoQuestionListBean(map)
                , observer
        );
    }


    /*
        亲子阅读题目表
     */
    public void getGetQuestionByQIDBean(int QID, NetObserver<GetQuestionByQIDBean> observer) {
        // Same request as KyPlayPresenter.getGetQuestionByQIDBean.
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetQuestionByQID");
        map.put("QID", QID + "");

        subscribe(
                mApiService.getGetQuestionByQIDBean(map)
                , observer
        );
    }


    /*
        上传录音文件列表
     */
    public void postEndLearnedBean(int cateID, int QID, List<RecordUploadJsonBean> voiceJson, NetObserver<EndLearnedBean> observer) {
        // -1 is the value the overload below treats as "send no isNewVersion field".
        postEndLearnedBean(cateID, QID, -1, voiceJson, observer);
    }


    /*
        上传录音文件列表
     */
    public void postEndLearnedBean(int cateID, int QID, int isnew, List<RecordUploadJsonBean> voiceJson, NetObserver<EndLearnedBean> observer) {
        // Parts are added in a fixed order: the text fields first, then one file part per kept
        // recording, then voiceJson last.
        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(UploadUtils.getTextPart("Action", "EndLearned"));
        list.add(UploadUtils.getTextPart("UID", AppUserInfo.getUID() + ""));
        list.add(UploadUtils.getTextPart("CateID", cateID + ""));
        list.add(UploadUtils.getTextPart("QID", QID + ""));
        // Any value other than -1, including 0, is sent as isNewVersion.
        if (isnew != -1)
            list.add(UploadUtils.getTextPart("isNewVersion", isnew + ""));

        // sum and decrement feed only the logged summary. The server receives the individual
        // scores in voiceJson, not this average.
        double sum = 0;
        /* 得分除数 */
        int decrement = 0;
        List<RecordUploadJsonBean> uploadJsonBeans = new ArrayList<>();
        String score_summary = "";

        String fliePath = "";
        for (int i = 0; i < voiceJson.size(); i++) {
            RecordUploadJsonBean uploadJsonBean = voiceJson.get(i);
            String upFilePath = uploadJsonBean.getUpFilePath();
            // A skipped entry sends neither a file nor a JSON entry and does not count toward the
            // divisor. A path ending in "null" is treated like a missing one.
            if (upFilePath == null || upFilePath.endsWith("null"))
                continue;
            // This drops any fractional part and writes the result back into the caller's bean, so
            // a score of 87.6 becomes 87 both in the JSON and in the sum.
            uploadJsonBean.setScore((int) uploadJsonBean.getScore());
            uploadJsonBeans.add(uploadJsonBean);

            // The directory depends only on cateID and QID, so it is the same for every entry.
            // With a '/' separator, cateID 5 and QID 12 give RECORD_DIR followed by "5/12/", and
            // the part is named after upFilePath.
            fliePath = Constants.RECORD_DIR + cateID + File.separator + QID + File.separator;
            list.add(UploadUtils.getFilePart(upFilePath, fliePath + upFilePath, MediaType.parse("application/octet-stream")));

            double score = uploadJsonBean.getScore();
            sum += score;
            // Worked example: kept scores 87 and 90 give sum 177.0 and decrement 2, so the log
            // shows (int)(177.0 / 2) = 88.
            decrement++;
            score_summary += score;
            if (i != voiceJson.size() - 1) {
                score_summary += " + ";
            }
        }

        // Only the kept, truncated entries are serialised, in their original order.
        String json = new Gson().toJson(uploadJsonBeans);
        list.add(UploadUtils.getTextPart("voiceJson", json));

        // An empty list logs 0. If entries exist but all are skipped, 0.0 / 0 is NaN, and casting
        // NaN to int gives 0.
        String summary = "总分 = " + score_summary + " = " + sum + ", " + "得分 = " + sum + "/" + decrement + " = " + (voiceJson.size() == 0 ? 0 : (int) (sum / decrement));
        Logger.t("分数").d(summary);
        Logger.t("json").json(json);

        subscribe(mApiService.postEndLearnedBean(list), observer);
    }

    /*
        上传每日学习
     */
    public void postEndDailyLearningBean(int cateID, int QID, List<RecordUploadJsonBean> voiceJson, NetObserver<EndDailyLearningBean> observer) {

        // Only Action and UID are sent as text; cateID and QID serve only to locate the files.
        List<MultipartBody.Part> list = new ArrayList<>();
        list.add(UploadUtils.getTextPart("Action", "EndDailyLearning"));
        list.add(UploadUtils.getTextPart("UID", AppUserInfo.getUID() + ""));

        List<RecordUploadJsonBean> uploadJsonBeans = new ArrayList<>();
        String fliePath = "";
        for (int i = 0; i < voiceJson.size(); i++) {
            RecordUploadJsonBean uploadJsonBean = voiceJson.get(i);
            String upFilePath = uploadJsonBean.getUpFilePath();
            // Only a null path is skipped here, so a path ending in "null" is still attached, and
            // scores are sent as they are, without truncation.
            if (upFilePath == null)
                continue;
            uploadJsonBeans.add(uploadJsonBean);
            fliePath = Constants.RECORD_DIR + cateID + File.separator + QID + File.separator;
            list.add(UploadUtils.getFilePart(upFilePath, fliePath + upFilePath, MediaType.parse("application/octet-stream")));
        }

        String json = new Gson().toJson(uploadJsonBeans);
        list.add(UploadUtils.getTextPart("voiceJson", json));
        Logger.t("json").json(json);

        // This is the one call in this class that goes through subscribeOnlyThreadTransformer
        // instead of subscribe.
        subscribeOnlyThreadTransformer(
                mApiService.postEndDailyLearningBean(list)
                , observer
        );
    }


    /*
        获取分享链接
     */
    public void getGetShareLinkBean(int cateID, int detailID, NetObserver<GetShareLinkBean> observer) {
        // The keys here are CateID and DetailID with capitals, unlike the lowercase cateID used by
        // the list queries.
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetShareLink");
        map.put("CateID", cateID + "");
        map.put("DetailID", detailID + "");
        subscribe(mApiService.getGetShareLinkBean(map), observer);
    }

}
