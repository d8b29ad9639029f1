/*
 * Receives the WeChat SDK's payment response and passes it on inside the app as an
 * action_wx_pay_result broadcast carrying a success flag, then closes itself.
 */
package com.torvero.shaoerzhibo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：把结果广播给 WxPayUtil
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the SDK does not handle the intent, no onResp will follow, so the activity finishes
        // at once instead of staying open empty.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WX_PAY_APP_ID").handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Intent intent = new Intent("action_wx_pay_result");
        intent.setPackage(getPackageName());
        // Only errCode 0 counts as success; every other code, cancel included, is sent as false.
        // setPackage above limits delivery to this app's own receivers.
        intent.putExtra("success", resp.errCode == 0);
        sendBroadcast(intent);
        finish();
    }
}
