/*
 * Requests one page of the parent-child English question list. It sends the page index and size
 * with the Action name and passes the request and the caller's observer to the inherited
 * subscribe.
 */
package com.syvotix.english.children.presenter.v2;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.v2.GetParentChildQuestionList;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Note: 亲子学英语
 */
public class QzPresenter<V extends IView> extends BasePresenter<V> {


  public QzPresenter(@NonNull V view) {
    super(view, "https://api.kids-english.example", true);
  }

  /**
   * [V2]获取所有的亲子学英语问题列表
   */
  public void getGetParentChildQuestionList(int pageIndex, int pageSize, NetObserver<GetParentChildQuestionList> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_GetParentChildQuestionList");
    // No bounds are checked, so a zero or negative page value is sent as its decimal text, for
    // example "0" or "-1".
    maps.put("pageIndex", String.valueOf(pageIndex));
    maps.put("pageSize", String.valueOf(pageSize));
    subscribe(mApiService.getGetParentChildQuestionList(maps), observer);
  }

}
