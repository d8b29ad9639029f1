/*
 * Lets the signed-in user edit their avatar, nickname, signature, address, phone and password.
 * initData fills the screen from values stored in ShareUserInfoUtil. Pressing Enter in the
 * signature or address box posts that text, and tapping a row opens another screen whose result
 * returns in onActivityResult. Avatar, signature and address replies all arrive in onRefresh, told
 * apart by the Task tag each HttpUtil was built with. Each success writes the new value back to
 * ShareUserInfoUtil, so later reads see it.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.ImageTool;
import com.torvero.shaoerzhibo.util.StringUtil;
import com.torvero.shaoerzhibo.view.RoundImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import org.xutils.http.RequestParams;

/***
 * 账号管理
 */
public class AccountManagementActivity extends BaseActivity implements View.OnClickListener {
    private RoundImageView roundimageview;
    private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3, relativeLayout4;
    private HttpUtil httpUtil;
    private TextView tv_name, tv_phone;
    /**
     * Holds the last text posted from either the signature box or the address box. onRefresh
     * stores this field on success, so it must still hold the sent text when the reply arrives.
     */
    private String autograph;//签名
    private EditText et_autograph;
    private EditText et_address;


    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_account_management;
    }

    @Override
    protected void initViews() {
        relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
        relativeLayout2 = (RelativeLayout) findViewById(R.id.relativeLayout2);
        relativeLayout3 = (RelativeLayout) findViewById(R.id.relativeLayout3);
        relativeLayout4 = (RelativeLayout) findViewById(R.id.relativeLayout4);
        roundimageview = (RoundImageView) findViewById(R.id.roundimageview);
        et_autograph = (EditText) findViewById(R.id.et_autograph);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_address=(EditText)findViewById(R.id.et_address);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3.setOnClickListener(this);
        relativeLayout4.setOnClickListener(this);

    }

    /**
     * Path of the picked photo, set when request code 10 returns.
     */
    String dataPath;
    Bitmap bitmap = null;

    @Override
    protected void initData() {
        Log.i("http=", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.OPENID, ""));
        // A stored phone of "0" means no phone is bound, and "0" is also the default when nothing
        // is stored. In that case the label keeps its layout text.
        if (!ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.PHONE, "0").equals("0")) {
            tv_phone.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.PHONE, ""));
        }
        et_autograph.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.SIGN, ""));
        et_address.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.ADDRESS,""));
        et_autograph.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Enter produces both a down and an up event. The up event is consumed without
                    // work so the signature is posted once per press. Returning true consumes the
                    // key so the EditText does not handle it as well.
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    autograph = et_autograph.getText().toString().trim();
                    // Input that is empty or only whitespace (because of trim) shows a toast and
                    // posts nothing.
                    if(autograph.equals("")){
                        showToast("请输入签名");
                    }else {
                         // A new HttpUtil is built for each request. The ModifySignature tag is
                         // how onRefresh recognises this reply.
                         httpUtil=new HttpUtil(context, AccountManagementActivity.this, Task.ModifySignature, true);
                         RequestParams requestParams=new RequestParams("https://api.example/Api/User/user_sign");
                         requestParams.addBodyParameter("user_id",ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
                         requestParams.addBodyParameter("content",autograph);
                         httpUtil.HttpPost(requestParams);
                    }
                    return true;
                }
                return false;
            }
        });

        et_address.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // Reuses autograph for the address text. So if both boxes are submitted before
                    // either reply arrives, both replies store whichever text was typed last.
                    autograph = et_address.getText().toString().trim();
                    if(autograph.equals("")){
                        showToast("请输入地址");
                    }else {
                        httpUtil=new HttpUtil(context, AccountManagementActivity.this, Task.SaveAddress, true);
                        RequestParams requestParams=new RequestParams("https://api.example/Api/User/save_address");
                        requestParams.addBodyParameter("user_id",ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
                        requestParams.addBodyParameter("address",autograph);
                        httpUtil.HttpPost(requestParams);
                    }
                    return true;
                }
                return false;
            }
        });


        ImageLoader.getInstance().displayImage(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.HEADPHOTO, ""), roundimageview);
        tv_name.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME, ""));
    }


    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onClick(View v) {
        // Request codes are 10 for picking a photo, 11 for the nickname and 20 for phone binding.
        // The password screen is started without a result, so nothing here refreshes when it
        // closes.
        switch (v.getId()) {
            case R.id.relativeLayout1:
                // Request code 10 is matched in onActivityResult, which uploads the chosen
                // picture.
                TakePhotoActivity.startActivityForSiglePhoto(context, 10, false);
                break;
            case R.id.relativeLayout2:
                Intent intent = new Intent(context, ModifiedNicknameActivity.class);
                startActivityForResult(intent, 11);
                break;
            case R.id.relativeLayout4:
                Intent bindPhoneIntent = new Intent(context, BindPhoneNumberActivity.class);
                startActivityForResult(bindPhoneIntent, 20);
                break;
            case R.id.relativeLayout3:
                Intent passwordIntent=new Intent(context, ModifyPasswordActivity.class);
                startActivity(passwordIntent);
                break;
        }
    }

    @Override
    public void onRefresh(int tag, Object... obj) {
        super.onRefresh(tag, obj);
        switch (tag) {
            // Every reply puts the code, message and data in obj[0] to obj[2]. Here the message is
            // shown whether or not the call succeeded.
            case Task.UploadAvatar:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                bitmap = null;
                showToast(msg);
                if (code.equals("200")) {
                    // For the avatar, data is the new image URL. It is shown at once and stored as
                    // HEADPHOTO so other screens load the same picture.
                    ImageLoader.getInstance().displayImage(data, roundimageview);
                    //保存成功
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.HEADPHOTO, data);
                }
                break;
                case Task.ModifySignature:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                showToast(msg);
                if (code.equals("200")) {
                    // The text is stored locally only after the server reports "200". On failure
                    // the box keeps the new text, but the stored SIGN stays as it was.
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.SIGN, autograph);
                }
                break;
            case Task.SaveAddress:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                showToast(msg);
                if (code.equals("200")) {
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.ADDRESS, autograph);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return changes nothing. The result Intent is only read after RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    dataPath = TakePhotoActivity.getDataPath(data);
                    Log.i("http=", dataPath);
                    httpUtil = new HttpUtil(context, AccountManagementActivity.this, Task.UploadAvatar, true);
                    RequestParams requestParams = new RequestParams("https://api.example/Api/User/app_upload/");
                    requestParams.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                    //先将图片按照图片的属性进行旋转，然后压缩
                    Bitmap bitmap = StringUtil.GetLocalOrNetBitmap(dataPath);
                    int degree = ImageTool.readPictureDegree(dataPath);
                    Bitmap newBitmap = ImageTool.rotateBitmapByDegree(bitmap, degree);
                    String photo = StringUtil.Bitmap2StrByBase64(newBitmap);
                    requestParams.addBodyParameter("img_url", photo);
                    httpUtil.HttpPost(requestParams);
                    break;
                case 11:
                    // The nickname screen must return the new name in the extra "name". Only the
                    // label is updated here.
                    String name = data.getStringExtra("name");
                    tv_name.setText(name);
                    break;
                case 20:
                    // The phone is read again from ShareUserInfoUtil rather than from the result
                    // Intent, so the binding screen must store it before it returns RESULT_OK.
                    tv_phone.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.PHONE,""));
                    break;
            }
        }
    }

    /**
     * 更新用户信息
     */
    private void ChangeInformation(String name, String photoUrl) {
        // Replaces RongIM's cached UserInfo for the stored UID with the given name and a URI
        // parsed from photoUrl.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""),
                name, Uri.parse(photoUrl)));
    }
}
