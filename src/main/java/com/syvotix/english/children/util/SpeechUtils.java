/*
 * Wraps the iFlytek SpeechSynthesizer to read text aloud with a fixed cloud voice, speed, volume
 * and audio output path. speech() builds a new synthesizer and starts speaking through the shared
 * mSynListener. The isPause flag tracks whether text is playing: speech and resumeSpeaking clear
 * it, while pause and the completion callback set it. Completion is also forwarded to an optional
 * SpeakListenr, so callers can chain actions after the text ends.
 */
package com.syvotix.english.children.util;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class SpeechUtils {

    private SpeechSynthesizer mTts;
    Context context;
    /**
     * Starts true so isSpeaking() reports false before any text has been requested.
     */
    private boolean isPause = true;

    public SpeechUtils(Context context) {
        this.context = context;
    }

    public void speech(String str) {
        // Each call creates a new synthesizer and replaces mTts, so pause and resumeSpeaking act
        // on the latest one; mTts is assigned only here, so speech must run before either of them.
        mTts = SpeechSynthesizer.createSynthesizer(context, null);
        mTts.setParameter("voice_name", "xiaoyan");
        mTts.setParameter("speed", "50");
        mTts.setParameter("volume", "80");
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_audio_path", "./sdcard/iflytek.pcm");
        mTts.startSpeaking(str, mSynListener);
        // Set to false as soon as speaking is requested; completion resets it, so
        // isSpeaking() turns false after the text ends.
        isPause = false;
    }

    public void pause() {
        mTts.pauseSpeaking();
        isPause = true;
    }

    public void resumeSpeaking() {
        mTts.resumeSpeaking();
        isPause = false;
    }

    public boolean isSpeaking() {
        return !isPause;
    }

    private SynthesizerListener mSynListener = new SynthesizerListener() {
        //会话结束回调接口，没有错误时，error为null

        public void onCompleted(SpeechError error) {
            // The error argument is not checked, so a session that ends with an error also marks
            // speaking as finished and notifies the listener.
            isPause = true;
            if (speakListenr != null) {
                speakListenr.onCompleted();
            }

        }

        //缓冲进度回调
        //percent为缓冲进度0~100，beginPos为缓冲音频在文本中开始位置，endPos表示缓冲音频在文本中结束位置，info为附加信息。
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        }

        //开始播放

        public void onSpeakBegin() {
        }

        //暂停播放

        public void onSpeakPaused() {
        }

        //播放进度回调
        //percent为播放进度0~100,beginPos为播放音频在文本中开始位置，endPos表示播放音频在文本中结束位置.
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            Log.i("SynthesizerListener", "onSpeakProgress percent = " + percent);
        }


        //恢复播放回调接口

        public void onSpeakResumed() {
        }

        //会话事件回调接口
        public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
        }
    };
    /**
     * Optional; when null, completion is not forwarded anywhere.
     */
    private SpeakListenr speakListenr;

    public SpeakListenr getSpeakListenr() {
        return speakListenr;
    }

    public void setSpeakListenr(SpeakListenr speakListenr) {
        this.speakListenr = speakListenr;
    }

    public interface SpeakListenr {
        void onCompleted();
    }
}
