package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.app.Constants;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.EndLearnedBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.bean.UploadTimeSquareBean;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.net.UploadUtils;
import com.syvotix.english.children.ui.activity.v2.QzResultAty;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * Ends a dubbing (QZKY) lesson and publishes its result, the same requests as EnlightenPresenter
 * makes for the other lessons.
 */
public class QzResultPresenter<V extends QzResultAty> extends BasePresenter<V> {
	public QzResultPresenter(@NonNull V aty) {
		super(aty);
	}

	/**
	 * Sends every recorded line (whole-number score) as voiceJson, with its file read from
	 * RECORD_DIR/cateID/QID/; lines with no file are left out. isnew -1 leaves out isNewVersion.
	 */
	public void postEndLearnedBean(int cateID, int QID, int isnew, List<RecordUploadJsonBean> voiceJson, NetObserver<EndLearnedBean> observer) {
		List<MultipartBody.Part> list = new ArrayList<>();
		list.add(UploadUtils.getTextPart("Action", "EndLearned"));
		list.add(UploadUtils.getTextPart("UID", AppUserInfo.getUID() + ""));
		list.add(UploadUtils.getTextPart("CateID", cateID + ""));
		list.add(UploadUtils.getTextPart("QID", QID + ""));
		if (isnew != -1)
			list.add(UploadUtils.getTextPart("isNewVersion", isnew + ""));

		String dir = Constants.RECORD_DIR + cateID + File.separator + QID + File.separator;
		List<RecordUploadJsonBean> uploadJsonBeans = new ArrayList<>();
		for (RecordUploadJsonBean bean : voiceJson) {
			String upFilePath = bean.getUpFilePath();
			if (upFilePath == null || upFilePath.endsWith("null") || !new File(dir + upFilePath).exists())
				continue;
			bean.setScore((int) bean.getScore());
			uploadJsonBeans.add(bean);
			list.add(UploadUtils.getFilePart(upFilePath, dir + upFilePath, MediaType.parse("application/octet-stream")));
		}
		list.add(UploadUtils.getTextPart("voiceJson", new Gson().toJson(uploadJsonBeans)));

		subscribe(mApiService.postEndLearnedBean(list), observer);
	}

	/**
	 * Publishes the lesson's sentences (Sids from EndLearned) to the square.
	 */
	public void getUploadTimeSquareBean(String CateID, String Sids, NetObserver<UploadTimeSquareBean> observer) {
		Map<String, String> map = new HashMap<>();
		map.put("Action", "UploadTimeSquare");
		map.put("CateID", CateID);
		map.put("Sids", Sids);

		subscribe(mApiService.getUploadTimeSquare(map), observer);
	}
}
