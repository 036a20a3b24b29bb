/*
 * Stand-in for the Alipay SDK's PayTask (billing): there is no payment service here, so every
 * payment answers that the user cancelled (resultStatus "6001"), unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Result map with resultStatus, result and memo, as the app's PayResult reads it. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
