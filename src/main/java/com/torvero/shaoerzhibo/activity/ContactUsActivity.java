/*
 * Loads contact details from the server and shows the phone number, QQ and WeChat. Tapping the
 * phone number opens the dialer. The tap reads the number from the phone view and asks for
 * CALL_PHONE if it is not yet granted. It dials right away, or from permissionSuccess once request
 * 10 is granted. The placeholder "--" in number stops dialing.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.ContactUs;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;

import org.xutils.http.RequestParams;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {
    private Gson gson;
    private HttpUtil httpUtil;
    private TextView tv_phone;
    private TextView tv_qq;
    private TextView tv_weixin;
    /**
     * Holds the phone view's text from the latest tap. "--" means there is nothing to dial.
     */
    private String number = "--";
    /**
     * Permission set that is checked and requested before dialing.
     */
    String[] permissions = {android.Manifest.permission.CALL_PHONE};

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected void initViews() {
        tv_phone = findViewById(R.id.tv_phone);
        tv_qq = findViewById(R.id.tv_qq);
        tv_weixin = findViewById(R.id.tv_weixin);

        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is taken from the displayed text, so the dialer gets exactly what the
                // view shows.
                number = tv_phone.getText().toString();
                if (!checkPermissions(permissions)) {
                    // Dialing waits for permissionSuccess with the same request code, 10.
                    requestPermission(permissions, 10);
                } else {
                    if (!number.equals("--")) {
                        call(number);
                    }
                }
            }
        });

    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        // Only request code 10 triggers the call. It reuses the number saved by the tap.
        if (requestCode == 10) {
            if (!number.equals("--")) {
                call(number);
            }
        }
    }

    //打电话
    private void call(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call. An
        // exception from startActivity, such as no app handling the intent, is only printed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        gson = new Gson();
        gethttp();
    }

    public void gethttp() {
        httpUtil = new HttpUtil(context, this, Task.Contactus, true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/User/contact");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            case Task.Contactus:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];

                if (code.equals("200")) {
                    // data is parsed as a single JSON object. The phone number is shown bare so a
                    // tap can dial the view's text directly, while QQ and WeChat get label
                    // prefixes.
                    ContactUs contactUs = gson.fromJson(data, ContactUs.class);
                    tv_phone.setText(contactUs.getPhone());
                    tv_qq.setText("QQ：" + contactUs.getQq());
                    tv_weixin.setText("微信：" + contactUs.getWechat());
                } else {
                    // On any non-200 code the three views keep their layout text.
                    showToast(msg);
                }
                break;
            default:
                break;
        }
    }
}
