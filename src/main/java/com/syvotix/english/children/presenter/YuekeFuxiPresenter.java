/*
 * Runs two requests in order under one observer that reports to the view. concatMap subscribes
 * GetVipUserReView only after StartVipReViewLearning emits, and the first reply itself is ignored.
 */
package com.syvotix.english.children.presenter;

import android.support.annotation.NonNull;

import com.syvotix.english.children.base.BasePresenter;
import com.syvotix.english.children.bean.GetVipUserReViewBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.ui.activity.YuekeFuxiView;

import java.util.HashMap;
import java.util.Map;

/**
 * The VIP review (复习) lesson: starts it on the server, then loads its video and sentences.
 */
public class YuekeFuxiPresenter<V extends YuekeFuxiView> extends BasePresenter<V> {
    public YuekeFuxiPresenter(@NonNull V view) {
        super(view);
    }

    /**
     * StartVipReViewLearning first, then GetVipUserReView, whose reply goes to the view's onStart;
     * the view shows progress meanwhile.
     */
    public void concatStartVipReViewLearningAndGetVipUserReViewBean(int subjectId) {
        Map<String, String> start = new HashMap<>();
        start.put("Action", "StartVipReViewLearning");
        start.put("SubjectID", subjectId + "");
        Map<String, String> review = new HashMap<>();
        review.put("Action", "GetVipUserReView");
        review.put("SubjectID", subjectId + "");
        // If the start request fails, the chain ends at onError without sending the second
        // request; if the start completes without emitting, the second is skipped too and the
        // chain goes straight to onComplete.
        subscribe(mApiService.getStartVipReViewLearning(start)
                        .concatMap(started -> mApiService.getGetVipUserReView(review)),
                new NetObserver<GetVipUserReViewBean>() {
                    @Override
                    protected void onStart() {
                        mView.showProgress();
                    }

                    @Override
                    public void onNext(GetVipUserReViewBean bean) {
                        // Progress stays up here; onComplete, which follows the last item, hides
                        // it.
                        mView.onStart(bean);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseException e) {
                        mView.hideProgress();
                        // onErr always gets 0 as its code, along with the readable message.
                        // NetObserver has already shown that message as a toast, because this
                        // observer keeps the default.
                        mView.onErr(0, e.message);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }
}
