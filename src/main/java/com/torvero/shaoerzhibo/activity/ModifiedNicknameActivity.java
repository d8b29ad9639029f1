/*
 * Lets the user change their nickname. The confirm button posts the trimmed name with the stored
 * user id under Task.ModifiedNickname. On code "200", onRefresh saves the same name locally,
 * returns it to the caller as the "name" extra, and finishes.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.StringUtil;

import org.xutils.http.RequestParams;

public class ModifiedNicknameActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_nickname;
    private Button bt_Determine;
    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * Kept between the click and the reply, so onRefresh stores and returns exactly the value that
     * was sent.
     */
    private String name;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_modified_nickname;
    }

    @Override
    protected void initViews() {
        et_nickname =(EditText)findViewById(R.id.et_nickname);
        bt_Determine=(Button)findViewById(R.id.bt_Determine);
        bt_Determine.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gson=new Gson();
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_Determine:
                name = et_nickname.getText().toString().trim();
                // The name is trimmed first, so a name made only of spaces counts as empty and is
                // rejected with a toast.
                if (StringUtil.isNullOrEmpty(name)) {
                    showToast("请输入昵称");
                } else {
                    httpUtil = new HttpUtil(context, ModifiedNicknameActivity.this, Task.ModifiedNickname, true);
                    RequestParams params = new RequestParams("https://www.liveapp.example/Api/User/mod_nickname");
                    // user_id is the UID that LoginActivity saved after a successful login.
                    params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                    params.addBodyParameter("nickname", name);
                    httpUtil.HttpPost(params);
                }
                break;

        }
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            case Task.ModifiedNickname:
                // The params hold code, message and payload in that order, as in LoginActivity;
                // the message is shown whatever the outcome.
                code=(String)params[0];
                msg=(String)params[1];
                data=(String)params[2];
                showToast(msg);

                    // On any other code the screen stays open, so the user can try again.
                    if(code.equals("200")){
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.NICKNAME, name);
                    setResult(RESULT_OK, new Intent().putExtra("name", name));
                    finish();
                }
                break;
        }
    }
}
