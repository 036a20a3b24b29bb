/*
 * Stand-in for the iFlytek speech SDK's EvaluatorListener (speech evaluation service): the
 * callbacks of one evaluation, all called on the main looper.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface EvaluatorListener {
    /** volume runs from 0 to 30; data is the audio chunk it was measured on. */
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(EvaluatorResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
