/*
 * Callbacks the home presenter uses to deliver results to the view: the video list on success, and
 * banner data, a failure message or an error.
 */
package com.syvotix.english.children.ui.fragment.index;

import com.syvotix.english.children.base.IView;
import com.syvotix.english.children.bean.DefaultPageNew;
import com.syvotix.english.children.bean.GetAllVideoQuestionList;

import java.util.List;

interface HomeFragmentView extends IView{
    void onSucceed(List<GetAllVideoQuestionList.DataBean.VideoListBean> list);
    void onBannerSucceed(List<DefaultPageNew.DataBean.BannerBean> list);
    void onBannerFail(String msg);
    void onBannerErr(Throwable t);
}
