/*
 * Whenever it receives a broadcast, registers the app ID with the WeChat SDK through a new IWXAPI
 * instance; the intent's contents are never read.
 */
package com.torvero.shaoerzhibo.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Description:微信注册广播
 */
public class AppRegister extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 将该app注册到微信
		WXAPIFactory.createWXAPI(context, null).registerApp(
				"YOUR_WX_APP_ID");
	}
}
