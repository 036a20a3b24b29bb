/*
 * Adapter over the iFlytek EvaluatorListener. Subclasses must implement onResult and onError. The
 * volume, speech begin/end and event callbacks are empty bodies, overridden only when needed.
 */
package com.syvotix.english.children.listener;

import android.os.Bundle;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.EvaluatorResult;
import com.iflytek.cloud.SpeechError;

/**
 * 讯飞评测监听器
 */
public abstract class RecordListener implements EvaluatorListener {
	@Override
	public abstract void onResult(EvaluatorResult result, boolean isLast);

	@Override
	public abstract void onError(SpeechError error);

	@Override
	public void onVolumeChanged(int volume, byte[] data) {

	}

	@Override
	public void onBeginOfSpeech() {

	}

	@Override
	public void onEndOfSpeech() {

	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

	}
}
