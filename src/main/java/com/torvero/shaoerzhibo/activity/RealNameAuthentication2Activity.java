/*
 * Collects a real name and an ID card number, checks them locally, and posts them with the user id
 * and the phone and code extras from the launching intent. The server reply arrives in onRefresh
 * under Task.RealNameAuthentication. On code 200 the ID number is stored under IDCARD and the
 * screen closes.
 */
package com.torvero.shaoerzhibo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.StringUtil;

import org.xutils.http.RequestParams;

public class RealNameAuthentication2Activity extends BaseActivity {


    private EditText et_name,et_user_number;
    private TextView tv_true;
    private Gson gson;
    private HttpUtil httpUtil;
    /**
     * Kept from the last click so that onRefresh stores the number that was actually submitted.
     */
    private String id;
    private String name;
    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_real_name_authentication2;
    }

    @Override
    protected void initViews() {
        et_name=(EditText) findViewById(R.id.et_name);
        et_user_number=(EditText) findViewById(R.id.et_user_number);
        tv_true=(TextView) findViewById(R.id.tv_true);

    }

    @Override
    protected void initData() {
        gson=new Gson();
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                name=et_name.getText().toString().trim();
                id= et_user_number.getText().toString().trim();
                // A non-empty result from IDCardValidate is treated as an error text and shown,
                // while an empty one passes. It runs before the empty checks but is only consulted
                // after them.
                String isid=StringUtil.IDCardValidate(id);
                // Checks run in the order name, number, validation, so only the first problem is
                // reported.
                if(name.equals("")){

                    showToast("请输入姓名");
                }else  if(id.equals("")){
                    showToast("请输入身份证号");
                }else if(!isid.equals("")) {
                    showToast(isid);
                }else {

                    getRealNameAuthentication(name,id);

                }

            }
        });

    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onRefresh(int taskId, Object... obj) {
        super.onRefresh(taskId, obj);
        switch (taskId) {

            case Task.RealNameAuthentication:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];

                // The server message is shown for every reply, successful or not.
                showToast(msg);
                if (code.equals("200")) {
                // Only a 200 reply stores the number; other codes leave the screen open for
                // another try.
                ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.IDCARD,id);
                finish();


                }
                break;
        }
    }

    public void getRealNameAuthentication(String name,String icard) {
        httpUtil = new HttpUtil(context, RealNameAuthentication2Activity.this, Task.RealNameAuthentication, true);
        RequestParams params = new RequestParams("https://www.server.example/Api/User/id_verification");
        params.addBodyParameter("name", name);
        params.addBodyParameter("idcard", icard);
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        // phone and code come from the launching intent; if the extras are absent, getStringExtra
        // returns null.
        params.addBodyParameter("phone", getIntent().getStringExtra("phone"));
        params.addBodyParameter("code", getIntent().getStringExtra("code"));
        httpUtil.HttpPost(params);
    }
}
