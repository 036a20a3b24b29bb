/*
 * Drives recording from the BothProgress control. start asks for the audio permission and, when it
 * is granted, marks the activity as recording, starts mViewWrite and calls record(). end calls
 * afterRecord() and then stops mViewWrite. Progress updates are ignored.
 */
package com.syvotix.english.children.ui.activity.v2;

import android.Manifest;
import android.annotation.SuppressLint;

import com.syvotix.english.children.ui.view.BothProgress;
import com.syvotix.english.children.util.IntentUtils;
import com.syvotix.english.children.util.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

class KyPlayAtyRecordListener implements BothProgress.ProgressListener {
	final KyPlayAty aty;

	KyPlayAtyRecordListener(KyPlayAty aty) {
		this.aty = aty;
	}

	@SuppressLint("CheckResult")
	@Override
	public void start() {
		// isRecording blocks a second start while a recording is already on.
		if (aty.isRecording) return;
		new RxPermissions(aty)
				.requestEach(Manifest.permission.RECORD_AUDIO)
				.subscribe(permission -> {
					if (permission.granted) {
						aty.isRecording = true;
						aty.mKyPlayer.getHolder().mViewWrite.start();
						aty.record();
					} else if (permission.shouldShowRequestPermissionRationale) {
						ToastUtils.show("需要授予录音权限");
					} else {
						ToastUtils.show("需要手动授予录音权限");
						aty.mContext.startActivity(IntentUtils.getAppDetailSettingIntent());
					}
				});
	}

	@Override
	public void update(float v) {
	}

	@Override
	public void end() {
		aty.afterRecord();
		aty.mKyPlayer.getHolder().mViewWrite.stop();
	}
}
