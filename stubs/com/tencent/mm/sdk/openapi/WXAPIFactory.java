// Stand-in for the WeChat SDK's WXAPIFactory: makes the IWXAPI through which the app talks to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here; the WeChat SDK uses it to check the client's signature.
        return new IWXAPI(context, appId);
    }
}
