/*
 * Reuses the RegisterActivity screen to reset the logged-in user's password. It changes the
 * inherited status and url, fills in the phone number saved at login, blocks users without a bound
 * phone, and adds the stored user id to the request.
 */
package com.torvero.shaoerzhibo.activity;

import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import org.xutils.http.RequestParams;

/**
 * 修改密码：验证码发到绑定的手机
 */
public class ModifyPasswordActivity extends RegisterActivity {

    /**
     * This body runs after the superclass field initialisers, so these values replace whatever
     * RegisterActivity set for status and url.
     */
    public ModifyPasswordActivity() {
        status = "3";
        url = "https://www.app.example/Api/User/reset_pwd";
    }

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initData() {
        // A missing phone defaults to "0", the same no-phone marker LoginActivity checks; tv_phone
        // is filled only when a real number is stored.
        phone = ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.PHONE, "0");
        if (!phone.equals("0")) {
            tv_phone.setText(phone);
        }
    }

    @Override
    protected boolean checkPhone() {
        if (phone.equals("0") || phone.equals("")) {
            showToast("请先绑定手机号");
            return false;
        }
        return true;
    }

    @Override
    protected void addUser(RequestParams params) {
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
    }
}
