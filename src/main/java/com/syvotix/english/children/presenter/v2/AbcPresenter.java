/*
 * Sends the letter-learning requests: a letter list, then an explanation and practice questions
 * for one letter ID. A closing call reports the result as a multipart request rather than a string
 * map. The read methods each build a fresh Action map. postEndLearn assembles text parts and an
 * optional file part through UploadUtils. All of them hand the service call and the caller's
 * observer to the inherited subscribe.
 */
package com.syvotix.english.children.presenter.v2;

import android.support.annotation.NonNull;

import com.syvotix.english.children.app.AppUserInfo;
import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.v2.EndLearn;
import com.syvotix.english.children.bean.v2.GetLetterByLID;
import com.syvotix.english.children.bean.v2.GetLetterList;
import com.syvotix.english.children.bean.v2.GetLetterPracticeList;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.net.UploadUtils;
import com.syvotix.english.children.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class AbcPresenter<V extends IView> extends BasePresenter {

  /**
   * The view and fixed base URL are handed to BasePresenter, which provides mApiService and
   * subscribe.
   */
  public AbcPresenter(@NonNull IView view) {
    super(view, "https://api.kids-english.example", true);
  }

  /**
   * [V2]获取字母列表
   */
  public void getGetLetterList(NetObserver<GetLetterList> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_GetLetterList");
    subscribe(mApiService.getGetLetterList(maps), observer);
  }

  /**
   * [V2]获取某字母的讲解.
   *
   * @param lid 字母ID
   */
  public void getGetLetterByLID(String lid, NetObserver<GetLetterByLID> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_GetLetterByLID");
    // The letter ID is passed through as given, so a null lid is put into the map unchanged.
    maps.put("LID", lid);
    subscribe(mApiService.getGetLetterByLID(maps), observer);
  }

  /**
   * [V2]获取某字母的练习题
   *
   * @param lid 字母ID
   */
  public void getGetLetterPracticeList(String lid, NetObserver<GetLetterPracticeList> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_GetLetterPracticeList");
    maps.put("LID", lid);
    subscribe(mApiService.getGetLetterPracticeList(maps), observer);
  }

  /**
   * [V2]结束字母学习(支持上传文件)
   *
   * @param dataId 字母ID
   * @param score  测试分数, 小于0时不上传
   */
  public void postEndLearn(int dataId, int dataType, int score, String upFilePath,
      NetObserver<EndLearn> observer) {
    // The parts are added in a fixed order: Action, UID, DataID and DataType always, then score if
    // present, then the file name and file if present.
    List parts = new ArrayList<>();
    parts.add(UploadUtils.getTextPart("Action", "Child_V2_EndLearn"));
    // The user ID is read from AppUserInfo at call time and turned into text by concatenation.
    parts.add(UploadUtils.getTextPart("UID", AppUserInfo.getUID() + ""));
    parts.add(UploadUtils.getTextPart("DataID", dataId + ""));
    parts.add(UploadUtils.getTextPart("DataType", dataType + ""));
    // Only negative scores are left out; a score of 0 is still sent as "0", while -1 produces no
    // score part.
    if (score >= 0) {
      parts.add(UploadUtils.getTextPart("score", score + ""));
    }
    // A null path and an empty path both skip the upload, leaving only text parts in the request.
    if (upFilePath != null && !upFilePath.isEmpty()) {
      // The current time, formatted down to milliseconds, becomes the file name. The same value is
      // used both as the upFileName text part and as the name of the file part.
      String upFileName = TimeUtils.getDate("yyyyMMddHHmmssSSS");
      parts.add(UploadUtils.getTextPart("upFileName", upFileName));
      // The file part is always labelled image/jpeg, whatever the file actually holds.
      parts.add(UploadUtils.getFilePart(upFileName, upFilePath, MediaType.parse("image/jpeg")));
    }
    subscribe(mApiService.postEndLearn(parts), observer);
  }
}
