/*
 * Sends a ready-made PayReq to WeChat with no server call and no progress dialog. pay checks the
 * installed API level and a null request, calls payStart, sends the request and registers receiver
 * for the action_wx_pay_result broadcast. The receiver clears ShareKeys.isPayingWX, stores the
 * success extra in ShareKeys.isWxPaySuccess, passes it to the listener and unregisters itself.
 */
package com.torvero.shaoerzhibo.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvero.shaoerzhibo.util.ShareKeys;

/**
 * Description:微信支付帮助类
 */
public class WxPayUtilWithReq {

	private Context context;
	private IWXAPI api;

	public interface WXPayResult {
		void paySuccess(boolean isSuccess);

		void payStart();
	}

	private WXPayResult payResult;

	public WxPayUtilWithReq(Context context, WXPayResult payResult) {
		this.context = context;
		this.api = WXAPIFactory.createWXAPI(context,
				"YOUR_WX_APP_ID");
		this.api.registerApp("YOUR_WX_APP_ID");
		this.payResult = payResult;
	}

	public void pay(PayReq req) {
		// 570425345 为支持微信支付的最低SDK版本
		boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
		if (!isPaySupported) {
			Toast.makeText(context, "您的手机暂不支持微信支付，请先下载最新版微信",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Checked after the version check, so an unsupported device shows that message even for a
		// null request; neither early return calls the listener.
		if (req == null) {
			Toast.makeText(this.context, "微信参数错误", Toast.LENGTH_SHORT)
			.show();
			return;
		}
		if (payResult != null) {
			payResult.payStart();
			ShareKeys.isPayingWX = true;
		}
		api.sendReq(req);
		context.registerReceiver(receiver,
				new IntentFilter("action_wx_pay_result"));
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				ShareKeys.isPayingWX = false;
				boolean success = intent.getBooleanExtra("success", false);
				ShareKeys.isWxPaySuccess = success;
				if (payResult != null) {
					payResult.paySuccess(success);
				}
			} catch (Exception e) {

			}
			// Outside the try, so the receiver is removed after its first broadcast even if the
			// listener throws.
			context.unregisterReceiver(this);
		};

	};

}
