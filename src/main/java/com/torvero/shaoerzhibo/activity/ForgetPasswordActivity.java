/*
 * Reuses RegisterActivity with its own layout, status "3" and the reset-password endpoint. The
 * constructor sets these, so they hold before any lifecycle method runs; startactivity opens the
 * screen from any activity.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.content.Intent;

import com.torvero.shaoerzhibo.R;

/**
 * 忘记密码：与注册同样取验证码，再重设密码
 */
public class ForgetPasswordActivity extends RegisterActivity {

    public ForgetPasswordActivity() {
        status = "3";
        url = "https://www.app.example/Api/User/forget_pwd";
    }

    public static void startactivity(Activity context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_forget_password;
    }
}
