/*
 * Uploads the recordings and scores for one question as a multipart request. It matches
 * EnlightenPresenter.postEndLearnedBean, except that an entry is also skipped when its recording
 * file does not exist on disk under the record directory for cateID and QID. Kept entries become
 * file parts, their truncated scores go into one JSON part, and the average is only logged.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.EndLearnedBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.net.UploadUtils;
import com.syvotix.english.children.ui.activity.v2.KyResultAty;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class KyResultPresenter<V extends KyResultAty> extends BasePresenter<V> {
	public KyResultPresenter(@NonNull V aty) {
		super(aty);
	}

	public void postEndLearnedBean(int cateID, int QID, List<RecordUploadJsonBean> voiceJson, NetObserver<EndLearnedBean> observer) {
		// -1 tells the overload below to leave the isNewVersion field out.
		postEndLearnedBean(cateID, QID, -1, voiceJson, observer);
	}


	public void postEndLearnedBean(int cateID, int QID, int isnew, List<RecordUploadJsonBean> voiceJson, NetObserver<EndLearnedBean> observer) {
		List<MultipartBody.Part> list = new ArrayList<>();
		list.add(UploadUtils.getTextPart("Action", "EndLearned"));
		list.add(UploadUtils.getTextPart("UID", AppUserInfo.getUID() + ""));
		list.add(UploadUtils.getTextPart("CateID", cateID + ""));
		list.add(UploadUtils.getTextPart("QID", QID + ""));
		// Any value other than -1, including 0, is sent as isNewVersion.
		if (isnew != -1)
			list.add(UploadUtils.getTextPart("isNewVersion", isnew + ""));

		double sum = 0;
		/* 得分除数 */
		int decrement = 0;
		List<RecordUploadJsonBean> uploadJsonBeans = new ArrayList<>();
		String score_summary = "";

		String fliePath = "";
		for (int i = 0; i < voiceJson.size(); i++) {
			RecordUploadJsonBean uploadJsonBean = voiceJson.get(i);
			String upFilePath = uploadJsonBean.getUpFilePath();
			// The directory is built before the skip test because the existence check needs it.
			// With a '/' separator, cateID 3, QID 8 and upFilePath a.wav are checked at RECORD_DIR
			// followed by "3/8/a.wav".
			fliePath = Constants.RECORD_DIR + cateID + File.separator + QID + File.separator;
			// Entries with a null path, one ending in "null", or no recording file on disk, send no
			// file and no JSON entry, and do not count toward the divisor.
			if (upFilePath == null || upFilePath.endsWith("null") || !new File(fliePath + upFilePath).exists())
				continue;
			// Truncation changes the caller's bean in place, so later readers of voiceJson also
			// see the whole-number score.
			uploadJsonBean.setScore((int) uploadJsonBean.getScore());
			uploadJsonBeans.add(uploadJsonBean);

			list.add(UploadUtils.getFilePart(upFilePath, fliePath + upFilePath, MediaType.parse("application/octet-stream")));

			double score = uploadJsonBean.getScore();
			sum += score;
			// decrement counts only entries whose file was found, so missing files do not lower
			// the logged average.
			decrement++;
			score_summary += score;
			if (i != voiceJson.size() - 1) {
				score_summary += " + ";
			}
		}

		// Only entries that passed the existence check are serialised, so every JSON entry has a
		// matching file part.
		String json = new Gson().toJson(uploadJsonBeans);
		list.add(UploadUtils.getTextPart("voiceJson", json));

		// Example: kept scores 70 and 85 log 155.0 / 2, giving 77. An empty list logs 0, and a
		// list whose entries were all skipped also logs 0, because the int cast of 0.0 / 0 (NaN)
		// is 0.
		String summary = "总分 = " + score_summary + " = " + sum + ", " + "得分 = " + sum + "/" + decrement + " = " + (voiceJson.size() == 0 ? 0 : (int) (sum / decrement));
		Logger.t("分数").d(summary);
		Logger.t("json").json(json);

		subscribe(mApiService.postEndLearnedBean(list), observer);
	}
}
