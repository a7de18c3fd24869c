/*
 * Stand-in for Alipay's PayTask (billing; the Alipay SDK and its service are not served): every
 * payment answers unpaid ("4000", 订单支付失败) unless a test's own call sets another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String answerStatus = "4000";
    private static String answerMemo = "订单支付失败";

    public PayTask(Activity activity) {
    }

    /** For tests only: the answer that later payments give. */
    public static void setAnswerForTest(String resultStatus, String memo) {
        answerStatus = resultStatus;
        answerMemo = memo;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        System.out.println("alipay pay " + orderInfo);
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", answerStatus);
        result.put("result", "");
        result.put("memo", answerMemo);
        return result;
    }
}
