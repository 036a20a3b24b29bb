/*
 * Asks the server for a share link for one item, identified by a type ID and a detail ID. The
 * request and the caller's observer go to the inherited subscribe, which delivers the
 * GetShareLinkBean.
 */
package com.syvotix.english.children.presenter.v2;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.v2.GetShareLinkBean;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.Map;

public class SharePresenter<V extends IView> extends BasePresenter<V> {

  public SharePresenter(@NonNull V view) {
    super(view, "https://api.kids-english.example", true);
  }

  /**
   * [V2]获取分享链接(投屏)
   *
   * @param typeID   2 点读，3 儿歌，4 绘本
   * @param detailID 详情id
   */
  public void getGetShareLink(int typeID, int detailID, NetObserver<GetShareLinkBean> observer) {
    // The raw Map would accept any values, but both IDs are turned into strings before being
    // added, matching the string maps used by the other presenters.
    Map maps = new HashMap<>();
    maps.put("Action", "Child_V2_GetShareLink");
    // typeID is not checked, so values other than those listed above still reach the server.
    maps.put("TypeID", typeID + "");
    maps.put("DetailID", detailID + "");
    subscribe(mApiService.getGetShareLinkV2(maps), observer);
  }


}
