/* Stand-in for the Alipay SDK's PayTask (billing, not rebuilt): no payment can be made here, so every order comes back
   unpaid as a user cancel (resultStatus 6001, empty result). */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
