/*
 * Builds request parameter maps for the monthly-course VIP home screen and for a paged
 * quality-course list, each carrying an "Action" value that names the server operation. Each
 * method passes the matching mApiService call and the caller's observer to the inherited
 * subscribe, so results reach the caller only through the supplied NetObserver.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.AllCourseBean;
import com.syvotix.english.children.bean.YuekeBean;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * 月课VIP用户课程列表Presenter
 */
public class YuekeVIPUserPresenter<V extends IView> extends BasePresenter<V> {


  public YuekeVIPUserPresenter(@NonNull V view) {
    // The view, this base URL and the flag go to BasePresenter, which supplies mApiService and
    // subscribe used below.
    super(view, "https://api.kids-english.example", true);
  }

  /**
   * 获取月课vip用户初始化页面
   */
  public void getYuekeBean(NetObserver<YuekeBean> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "Child_GetChildIndex");
    subscribe(mApiService.getYuekeBean(maps), observer);
  }

  /**
   * 获取普通优质课用户初始化页面
   */
  public void getQualityBean(int index, int size, NetObserver<AllCourseBean> observer) {
    Map<String, String> maps = new HashMap<>();
    maps.put("Action", "GetCategoryList");
    // Page index and size are sent as decimal strings with no range check here; for example index
    // 2 and size 20 go out as "2" and "20".
    maps.put("pageIndex", String.valueOf(index));
    maps.put("pageSize", String.valueOf(size));
    subscribe(mApiService.getQualityBean(maps), observer);
  }

}
