/*
 * Receives WeChat's callbacks by extending the Umeng share callback activity; every request and
 * response goes to the superclass first, and a response is only logged when its errCode is 0,
 * which the SDK uses for success.
 */
package com.torvero.shaoerzhibo.wxapi;

import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	IWXAPI wxapi = WXAPIFactory.createWXAPI(WXEntryActivity.this,
			"YOUR_WX_APP_ID");

	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
		switch (resp.errCode) {
		case 0:
			Log.i("http=", "分享成功");
			break;
		default:
			break;
		}
	}

	@Override
	public void onReq(BaseReq req) {
		super.onReq(req);
	}
}
