/*
 * Stand-in for the Alipay SDK's PayTask (billing): there is no payment service here, so every
 * payment answers that the user cancelled (resultStatus "6001"). Only test code may make it answer
 * paid, through the package-private answerPaidForTests field; nothing in the app sets it.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test hook: when true, payV2 answers "9000" (paid). Never set by the app. */
    static volatile boolean answerPaidForTests;

    public PayTask(Activity activity) {
    }

    /** Result map with resultStatus, result and memo, as the app's PayResult reads it. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaidForTests) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo == null ? "" : orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
