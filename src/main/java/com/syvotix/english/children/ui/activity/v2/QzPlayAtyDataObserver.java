/*
 * Loads one question for QzPlayAty and fills its state. On start it shows a progress dialog whose
 * cancellation closes the screen. On success it stores the data, builds the subtitles and sizes
 * the per-voice lists. Completion hides the dialog, calls initNetData and marks the data as
 * loaded.
 */
package com.syvotix.english.children.ui.activity.v2;

import com.syvotix.english.children.R;
import com.syvotix.english.children.bean.GetQuestionByQIDBean;
import com.syvotix.english.children.bean.RecordUploadJsonBean;
import com.syvotix.english.children.net.ExceptionHandle;
import com.syvotix.english.children.net.NetObserver;
import com.syvotix.english.children.util.ToastUtils;

import java.util.List;

class QzPlayAtyDataObserver extends NetObserver<GetQuestionByQIDBean> {
    final QzPlayAty activity;

    QzPlayAtyDataObserver(QzPlayAty aty) {
        activity = aty;
    }

    @Override
    public void onNext(GetQuestionByQIDBean bean) {
        if (bean.getCode() != 0) {
            ToastUtils.show("数据异常");
            activity.finish();
            return;
        }
        // mQuestionData is assigned before setSrtList and before the voice list below is read.
        activity.mQuestionData = bean.getData();

        activity.setSrtList();

        List<GetQuestionByQIDBean.DataBean.VoiceListBean> voiceList = activity.mQuestionData.getVoiceList();
        // curIndex is set to 0 only when at least one voice item exists; otherwise it keeps its
        // earlier value.
        if (voiceList.size() > 0) {
            activity.curIndex = 0;
        }
        // Appends one entry per voice item to three lists that run in parallel by index: three
        // voices add three empty RecordUploadJsonBean objects, three false flags and three zero
        // star levels. The lists are appended to, not cleared.
        for (int i = 0; i < voiceList.size(); i++) {
            activity.mJsonBeanList.add(new RecordUploadJsonBean());
            activity.mHasRecordList.add(false);
            activity.mStarLevelList.add(0);
        }

    }

    @Override
    public void onComplete() {
        activity.dismissProgressDialog();

        // initNetData runs after the dialog is dismissed, and mIsloadedData becomes true only
        // after it returns.
        activity.initNetData();

        activity.mIsloadedData = true;
    }

    @Override
    public void onError(ExceptionHandle.ResponseException e) {
        activity.dismissProgressDialog();
        ToastUtils.show(activity.getString(R.string.net_err));
        // Any network error dismisses the dialog and closes the screen.
        activity.finish();
    }

    @Override
    protected void onStart() {
        activity.showProgressDialog(dialog -> {
            activity.finish();
        });
    }
}
