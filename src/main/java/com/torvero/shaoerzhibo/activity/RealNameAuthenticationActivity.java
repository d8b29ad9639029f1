/*
 * Runs a two-step SMS check for a phone number before opening RealNameAuthentication2Activity.
 * Tapping the get-code button validates the number and calls sendcodepass; its response carries a
 * server string that is hashed into a token, and sendcode sends that token to request the SMS.
 * When that request returns 200, a background thread counts down on the button through the
 * handler. Next is accepted only when the typed code equals the data field stored from the latest
 * response.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.util.Md5Util;
import com.torvero.shaoerzhibo.util.StringUtil;

import org.xutils.http.RequestParams;

public class RealNameAuthenticationActivity extends BaseActivity {
    private EditText et_phone;
    private TextView tv_yanzhengma;
    private EditText et_yanzhengma;
    private TextView tv_next;
    private HttpUtil httpUtil;
    /**
     * Set by both click listeners and by sendcodepass, and read again in onRefresh to build the
     * second request, so the code is sent to the number checked last.
     */
    private String phone;
    String code;
    String msg;
    /**
     * Overwritten by every response. After a successful code request it holds the value that the
     * typed code must match at Next.
     */
    String data;

    /**
     * Built only after SendVerificationpassCode succeeds. Empty until then.
     */
    private String md5pass = "";

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_real_name_authentication;
    }

    @Override
    protected void initViews() {
        et_phone = findViewById(R.id.et_phone);
        tv_yanzhengma = findViewById(R.id.tv_yanzhengma);
        et_yanzhengma = findViewById(R.id.et_yanzhengma);
        tv_next = findViewById(R.id.tv_next);

    }

    @Override
    protected void initData() {
        tv_next.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                phone=et_phone.getText().toString().trim();
                // The number is checked for emptiness first, then its format, then the code field.
                // Only the first failing check shows a toast.
                if (phone.equals("")) {
                    showToast("请输入手机号");
                } else if (!StringUtil.checkPhoneNum(phone)) {
                    showToast("您输入的手机号不正确");
                } else if (et_yanzhengma.getText().toString().trim().equals("")) {
                    showToast("请输入验证码");
                } else if (et_yanzhengma.getText().toString().trim().equals(data)) {
                    Intent intent=new Intent(context, RealNameAuthentication2Activity.class);
                    intent.putExtra("phone", phone);
                    // The code is passed on trimmed, the same form that was compared with data.
                    intent.putExtra("code", et_yanzhengma.getText().toString().trim());
                    startActivity(intent);
                    // finish removes this screen, so Back from the next screen does not return
                    // here.
                    finish();
                } else {
                    showToast("验证码输入错误");
                }
            }
        });
        tv_yanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone=et_phone.getText().toString().trim();
                if (phone.equals("")) {
                    showToast("请输入手机号");
                } else if (!StringUtil.checkPhoneNum(phone)) {
                    showToast("您输入的手机号不正确");
                } else {
                    // Starts the first of two chained requests. The second one is sent from
                    // onRefresh.
                    sendcodepass(phone);
                }
            }
        });
    }

    // Countdown display for the "get code" button; msg.what carries the remaining seconds
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The first message of a countdown has what == 60, so the button is disabled once at
            // the start and enabled again at -1.
            if (msg.what==60){
                tv_yanzhengma.setEnabled(false);

            }
            // Runs for every value including -1. For -1 the next block then replaces this text, so
            // the final label is the retry text rather than "-1秒后获取".
            tv_yanzhengma.setText(msg.what+"秒后获取");


            if (msg.what == -1) {
                tv_yanzhengma.setEnabled(true);
                tv_yanzhengma.setText("重新获取");

            }
        }
    };

    @Override
    public void onRefresh(int taskId, Object... param) {
        super.onRefresh(taskId, param);
        switch (taskId) {
            case Task.SendVerificationCode:
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                showToast(msg);
                if (code.equals("200")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends 62 messages, 60 down to -1, one second apart, so the button
                            // stays disabled for about 61 seconds. Each tap that succeeds starts
                            // another thread, and their messages interleave.
                            for (int i = 60; i >= -1; i--) {
                                Message message = new Message();
                                message.what = i;
                                handler.sendMessage(message);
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
            // Step one of the chain. Success triggers sendcode with the derived token, while
            // failure only shows the server message.
            case Task.SendVerificationpassCode:
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                if (code.equals("200")) {
                    // Token for the code request: md5(serverString + md5(salt))
                    md5pass = data + Md5Util.md5("TOKEN_SALT_PLACEHOLDER");
                    md5pass = Md5Util.md5(md5pass);
                    // phone here is the field stored by sendcodepass, not a value read again from
                    // the input box.
                    sendcode(phone, md5pass);
                } else {
                    showToast(msg);
                }
                break;
        }
    }
    @Override
    protected void setActionBarDetail() {

    }

    public void sendcodepass(String phone) {
        this.phone = phone;
        // The result comes back through this activity's onRefresh under
        // Task.SendVerificationpassCode.
        httpUtil = new HttpUtil(context, this, Task.SendVerificationpassCode, true);
        RequestParams params = new RequestParams("https://api.example/Api/Register/updateString");
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("status", "2");
        httpUtil.HttpPost(params);
    }


    public void sendcode(String phone, String pass) {
        // Each call replaces httpUtil. The reply is routed to onRefresh under
        // Task.SendVerificationCode.
        httpUtil = new HttpUtil(context, this, Task.SendVerificationCode, true);
        RequestParams params = new RequestParams("https://api.example/Api/Register/code");

        params.addBodyParameter("phone", phone);

        params.addBodyParameter("status", "2");
        params.addBodyParameter("token", pass);

        httpUtil.HttpPost(params);
    }
}
