/*
 * Makes two API requests for the home screen, the speaking-practice list and the banner images,
 * and passes the results to the attached view. Each request is a parameter map whose Action value
 * selects the call, sent through the base class's subscribe. Replies with a nonzero code, or an
 * empty banner list, are reported as failures rather than passed on.
 */
package com.syvotix.english.children.ui.fragment.index;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.DefaultPageNew;
import com.syvotix.english.children.bean.GetAllVideoQuestionList;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragmentPresenter<V extends HomeFragmentView> extends BasePresenter<V> {
    public HomeFragmentPresenter(@NonNull V view) {
        super(view);
    }
    /**
    获取口语练习列表
    */
    public void getGetAllVideoQuestionList(int page ,int pageSize) {
        // Action names the server call; the paging values are sent as strings, e.g. page 1 with
        // size 10 becomes "1" and "10".
        Map<String, String> params = new HashMap<>();
        params.put("Action", "Child_V2_GetAllVideoQuestionList");
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        subscribe(mApiService.getGetAllVideoQuestionList(params), new NetObserver<GetAllVideoQuestionList>() {
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                // On a network error only a toast is shown, and the view gets no callback.
                ToastUtils.show("口语练习数据异常");
            }

            @Override
            public void onNext(GetAllVideoQuestionList getAllVideoQuestionList) {
                int code = getAllVideoQuestionList.getCode();
                // Code 0 means success; any other code is shown in a toast, e.g. code 3 gives
                // "数据异常 (3)".
                if (code == 0) {
                    List<GetAllVideoQuestionList.DataBean.VideoListBean> videoList = getAllVideoQuestionList.getData().getVideoList();
                    ((HomeFragmentView) mView).onSucceed(videoList);
                } else {
                    ToastUtils.show("数据异常" + " (" + code + ")");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     获取首页banner图
     */
    public void getDefaultPageNew(){
        Map<String, String> params = new HashMap<>();
        params.put("Action", "DefaultPageNew");
        // The banner request always asks for TagID 1.
        params.put("TagID","1");
        subscribe(mApiService.getDefaultPageNew(params), new NetObserver<DefaultPageNew>() {
            @Override
            public void onNext(DefaultPageNew dpn) {
                // A nonzero code reports failure to the view and stops before the data is read.
                if (dpn.getCode()!=0){
                    ((HomeFragmentView)mView).onBannerFail("获取失败");
                    return;
                }
                List<DefaultPageNew.DataBean.BannerBean> banner = dpn.getData().getBanner();
                // An empty list is reported as its own failure instead of handing the view
                // nothing.
                if (banner.size()==0){
                    ((HomeFragmentView)mView).onBannerFail("列表为空");
                }else {
                    ((HomeFragmentView)mView).onBannerSucceed(banner);
                }

            }

            // Transport errors reach the view with the exception through a separate callback from
            // the code and empty-list failures.
            @Override
            public void onError(ExceptionHandle.ResponseException e) {
                ((HomeFragmentView)mView).onBannerErr(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
