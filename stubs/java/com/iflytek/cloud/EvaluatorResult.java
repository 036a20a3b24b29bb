/*
 * Stand-in for the iFlytek speech SDK's EvaluatorResult (speech evaluation service): the XML that
 * SpeechEvaluator writes for one evaluation.
 */
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String mXml;

    public EvaluatorResult(String xml) {
        mXml = xml;
    }

    public String getResultString() {
        return mXml;
    }
}
