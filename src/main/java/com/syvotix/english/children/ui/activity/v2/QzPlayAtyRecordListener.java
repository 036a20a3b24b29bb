/*
 * Connects QzPlayAty's record progress control to recording: start asks for RECORD_AUDIO on each
 * press and starts the write view and the recording only when it is granted. end calls afterRecord
 * and stops the write view.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.Manifest;
import android.annotation.SuppressLint;

import com.syvotix.english.children.ui.view.BothProgress;
import com.syvotix.english.children.util.IntentUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

class QzPlayAtyRecordListener implements BothProgress.ProgressListener {
    final QzPlayAty activity;

    QzPlayAtyRecordListener(QzPlayAty aty) {
        activity = aty;
    }

    @Override
    @SuppressLint("CheckResult")
    public void start() {
        // Presses during a recording are ignored; isRecording becomes true only after the
        // permission is granted.
        if (activity.isRecording) return;
        new RxPermissions(activity)
                .requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(permission -> {
                    if (permission.granted) {
                        activity.isRecording = true;
                        activity.mQzPlayer.getViewHolder().mViewWrite.start();
                        activity.record();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        ToastUtils.show("需要授予录音权限");
                    } else {
                        ToastUtils.show("需要手动授予录音权限");
                        activity.mContext.startActivity(IntentUtils.getAppDetailSettingIntent());
                    }
                });
    }

    @Override
    public void update(float currentProgress) {
    }

    @Override
    public void end() {
        // afterRecord runs before the write view is stopped.
        activity.afterRecord();
        activity.mQzPlayer.getViewHolder().mViewWrite.stop();
    }
}
