/*
 * Binds a phone number to the current account using an SMS code. Requesting a code takes two
 * steps: sendcodepass posts the number and receives a random string, onRefresh hashes that string
 * into a token, and sendcode posts the number with the token. Only that second reply starts a
 * 60-second countdown on the code button, driven by a background thread through the handler.
 * Confirming posts the phone, the code, the stored openid and the user id. On success the phone is
 * saved, and the screen either opens the main page or returns RESULT_OK, depending on the isThird
 * extra.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.Md5Util;
import com.torvero.shaoerzhibo.util.StringUtil;

import org.xutils.http.RequestParams;

/**
 * 绑定手机号码
 */
public class BindPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phone_number;
    private EditText et_yanzhengma;
    private TextView tv_yanzhengma;
    private Button bt_true;
    private HttpUtil httpUtil;
    private String phone;
    private String yanzhenma;
    private boolean isThird;//判断是否是第三方登录还是主页面的一个绑定手机号码

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_bind_phone_number;
    }

    @Override
    protected void setActionBarDetail() {
    }

    @Override
    protected void initViews() {
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
        bt_true = (Button) findViewById(R.id.bt_true);
        tv_yanzhengma.setOnClickListener(this);
        bt_true.setOnClickListener(this);
        // isThird defaults to false when the extra is absent, which selects the return-a-result
        // path after binding.
        isThird = getIntent().getBooleanExtra("isThird", false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_yanzhengma:
                // Both buttons re-read and validate the field, so a number edited after requesting
                // a code is checked again before binding.
                phone = et_phone_number.getText().toString().trim();
                if (et_phone_number.getText().toString().trim().equals("")) {
                    showToast("请输入手机号");
                    return;
                } else if (!StringUtil.checkPhoneNum(et_phone_number.getText().toString().trim())) {
                    showToast("您输入的手机号不正确");
                    return;
                }
                sendcodepass(phone);//获得随机数
                break;
            case R.id.bt_true:
                phone = et_phone_number.getText().toString().trim();
                yanzhenma = et_yanzhengma.getText().toString().trim();
                if (et_phone_number.getText().toString().trim().equals("")) {
                    showToast("请输入手机号");
                    return;
                } else if (!StringUtil.checkPhoneNum(et_phone_number.getText().toString().trim())) {
                    showToast("您输入的手机号不正确");
                    return;
                } else if (yanzhenma.equals("")) {
                    showToast("请输入验证码");
                    return;
                }
                httpUtil = new HttpUtil(context, this, Task.BindPhone, true);
                RequestParams params = new RequestParams("https://www.backend.example/Api/User/bind_phone");
                params.addBodyParameter("phone", phone);
                params.addBodyParameter("status", "4");
                params.addBodyParameter("code", yanzhenma);
                // openid and user id come from shared preferences; a missing key is sent as an
                // empty string.
                params.addBodyParameter("openid", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.OPENID, ""));
                params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                httpUtil.HttpPost(params);
                break;
        }
    }

    /**
     * 验证码倒计时，更新获取按钮
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message's what is the number of seconds left. 60 disables the button, every
            // value sets the countdown text, and -1 then overwrites it with the retry label and
            // re-enables the button.
            if (msg.what == 60) tv_yanzhengma.setEnabled(false);
            tv_yanzhengma.setText(msg.what + "秒后获取");
            if (msg.what == -1) {
                tv_yanzhengma.setEnabled(true);
                tv_yanzhengma.setText("重新获取");
            }
        }
    };

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            case Task.SendVerificationCode:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The server's message is toasted first, and the success toast follows on a 200
                // code.
                showToast(msg);
                if (code.equals("200")) {
                    showToast("验证码发送成功");
                    new Thread(new Runnable() {//圈圈倒计时
                        @Override
                        public void run() {
                            // Counts from 60 down to -1 inclusive, one message per second, so 62
                            // messages over about 62 seconds. The handler was created on the main
                            // thread, so the label updates run there.
                            for (int i = 60; i >= -1; i--) {
                                Message m = new Message();
                                m.what = i;
                                handler.sendMessage(m);
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }
                break;
            case Task.SendVerificationpassCode:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    // The token is md5(data + md5(fixed salt)): the random string from
                    // updateString is joined with the salt's hash and hashed again.
                    md5pass = data;
                    md5pass += Md5Util.md5("YOUR_TOKEN_SALT");//第一次MD5加密
                    md5pass = Md5Util.md5(md5pass);//第二次加密
                    sendcode(phone, md5pass);
                } else showToast(msg);
                break;
            case Task.BindPhone:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                if (code.equals("200")) {
                    // Both branches save the phone. A third-party login continues to the main
                    // screen, while a bind started from inside the app hands RESULT_OK back to its
                    // caller.
                    if (isThird) {
                        ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.PHONE, phone);
                        openMain();
                    } else {
                        ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.PHONE, phone);
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * Holds the token built from the latest random string; every SendVerificationpassCode reply
     * overwrites it.
     */
    private String md5pass = "";

    /**
     * 提交手机号码获得一个随机数
     */
    public void sendcodepass(String phone) {
        // Saved so the SendVerificationpassCode reply, which carries no phone of its own, sends
        // the code to the same number.
        this.phone = phone;
        httpUtil = new HttpUtil(context, this, Task.SendVerificationpassCode, true);
        RequestParams params = new RequestParams("https://www.backend.example/Api/Register/updateString");
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("status", "4");
        httpUtil.HttpPost(params);
    }

    /**
     * 发送验证码
     */
    public void sendcode(String phone, String token) {
        // Called only from the SendVerificationpassCode reply once the token is ready; its own
        // reply starts the countdown.
        httpUtil = new HttpUtil(context, this, Task.SendVerificationCode, true);
        RequestParams params = new RequestParams("https://www.backend.example/Api/Register/code");
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("status", "4");
        params.addBodyParameter("token", token);
        httpUtil.HttpPost(params);
    }
}
