/*
 * Requests one page of the AI read-along question list, sending page index and size with the
 * Action name. The request and the caller's observer are handed to the inherited subscribe, which
 * delivers the result.
 */
package com.syvotix.english.children.presenter.v2;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.GetAllVideoQuestionList;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

public class KyPresenter<V extends IView> extends BasePresenter<V> {


  public KyPresenter(@NonNull V view) {
    super(view, "https://api.kids-english.example", true);
  }

  /**
   * [V2]获取AI点读课程的问题列表
   */
  public void getGetAllVideoQuestionList(int pageIndex, int pageSize, NetObserver<GetAllVideoQuestionList> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_V2_GetAllVideoQuestionList");
    // Both paging values are sent as decimal strings without validation; for example page 1 with
    // size 10 sends "1" and "10".
    maps.put("pageIndex", String.valueOf(pageIndex));
    maps.put("pageSize", String.valueOf(pageSize));
    subscribe(mApiService.getGetAllVideoQuestionList(maps), observer);
  }
}
