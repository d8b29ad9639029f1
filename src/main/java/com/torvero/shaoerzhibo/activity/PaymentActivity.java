/*
 * Pays an already created order with either Alipay or WeChat Pay and reports success to the caller
 * by finishing with RESULT_OK. The order's price, name and number come from the intent, and
 * tapping a payment row only moves the check mark and sets iszhifu. The WeChat path calls
 * WxPayUtil directly, while the Alipay path first posts the order number to the server for a
 * signed order string, then passes that reply to AlipayUtil. Each SDK reports back through the
 * listener methods below.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.alipay.AlipayUtil;
import com.torvero.shaoerzhibo.alipay.PaySuccessListener;
import com.torvero.shaoerzhibo.bean.GenerateOrderInformation;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.wxpay.WxPayUtil;

import org.xutils.http.RequestParams;

/**
 * 订单支付
 */
public class PaymentActivity extends BaseActivity implements View.OnClickListener, PaySuccessListener, WxPayUtil.WXPayResult {
    private TextView tv_price;
    private TextView tv_name;
    private RelativeLayout rl_zhifubao;
    private RelativeLayout rl_weixin;
    private TextView tv_To_pay;
    private ImageView iv_seclect1;
    private ImageView iv_seclect2;
    /**
     * Defaults to WeChat; only tapping the Alipay row switches it to Alipay.
     */
    private boolean iszhifu = false; // true 支付宝  false 微信
    private HttpUtil httpUtil;
    private GenerateOrderInformation orderInformation;
    private Gson gson;
    private AlipayUtil alipayUtil;
    private WxPayUtil wxPayUtil;
    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initViews() {
        tv_price = findViewById(R.id.tv_price);
        tv_name = findViewById(R.id.tv_name);
        rl_zhifubao = findViewById(R.id.rl_zhifubao);
        rl_weixin = findViewById(R.id.rl_weixin);
        tv_To_pay = findViewById(R.id.tv_To_pay);
        iv_seclect1 = findViewById(R.id.iv_seclect1);
        iv_seclect2 = findViewById(R.id.iv_seclect2);
        tv_To_pay.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_zhifubao.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        // The order must be passed as the "orderInformation" extra; its price, name and order
        // number drive both the display and the payment.
        orderInformation = (GenerateOrderInformation) getIntent().getSerializableExtra("orderInformation");
        alipayUtil = new AlipayUtil(context, this);
        wxPayUtil = new WxPayUtil(context, this);
        // The price is prefixed with a yuan sign, so a price of "9.9" shows as "¥9.9".
        tv_price.setText("¥"+orderInformation.getPrice());
        tv_name.setText(orderInformation.getName());
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zhifubao:
                iv_seclect1.setVisibility(View.VISIBLE);
                iv_seclect2.setVisibility(View.INVISIBLE);
                iszhifu = true;
                break;
            case R.id.rl_weixin:
                iv_seclect1.setVisibility(View.INVISIBLE);
                iv_seclect2.setVisibility(View.VISIBLE);
                iszhifu = false;
                break;
            case R.id.tv_To_pay:
                // Alipay needs a server round trip before paying, while WeChat is paid at once
                // with the local price, name and order number.
                if (iszhifu) { // 支付宝
                    AlipaySignature(orderInformation.getOrder_no());
                } else { // 微信
                    wxPayUtil.pay(orderInformation.getPrice(),orderInformation.getName(),orderInformation.getOrder_no());
                }
                break;
        }
    }

    /**
     * Requests the signed Alipay order; the reply arrives in onRefresh as
     * PaymentOrderiInformation.
     */
    private void AlipaySignature(String order_num) {
        httpUtil = new HttpUtil(context, this, Task.PaymentOrderiInformation, true);
        RequestParams params = new RequestParams("https://www.app.example/alipay/signatures_url.php");
        params.addBodyParameter("partner", "YOUR_ALIPAY_PARTNER_ID");
        params.addBodyParameter("service", AlipayUtil.NOTIFY_URL);
        params.addBodyParameter("order", order_num);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int id, Object... obj) {
        super.onRefresh(id, obj);
        switch (id) {
            case Task.PaymentOrderiInformation:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                // Any code other than "200" shows the server message and starts no payment.
                if (code.equals("200")) {
                    alipayUtil.pay(data);
                } else {
                    showToast(msg);
                }
                break;
        }
    }

    @Override
    public void paySuccess() {
        // RESULT_OK tells the caller the order was paid.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Left empty: a cancelled Alipay payment keeps this screen open with no result set.
     */
    @Override
    public void payGiveUp() {

    }

    /**
     * Left empty: an Alipay error also keeps this screen open with no result set.
     */
    @Override
    public void payError(Object o) {

    }

    /**
     * 微信支付回调
     */
    @Override
    public void paySuccess(boolean ret) { // 微信回调
        // A false result leaves the screen open with no result set.
        if(ret){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void payStart() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes without setting a result, so the caller gets Android's
        // default cancelled result; the event is still passed on to super.
        if((keyCode == KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() == 0)){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
