/*
 * Requests one page of the bedtime-story question list, sending the page index and size with the
 * Action name. It passes the request and the caller's observer to the inherited subscribe for
 * asynchronous delivery.
 */
package com.syvotix.english.children.presenter.v2;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.GetSleepQuestionList;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Note: 督学睡前故事
 */
public class SleepPresenter<V extends IView> extends BasePresenter<V> {

  public SleepPresenter(@NonNull V view) {
    super(view, "https://api.kids-english.example", true);
  }

  /**
   * [V2]获取所有的睡前故事问题列表
   */
  public void getGetSleepQuestionList(int pageIndex, int pageSize, NetObserver<GetSleepQuestionList> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_GetSleepQuestionList");
    // Paging values go out as plain decimal strings; for example index 3 and size 15 send "3" and
    // "15".
    maps.put("pageIndex", String.valueOf(pageIndex));
    maps.put("pageSize", String.valueOf(pageSize));
    subscribe(mApiService.getGetSleepQuestionList(maps), observer);
  }
}
