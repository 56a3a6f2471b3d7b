// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): written from the app's calls; not the vendor's code.
// No payment is made: every order answers resultStatus 4000 (order not paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Pays the signed order string. Like the SDK it must be called off the main thread and answers
     * a map with resultStatus, result and memo; the stand-in always answers that the order was not
     * paid.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "订单支付失败");
        return result;
    }
}
