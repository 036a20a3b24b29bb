/*
 * Stand-in for the iFlytek speech SDK's SpeechSynthesizer (text-to-speech service): it plays no
 * sound. startSpeaking reports onSpeakBegin, then after the time the text would take to speak
 * (60 ms a character at the normal "speed" 50, scaled by that parameter; pauses stop that clock)
 * onSpeakProgress(100) and onCompleted(null), all on the main looper.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static final long MS_PER_CHAR = 60;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> mParams = new HashMap<>();
    private SynthesizerListener mListener;
    private Runnable mEnd;
    private long mEndAt;
    private long mRemaining = -1;

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) synthesizer.mHandler.post(() -> listener.onInit(0));
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) mParams.remove(key);
        else mParams.put(key, value);
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        if (mEnd != null) mHandler.removeCallbacks(mEnd);
        SynthesizerListener l = listener;
        mListener = l;
        mRemaining = -1;
        mEnd = () -> {
            mEnd = null;
            l.onSpeakProgress(100, 0, text == null ? 0 : text.length());
            l.onCompleted(null);
        };
        mHandler.post(l::onSpeakBegin);
        int speed = 50;
        try {
            speed = Math.max(1, Integer.parseInt(mParams.get("speed")));
        } catch (NumberFormatException e) {
            // unset or not a number: normal speed
        }
        schedule(MS_PER_CHAR * (text == null ? 0 : text.length()) * 50 / speed);
        return 0;
    }

    public void pauseSpeaking() {
        if (mEnd == null || mRemaining >= 0) return;
        mHandler.removeCallbacks(mEnd);
        mRemaining = Math.max(0, mEndAt - SystemClock.uptimeMillis());
        mHandler.post(mListener::onSpeakPaused);
    }

    public void resumeSpeaking() {
        if (mEnd == null || mRemaining < 0) return;
        mHandler.post(mListener::onSpeakResumed);
        schedule(mRemaining);
        mRemaining = -1;
    }

    private void schedule(long delay) {
        mEndAt = SystemClock.uptimeMillis() + delay;
        mHandler.postDelayed(mEnd, delay);
    }
}
