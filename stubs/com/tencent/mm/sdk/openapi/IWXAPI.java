// Stand-in for the WeChat SDK's IWXAPI. There is no WeChat client here: sendReq(PayReq) plays the
// client's part and at once opens the app's <package>.wxapi.WXPayEntryActivity with the answer
// in the Intent, which handleIntent hands to the IWXAPIEventHandler as a BaseResp. The answer is
// "cancelled by the user" (errCode -2) unless a test called setTestPayResult(0) for the next payment.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * A class here, where the WeChat SDK's IWXAPI is an interface; nothing reaches a WeChat client.
 */
public class IWXAPI {
    /** The WeChat API level reported as installed (the first level that can pay). */
    static final int SUPPORTED_API = 570425345;
    static final String EXTRA_TYPE = "wx_resp_type";
    static final String EXTRA_ERR_CODE = "wx_resp_errcode";
    static final String EXTRA_TRANSACTION = "wx_resp_transaction";

    private static int nextPayResult = -2;

    private final Context context;
    private String appId;

    IWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    /** Test hook: the errCode the next payment answers with (0 paid); afterwards -2 again. */
    public static void setTestPayResult(int errCode) {
        nextPayResult = errCode;
    }

    public boolean registerApp(String appId) {
        this.appId = appId;
        return appId != null && appId.length() > 0;
    }

    /**
     * Always the fixed SUPPORTED_API, where the WeChat SDK reports the level of the installed
     * client, or 0 without one.
     */
    public int getWXAppSupportAPI() {
        return SUPPORTED_API;
    }

    public boolean sendReq(BaseReq req) {
        // Only payments get through; other requests, which the WeChat SDK would send to the
        // client, give false.
        if (!(req instanceof PayReq)) {
            return false;
        }
        int errCode = nextPayResult;
        nextPayResult = -2;
        Intent intent = new Intent();
        // The answer goes straight to the app's own entry screen, where the WeChat SDK waits for
        // the client to send it back.
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
        intent.putExtra(EXTRA_TYPE, req.getType());
        intent.putExtra(EXTRA_ERR_CODE, errCode);
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w("IWXAPI", "no WXPayEntryActivity: " + e.getMessage());
            return false;
        }
    }

    /** Reads an answer put in the Intent by sendReq; false when the Intent holds none. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResp resp = new BaseResp(intent.getIntExtra(EXTRA_TYPE, 0));
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -2);
        resp.errStr = resp.errCode == -2 ? "cancelled by the user" : null;
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
