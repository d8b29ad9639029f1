/*
 * Runs an Alipay PayTask for a prepared order string on a new thread, then posts the outcome to
 * the main thread. There it reads the resultStatus part of the reply and calls one of the
 * listener's three methods.
 */
package com.torvero.shaoerzhibo.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：在后台线程调起支付，结果回到主线程
 */
public class AlipayUtil {

    /** 服务器异步通知地址 */
    public static String NOTIFY_URL = "https://www.app.example/alipay/notify_url.php";

    private Activity activity;
    private PaySuccessListener listener;
    /**
     * Bound to the main looper, so every listener call runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public AlipayUtil(Activity activity, PaySuccessListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** orderInfo为服务器签好名的订单串 */
    public void pay(final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until the payment flow finishes, which is why it runs off the
                // main thread.
                final String result = new PayTask(activity).pay(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        String status = getResultStatus(result);
                        // 9000 goes to paySuccess and 6001 to payGiveUp; any other code, or a
                        // reply with no status, goes to payError with the raw reply.
                        if ("9000".equals(status)) {
                            listener.paySuccess();
                        } else if ("6001".equals(status)) {
                            listener.payGiveUp();
                        } else {
                            listener.payError(result);
                        }
                    }
                });
            }
        }).start();
    }

    /** 取出 resultStatus={xxxx} 里的状态码 */
    private static String getResultStatus(String result) {
        if (result == null) {
            return null;
        }
        // Splits the reply on ';' and strips the wrapper: "resultStatus={9000};memo={}" yields
        // "9000", and a reply with no matching part yields null.
        for (String part : result.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                return part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
        return null;
    }
}
