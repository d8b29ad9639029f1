// Stand-in for the Alipay SDK's PayTask. There is no Alipay client here, so pay() answers as if
// the user left the payment unpaid (resultStatus 6001) unless a test called setTestResult for the
// next payment; an empty order answers resultStatus 4000 (failed).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextResult;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test hook: the answer of the next pay() call, e.g. "resultStatus={9000};memo={};result={...}". */
    public static synchronized void setTestResult(String result) {
        nextResult = result;
    }

    /**
     * The activity and isShowPayLoading are not used, and the answer comes back at once. The real
     * PayTask opens the Alipay payment from the activity and blocks the calling thread until the
     * payment ends, so it must be called off the main thread.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        String result;
        synchronized (PayTask.class) {
            result = nextResult;
            nextResult = null;
        }
        if (orderInfo == null || orderInfo.length() == 0) {
            return "resultStatus={4000};memo={订单信息为空};result={}";
        }
        return result != null ? result : "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
