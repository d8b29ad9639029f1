/*
 * Registers a user by phone, verification code and password, using three server round trips.
 * Tapping the code button first posts the phone number to get a random string and hashes it into a
 * token. It then posts the phone and token so a code is sent, which starts a countdown on the
 * button. Tapping commit checks the fields and posts phone, code and password to url. status, url,
 * checkPhone and addUser are protected, so a subclass can reuse this flow with another purpose and
 * endpoint.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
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
import com.torvero.shaoerzhibo.util.Md5Util;
import com.torvero.shaoerzhibo.util.StringUtil;

import org.xutils.http.RequestParams;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /** 验证码用途：1 注册，3 找回或修改密码 */
    protected String status = "1";
    /** 验证通过后提交的接口 */
    protected String url = "https://www.app.example/Api/User/register";
    private EditText et_phone;
    private EditText et_yanzhengma;
    private EditText et_password;
    private EditText et_password_again;
    private TextView tv_yanzhengma;
    protected TextView tv_phone;
    private Button bt_commit;
    private HttpUtil httpUtil;
    protected String phone;
    private String md5pass = "";

    public static void startactivity(Activity context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initViews() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        et_yanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_again = (EditText) findViewById(R.id.et_password_again);
        tv_yanzhengma = (TextView) findViewById(R.id.tv_yanzhengma);
        bt_commit = (Button) findViewById(R.id.bt_commit);
        tv_yanzhengma.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setActionBarDetail() {

    }

    /**
     * 读取并检查手机号，不可用时提示并返回false
     */
    protected boolean checkPhone() {
        // Stores the trimmed number in the phone field, which sendcodepass, sendcode and addUser
        // later read, so this must run before any of them.
        phone = et_phone.getText().toString().trim();
        if (phone.equals("")) {
            showToast("请输入手机号");
            return false;
        } else if (!StringUtil.checkPhoneNum(phone)) {
            showToast("您输入的手机号不正确");
            return false;
        }
        return true;
    }

    /**
     * 提交时标明用户
     */
    protected void addUser(RequestParams params) {
        params.addBodyParameter("phone", phone);
    }

    @Override
    public void onClick(View v) {
        // Both buttons pass through this check, so phone is read again from the input on every
        // tap.
        if (!checkPhone()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_yanzhengma:
                sendcodepass(phone);//获得随机数
                break;
            case R.id.bt_commit:
                String yanzhenma = et_yanzhengma.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                if (yanzhenma.equals("")) {
                    showToast("请输入验证码");
                    return;
                } else if (password.equals("")) {
                    showToast("请输入密码");
                    return;
                } else if (!password.equals(et_password_again.getText().toString().trim())) {
                    showToast("两次输入的密码不一致");
                    return;
                }
                // Task id 2 is the value onRefresh matches to treat the reply as the final submit.
                httpUtil = new HttpUtil(context, this, 2, true);
                RequestParams params = new RequestParams(url);
                addUser(params);
                params.addBodyParameter("code", yanzhenma);
                params.addBodyParameter("password", password);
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
            // The countdown starts at 60, and that first message disables the button. Each message
            // shows its count and queues count - 1 one second later, so the text runs 60, 59 … 0.
            // About 61 seconds in, -1 arrives, its text is replaced by the retry label and the
            // button is enabled again.
            if (msg.what == 60) tv_yanzhengma.setEnabled(false);
            tv_yanzhengma.setText(msg.what + "秒后获取");
            if (msg.what == -1) {
                tv_yanzhengma.setEnabled(true);
                tv_yanzhengma.setText("重新获取");
            } else {
                sendEmptyMessageDelayed(msg.what - 1, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops queued countdown messages so none is handled after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        // Results with task id -1 stop here before params are read, so code, msg and data keep
        // their previous values.
        if (taskId == -1) return;
        code = (String) params[0];
        msg = (String) params[1];
        data = (String) params[2];
        switch (taskId) {
            case Task.SendVerificationCode:
                showToast(msg);
                if (code.equals("200")) {
                    showToast("验证码发送成功");
                    // The countdown starts only after the server reports the code as sent, so a
                    // failed send leaves the button usable.
                    handler.sendEmptyMessage(60);
                }
                break;
            case Task.SendVerificationpassCode:
                if (code.equals("200")) {
                    // The token is md5(data + md5(fixed salt)): the server's random string gets
                    // the MD5 of a fixed string appended, the whole is hashed again, and the
                    // result goes to sendcode with the same phone.
                    md5pass = data;
                    md5pass += Md5Util.md5("YOUR_TOKEN_SALT");//第一次MD5加密
                    md5pass = Md5Util.md5(md5pass);//第二次加密
                    sendcode(phone, md5pass);
                } else showToast(msg);
                break;
            case 2:
                showToast(msg);
                if (code.equals("200")) {
                    // Closes only on code "200"; otherwise the server message is shown and the
                    // form stays open for another try.
                    finish();
                }
                break;
        }
    }

    /**
     * 提交手机号码获得一个随机数
     */
    public void sendcodepass(String phone) {
        // Every request builds a new HttpUtil whose task id routes the reply to the matching case
        // in onRefresh.
        httpUtil = new HttpUtil(context, this, Task.SendVerificationpassCode, true);
        RequestParams params = new RequestParams("https://www.app.example/Api/Register/updateString");
        params.addBodyParameter("mobile", phone);
        params.addBodyParameter("status", status);
        httpUtil.HttpPost(params);
    }

    /**
     * 发送验证码
     */
    public void sendcode(String phone, String token) {
        httpUtil = new HttpUtil(context, this, Task.SendVerificationCode, true);
        RequestParams params = new RequestParams("https://www.app.example/Api/Register/code");
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("status", status);
        params.addBodyParameter("token", token);
        httpUtil.HttpPost(params);
    }
}
