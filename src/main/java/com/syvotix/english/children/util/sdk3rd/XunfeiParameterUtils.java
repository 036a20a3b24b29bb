/*
 * Configures an iFlytek speech evaluator for English pronunciation scoring. It chooses word or
 * sentence mode, UTF-8 reference text, WAV audio saved at the given path, and 5000 for both
 * endpoint limits and the speech timeout. A null evaluator leaves everything unset.
 */
package com.syvotix.english.children.util.sdk3rd;

import com.iflytek.cloud.SpeechEvaluator;

public class XunfeiParameterUtils {
    public static void setParams(SpeechEvaluator mSpeechEvaluator, boolean mIsEvaWord, String strAudioPath) {
        if (null == mSpeechEvaluator) {
            return;
        }
        // 设置测评语言
        mSpeechEvaluator.setParameter("language", "en_us");
        // 设置需要评测的类型
        mSpeechEvaluator.setParameter("category", mIsEvaWord ? "read_word" : "read_sentence");
        // Encoding of the reference text the speech is scored against.
        mSpeechEvaluator.setParameter("text_encoding", "utf-8");
        //设置音频格式
        mSpeechEvaluator.setParameter("audio_format", "wav");
        // 设置音频保存路径
        mSpeechEvaluator.setParameter("ise_audio_path", strAudioPath);
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mSpeechEvaluator.setParameter("vad_bos", "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mSpeechEvaluator.setParameter("vad_eos", "5000");
        // Uses the same 5000 value as both endpoint settings above.
        mSpeechEvaluator.setParameter("speech_timeout", "5000");
    }
}
