/*
 * Runs the login screen, which offers a phone-and-password form plus WeChat, QQ and Weibo sign-in,
 * all posting to one login endpoint under Task.Login. Replies come back through onRefresh. On code
 * "200" it parses the user into PersonalInformation and saves every field through
 * ShareUserInfoUtil. It then registers a JPush alias from the saved user id, and only if that
 * succeeds does it connect to RongIM with the saved token. The RongIM success callback decides
 * between the phone-binding screen and the main screen. The progress dialog opened for a password
 * login stays up across this chain, and each callback that ends the chain dismisses it.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.PersonalInformation;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.StringUtil;
import com.torvero.shaoerzhibo.util.UMengUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.Set;

import org.xutils.http.RequestParams;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * These views are looked up in initViews with findViewById; the ViewBinder only attaches click
     * listeners and does not fill these fields.
     */
    EditText etPhoneNumber;
    EditText etPassword;
    ImageView iv_showpass;
    ImageView iv_hidepass;
    Button btLogin;
    Button btRegister;
    /**
     * Replaced with a new HttpUtil for each request; this activity is passed as the callback, so
     * replies arrive in onRefresh.
     */
    private HttpUtil httpUtil;
    private String phone, password;
    private Gson gson;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Because it starts at
     * 0, the first press always shows the hint rather than exiting.
     */
    private long exitTime = 0;//退出应用时间

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        etPhoneNumber = (EditText) findViewById(R.id.et_phone_number);
        etPassword = (EditText) findViewById(R.id.et_password);
        iv_showpass = (ImageView) findViewById(R.id.iv_showpass);
        iv_hidepass = (ImageView) findViewById(R.id.iv_hidepass);
        btLogin = (Button) findViewById(R.id.bt_login);
        btRegister = (Button) findViewById(R.id.bt_register);


        //左上角退出监听
        btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the activity stack through clearAllActivitys and then ends the process,
                // so the top-left button quits the app instead of going back.
                clearAllActivitys();
                System.exit(0);
            }
        });

    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected void initData() {
        // Created once here and reused by onRefresh to parse the login payload.
        gson = new Gson();
    }


    /**
     * Latest reply of the login task: params[0] is the status code, params[1] the message shown to
     * the user, and params[2] the JSON user payload.
     */
    String code, msg, data;

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // Task id -1 only dismisses the progress dialog; nothing else is done for it here.
            case -1:
                cancelProgressDialog();
                break;
            case Task.Login:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The server message is shown for every reply, whether it succeeded or not.
                showToast(msg);
                if (code.equals("200")) {
                    // The payload is parsed once, and each getter's value is saved under its own
                    // ShareUserInfoUtil key. Other screens read these keys; for example,
                    // ModifyPasswordActivity reads PHONE and ModifiedNicknameActivity reads UID.
                    PersonalInformation bean = gson.fromJson(data, PersonalInformation.class);
                    
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.UID,bean.getId());                               //用户id
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.NICKNAME,bean.getNickname());               //昵称
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.CARD,bean.getCard());                       //认证状态
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.LAST_IP,bean.getLast_ip());                 //上次登录ip
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.LAST_TIME,bean.getLast_time());             //上次登录时间
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.UPDATE,bean.getUpdate());                   //更新时间
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.PHONE,bean.getPhone());                     //绑定手机
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.HEADPHOTO,bean.getHeadphoto());             //头像url
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.SEX,bean.getSex());                         //性别
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.SOURCE,bean.getSource());                  //来源
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.TYPE,bean.getType());                      //登录类型
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.SIGN,bean.getSign_content());              //签名
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.EMAIL,bean.getEmail());                    //邮箱
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.STATUS,bean.getStatus());                  //状态
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.TOKEN,bean.getToken());                    //token
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.RED_BEANS,bean.getBeans());                //红豆
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.IDCARD,bean.getIdcard());                  //身份证号
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.ADDRESS,bean.getAddress());                //地址
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.OPENID,bean.getOpenid());                  //openid 第三方登录id

                    // The id is read back from storage rather than taken from bean, so the alias
                    // uses exactly the value just saved. With an empty id no alias is set and
                    // nothing further happens here.
                    if (!ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, "").equals("")) {
                        //使用极光推送设置别名
                        JPushInterface.setAlias(context, ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""), new TagAliasCallback() {
                            @Override
                            public void gotResult(int responseCode, String alias, Set<String> tags) {
                                // JPush reports success as responseCode 0. Only then does the flow
                                // go on to RongIM, using the token saved above, so the saves must
                                // come before this point.
                                if (responseCode == 0) {
                                    Log.d("http=", "JPushInterface设置别名成功");

                                    //连接融云服务器
                                    connect(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.TOKEN, ""));
                                } else {
                                    // Any other response code ends the chain here, so the dialog
                                    // is closed.
                                    showToast("极光连接失败");
                                    cancelProgressDialog();
                                }
                            }
                        });
                    }

                } else {
                    // On a non-200 reply the message has already been shown, so only the dialog is
                    // closed.
                    cancelProgressDialog();
                }
                break;
        }
    }


    /*一些按钮点击事件*/
    @OnClick({R.id.iv_showpass, R.id.iv_hidepass, R.id.bt_login, R.id.bt_register, R.id.tv_forget_password, R.id.iv_weixin, R.id.iv_qq, R.id.iv_weibo})
    public void onClick(View view) {
        // Single entry point for every click bound by the ViewBinder; the view id picks the
        // action.
        switch (view.getId()) {

            // Tapping iv_showpass masks the password and swaps the icons, so exactly one of
            // iv_showpass and iv_hidepass is visible at a time.
            case R.id.iv_showpass:
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                iv_showpass.setVisibility(View.GONE);
                iv_hidepass.setVisibility(View.VISIBLE);
                break;
            // Tapping iv_hidepass shows the password as plain text and swaps the icons back.
            case R.id.iv_hidepass:
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                iv_showpass.setVisibility(View.VISIBLE);
                iv_hidepass.setVisibility(View.GONE);
                break;

            case R.id.bt_login:
                // Both inputs are trimmed, so input made only of spaces counts as empty.
                phone = etPhoneNumber.getText().toString().trim();
                password = etPassword.getText().toString().trim();

                // Each empty-field check breaks out of the switch, so no request is sent and no
                // dialog is opened.
                if (phone.equals("")) {
                    showToast("请输入手机号");
                    break;
                }
                if (password.equals("")) {
                    showToast("请输入密码");
                    break;
                }

                // A number that fails StringUtil.checkPhoneNum only gets a toast; the request is
                // built only in the else branch.
                if(!StringUtil.checkPhoneNum(phone)){
                    showToast("您输入的手机号不正确");
                }else {
                    // The reply arrives in onRefresh under Task.Login, the same id the third-party
                    // login uses, so both paths share the success handling.
                    httpUtil = new HttpUtil(context, LoginActivity.this, Task.Login, false);
                    RequestParams params = new RequestParams("https://www.liveapp.example/Api/User/login");
                    // The password form sends the body fields phone and pwd.
                    params.addBodyParameter("phone", phone);
                    params.addBodyParameter("pwd", password);

                    // The dialog is shown before posting so that the closing calls in onRefresh
                    // and connect have something to dismiss.
                    showProgressDialog();
                    httpUtil.HttpPost(params);
                }
                break;
            case R.id.bt_register:
                // The register and forgot-password buttons open their screens through static
                // startactivity helpers and leave this screen on the stack.
                RegisterActivity.startactivity(context);
                break;
            case R.id.tv_forget_password:
                ForgetPasswordActivity.startactivity(context);
                break;

            case R.id.iv_weixin:
                // When authorisation finishes, the result comes back through onActivityResult
                // below, which hands it to UMShareAPI so this listener can fire.
                UMengUtils.loginWEIXIN(context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        String name = data.get("screen_name"); //用户昵称
                        // For WeChat, the value sent as openid is taken from the "unionid" key of
                        // the auth data.
                        String openid = data.get("unionid"); //用户id
                        // type must be set before ThreePartyLogin, because that method reads the
                        // field when it builds the request; 2 is WeChat in the parameter table.
                        type = "2";

                        ThreePartyLogin(openid, name);

                        Log.i("http=", "weixin=name=" + name);
                        Log.i("http=", "weixin=unionid=" + openid);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        // Errors and cancellations only show a toast; this path opened no progress
                        // dialog, so none needs closing.
                        showToast("登录失败");
                        Log.i("http=", "onError");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        showToast("登录取消");
                        Log.i("http=", "onCancel");
                    }
                });
                break;
            case R.id.iv_qq:
                UMengUtils.loginQQ(context, SHARE_MEDIA.QQ, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        String name = data.get("screen_name"); //用户昵称
                        // QQ takes the id from the "openid" key and uses type 1.
                        String openid = data.get("openid"); //用户id
                        type = "1";

                        ThreePartyLogin(openid, name);

                        Log.i("http=", "QQ=name=" + name);
                        Log.i("http=", "QQ=openid=" + openid);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        showToast("登录失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        showToast("登录取消");
                    }
                });
                break;
            case R.id.iv_weibo:
                UMengUtils.loginSina(context, SHARE_MEDIA.SINA, new UMAuthListener() {
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        String name = data.get("screen_name"); //用户昵称
                        // Weibo takes the id from the "id" key and uses type 3.
                        String openid = data.get("id"); //用户id
                        type = "3";

                        ThreePartyLogin(openid, name);

                        Log.i("http=", "sina=name=" + name);
                        Log.i("http=", "sina=openid=" + openid);
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        showToast("登录失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        showToast("登录取消");
                    }
                });
                break;
        }
    }


    /**
     * Platform code for the pending third-party login. Whichever auth callback completes writes
     * it, and ThreePartyLogin reads it.
     */
    private String type;

    /**
     * 参数名    必选    类型    说明
     * openid    true        第三方登录授权唯一标识
     * nickname  true        第三方登录昵称
     * type      true  string  1qq 2微信 3微博
     */
    public void ThreePartyLogin(String openid, String nickname) {
        // Posts to the same login endpoint as the password form, but sends openid, nickname and
        // type instead of phone and pwd. The reply goes through onRefresh under Task.Login. Unlike
        // the password path, this path opens no progress dialog.
        httpUtil = new HttpUtil(context, LoginActivity.this, Task.Login, true);
        RequestParams params = new RequestParams("https://www.liveapp.example/Api/User/login");
        params.addBodyParameter("openid", openid);
        params.addBodyParameter("nickname", nickname);
        params.addBodyParameter("type", type);

        httpUtil.HttpPost(params);
    }


    //友盟第三方登录回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the UMeng SDK finish a pending authorisation and call the
        // listener registered in onClick.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Connects RongIM with the token saved from the login reply. Each of the three callbacks ends
     * the login flow, and only onSuccess leaves this screen.
     */
    private void connect(String token) {

        // 连接融云服务器。
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            //token 验证失败
            @Override
            public void onTokenIncorrect() {
                // A rejected token ends the flow with a toast and closes the dialog.
                Log.d("http=", "融云--onTokenIncorrecttoken验证失败");
                showToast("token验证失败");
                cancelProgressDialog();
            }

            //连接融云成功
            @Override
            public void onSuccess(String userid) {
                Log.d("http=", "融云--onSuccess" + userid);

                //设置用户信息
                if (RongIM.getInstance() != null) {
                    // The current RongIM user is built from the connected user id plus the stored
                    // nickname and avatar URL.
                    RongIM.getInstance().setCurrentUserInfo(
                            new UserInfo(
                                    userid,
                                    ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME, ""),//用户名称
                                    Uri.parse(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.HEADPHOTO, ""))//用户头像
                            ));

                    RongIM.getInstance().setMessageAttachedUserInfo(true);
                }

                cancelProgressDialog();
                // A stored PHONE of "0" marks an account with no bound phone. That user goes to
                // BindPhoneNumberActivity with isThird set to true; everyone else goes to the main
                // screen.
                if (ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.PHONE, "").equals("0")) {
                    Intent intent = new Intent(context, BindPhoneNumberActivity.class);
                    intent.putExtra("isThird", true);
                    startActivity(intent);
                } else {
                    openMain();
                }
            }

            //连接融云失败
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // A connection error shows the SDK's message for that error code and ends the
                // flow.
                showToast(errorCode.getMessage());
                cancelProgressDialog();
                Log.d("http=", "融云--onError：" + errorCode);
            }
        });
    }

    /**
     * 按两次退出应用
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Quitting takes two back presses within 2000 ms. With exitTime at 10000, a press at 11500
        // (a gap of 1500) exits. A press at 12500 (a gap of 2500) shows the hint again and
        // restarts the window from 12500.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showToast("再按一次，退出应用");
                exitTime = System.currentTimeMillis();

            } else {
                clearAllActivitys();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling never runs; other
            // keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
