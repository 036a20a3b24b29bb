/*
 * Builds the request parameter maps for the open-class list, sign-up and classroom-entry calls,
 * and subscribes to the matching API observable through BasePresenter. The list call handles its
 * own result and drives the view through progress and list callbacks. The two per-class calls hand
 * their results to the observer the caller passes in.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.GetOpenClassListByChildEnglish;
import com.syvotix.english.children.bean.public_class.AddSignUp;
import com.syvotix.english.children.bean.public_class.GetIntoClassroom;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicClassFragmentPresenter<V extends PublicClassFragmentView> extends BasePresenter<V> {

    public PublicClassFragmentPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * 获取公开课列表
     */
    public void getGetOpenClassListByChildEnglish(int uid) {

        Map<String, String> map = new HashMap<>();
        // Action names the server operation. The user id is sent as a string under UCUID.
        map.put("Action", "GetOpenClassListByChildEnglish");
        map.put("UCUID", uid + "");
        subscribe(mApiService.getGetOpenClassListByChildEnglish(map), new NetObserver<GetOpenClassListByChildEnglish>() {
            @Override
            protected void onStart() {
                // Puts the view into its loading state until onNext or onError replaces it.
                mView.showProgress();
            }

            @Override
            public void onNext(GetOpenClassListByChildEnglish getOpenClassListByChildEnglish) {
                // Any exception while reading the response, such as a missing data object or list,
                // becomes a generic list failure instead of an error state.
                try {
                    if (getOpenClassListByChildEnglish.getCode() != 0) {
                        String msg = getOpenClassListByChildEnglish.getMsg();
                        if (msg == null) {
                            msg = "获取数据失败";
                        }
                        mView.onListFail(msg);
                    } else {
                        List<GetOpenClassListByChildEnglish.DataBean.OpenClassListBean> openClassList = getOpenClassListByChildEnglish.getData().getOpenClassList();

                        // An empty list counts as a failure, so the view shows its empty state
                        // rather than an empty list.
                        if (openClassList.size() == 0) {
                            mView.onListFail("暂无数据");
                        } else {
                            // The list is handed over before hideProgress, so the rows are set
                            // when the loaded state appears.
                            mView.onListSucceed(openClassList);
                            mView.hideProgress();
                        }

                    }
                } catch (Exception e) {
                    mView.onListFail("获取数据失败");
                }
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                // hideProgress comes first, so the error state set by onListErr is the one that
                // stays.
                mView.hideProgress();
                mView.onListErr(e);
            }

            @Override
            public void onComplete() {

            }
        });

    }


    /**
     * 公开课 报名
     *
     * @param openClassId
     * @param netObserver
     */
    public void getAddSignUp(String openClassId, NetObserver<AddSignUp> netObserver) {
        // Uses the same parameters as getGetIntoClassroom except for Action. The id arrives
        // already as a string.
        Map<String, String> map = new HashMap<>();
        map.put("Action", "AddSignUp");
        map.put("OpenClassid", openClassId);
        map.put("DisplaySource", "2");
        subscribe(mApiService.getAddSignUp(map), netObserver);
    }


    /**
     * 公开课 上课
     *
     * @param openClassId
     * @param netObserver
     */
    public void getGetIntoClassroom(String openClassId, NetObserver<GetIntoClassroom> netObserver) {
        // The caller's observer receives the response unchanged.
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetIntoClassroom");
        map.put("OpenClassid", openClassId);
        map.put("DisplaySource", "2");
        subscribe(mApiService.getGetIntoClassroom(map), netObserver);
    }


}
