/*
 * Starts WeChat payments and reports the outcome to a WXPayResult listener. Either pay overload
 * checks the installed WeChat's API level, calls payStart, sends a PayReq and registers receiver
 * for the action_wx_pay_result broadcast. The first overload builds that PayReq from a server GET
 * response, while the second takes a ready one, such as one built by getPayReq. The receiver
 * writes the result into the ShareKeys flags, tells the listener and unregisters itself, so one
 * registration handles one broadcast.
 */
package com.torvero.shaoerzhibo.wxpay;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvero.shaoerzhibo.util.ShareKeys;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:微信支付帮助类
 */
public class WxPayUtil {
	private Context context;
	private IWXAPI api;
	/**
	 * Shown only while the first overload's server request runs, and closed by onFinished or by
	 * the receiver.
	 */
	private ProgressDialog dialog;

	/**
	 * payStart fires just before the request goes to WeChat, paySuccess(false) on request or parse
	 * errors, and paySuccess with the broadcast's value when the result arrives.
	 */
	public interface WXPayResult {
		void paySuccess(boolean isSuccess);

		void payStart();
	}

	/**
	 * May be null; every call site checks it, and when it is null ShareKeys.isPayingWX is never
	 * set to true.
	 */
	private WXPayResult payResult;

	/**
	 * The app ID is registered once here, so pay can be called repeatedly on one instance.
	 */
	public WxPayUtil(Context context, WXPayResult payResult) {
		this.context = context;
		this.api = WXAPIFactory.createWXAPI(context,
				"YOUR_WX_PAY_APP_ID");
		this.api.registerApp("YOUR_WX_PAY_APP_ID");
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在请求微信支付，请稍候...");
		this.payResult = payResult;
	}

	public void pay(String price, String subject, String orderids) {
		// 570425345 为支持微信支付的最低SDK版本
		boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
		// Returns before any listener callback, so an unsupported device gets neither payStart nor
		// paySuccess.
		if (!isPaySupported) {
			Toast.makeText(context, "您的手机暂不支持微信支付，请先下载最新版微信",
					Toast.LENGTH_SHORT).show();
			return;
		}

		StringBuilder url = new StringBuilder();
		url.append("https://pay.example/").append("Api/Weipay/weixin_pay")
				.append("?order=").append(orderids);

		Log.d("请求微信支付Url:", url.toString());
		// Cleared before the request, so no earlier success is still set while this payment is
		// pending.
		ShareKeys.isWxPaySuccess = false;
		dialog.show();
		RequestParams requestParams = new RequestParams(
				url.toString());
		// Asynchronous GET: the callbacks below run after pay has returned, with onFinished
		// following onSuccess or onError.
		x.http().get(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("PAY_GET_TOKEN", "服务器请求错误:" + ex.toString());
				Toast.makeText(context, "服务器请求错误", Toast.LENGTH_SHORT).show();
				if (payResult != null) {
					payResult.paySuccess(false);
				}
			}

			@Override
			public void onFinished() {
				// Runs after either outcome, so the dialog closes even when the response fails to
				// parse.
				dialog.dismiss();
			}

			@Override
			public void onSuccess(String result) {
				try {
					Log.d("请求微信支付服务器返回:", result);

					JSONObject jsonObject = new JSONObject(result);

					// getJSONObject throws instead of returning null when data is missing or not
					// an object, so that case lands in the catch below and reports
					// paySuccess(false).
					JSONObject data = jsonObject.getJSONObject("data");

					if (data != null) {
						PayReq req = new PayReq();
						// Each getString throws if its key is absent, which also ends in the
						// catch.
						req.appId = data.getString("appid");
						req.partnerId = data.getString("partnerid");
						req.prepayId = data.getString("prepayid");
						req.nonceStr = data.getString("noncestr");
						req.timeStamp = data.getString("timestamp");
						req.packageValue = data.getString("package");
						req.sign = data.getString("sign");

						Log.i("http=", "微信：appId=" + req.appId
								+ ",partnerId=" + req.partnerId + ",prepayId="
								+ req.prepayId + ",noncestr=" + req.nonceStr
								+ ",timeStamp=" + req.timeStamp + ",sign="
								+ req.sign + ",packageValue="
								+ req.packageValue);
						req.extData = "app data";

						// payStart comes before sendReq, so if sending throws, the listener sees
						// payStart followed by paySuccess(false) from the catch.
						if (payResult != null) {
							payResult.payStart();
							ShareKeys.isPayingWX = true;
						}

						api.sendReq(req);

						// Registered only after the request is sent; the receiver removes itself
						// after its first broadcast.
						context.registerReceiver(receiver,
								new IntentFilter("action_wx_pay_result"));
					}

				} catch (Exception e) {
					Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
					Toast.makeText(context, "异常：" + e.getMessage(),
							Toast.LENGTH_SHORT).show();
					if (payResult != null) {
						payResult.paySuccess(false);
					}
				}

			}

		});

	}

	// 用已生成的支付请求直接调起微信支付
	public void pay(String price, String subject, String orderids, PayReq req) {
		// Same version check as the first overload, but there is no server round trip here, so the
		// progress dialog is never shown.
		boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
		if (!isPaySupported) {
			Toast.makeText(context, "您的手机暂不支持微信支付，请先下载最新版微信",
					Toast.LENGTH_SHORT).show();
			return;
		}

		StringBuilder url = new StringBuilder();
		url.append(
				"https://203.0.113.10/").append(
				"api.php/Wechatpay/index?out_trade_no=")
				.append(orderids).append("&price=").append(price);

		Log.d("请求微信支付Url:", url.toString());
		try {
			if (payResult != null) {
				payResult.payStart();
				ShareKeys.isPayingWX = true;
			}

			api.sendReq(req);

			context.registerReceiver(receiver,
					new IntentFilter("action_wx_pay_result"));
		} catch (Exception e) {
			Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
			Toast.makeText(context, "异常：" + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
			if (payResult != null) {
				payResult.paySuccess(false);
			}
		}

	}

	// 生成微信支付请求
	public static PayReq getPayReq(String appid, String noncestr,
			String partnerid, String prepayid, String timestamp,
			String sign) {
		// packageValue is fixed here, whereas the first pay overload takes it from the server
		// response.
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		req.packageValue = "Sign=WXPay";
		req.sign = sign;
		req.extData = "app data";
		return req;
	}

	/**
	 * Shared by both pay overloads; the success extra defaults to false, so a broadcast without it
	 * counts as a failed payment.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				ShareKeys.isPayingWX = false;
				// onFinished may already have closed the dialog, hence the check.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				boolean success = intent.getBooleanExtra("success", false);
				ShareKeys.isWxPaySuccess = success;
				if (payResult != null) {
					payResult.paySuccess(success);
				}

			} catch (Exception e) {

			}
			// Unregisters through the context given to onReceive, outside the try, so it runs even
			// if the listener throws.
			context.unregisterReceiver(this);
		}
	};

}
