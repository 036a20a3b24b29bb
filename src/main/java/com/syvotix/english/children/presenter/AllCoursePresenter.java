/*
 * Loads one page of course categories and reports it to the view with an id that says whether it
 * was a load-more page. It uses the BasePresenter constructor that also takes a base address and a
 * flag, unlike the single-argument constructor the other presenters call.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.AllCourseBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.MoreCourseActivity;
import com.syvotix.english.children.ui.activity.MoreCourseView;

import java.util.HashMap;
import java.util.Map;

public class AllCoursePresenter<V extends MoreCourseView> extends BasePresenter<V> {

    public AllCoursePresenter(@NonNull V view) {
        super(view, "https://courses.example", true);
    }

    /**
     * 获取所有智能课AllCourseBean
     */
    public void getAllCourseBean(int pageIndex, int pageSize, final boolean isLoadMore) {
        // Page index and size are sent as decimal strings, e.g. 2 and 10 become "2" and "10".
        Map<String, String> map = new HashMap<>();
        map.put("Action", "GetCategoryList");
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));

        subscribe(mApiService.getAllCourseBean(map),new NetObserver<AllCourseBean>(){
            @Override
            public void onNext(AllCourseBean bean) {
                if (bean.getCode() != 0) {
                    ((MoreCourseActivity) mView).onFail(0, null);
                    return;
                }
                // Only the data part is handed on. Id 1 marks a load-more page and id 0 any other,
                // e.g. isLoadMore true gives onSucceed(1, data).
                AllCourseBean.DataBean data = bean.getData();
                ((MoreCourseActivity) mView).onSucceed(isLoadMore ? 1 : 0, data);
            }

            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                // Errors reach the view only when it is a MoreCourseActivity. They always arrive
                // as id 0 with no message, even when isLoadMore was true.
                if (mView instanceof MoreCourseActivity){
                    ((MoreCourseActivity) mView).onErr(0,null);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
