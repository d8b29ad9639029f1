/*
 * Collects feedback text and posts it, together with the stored user id, under the task
 * Submitcomments. The reply's message is always shown. A "200" code clears the field and closes
 * the screen.
 */
package com.torvero.shaoerzhibo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import org.xutils.http.RequestParams;

/*
我反馈
 */

public class INeedFeedbackActivity extends BaseActivity {
    private EditText editText;
    private TextView tv_commit;
    private HttpUtil httpUtil;
    /**
     * Fields of the latest reply, filled in onRefresh.
     */
    String code;
    String msg;
    String data;
    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_i_need_feedback;
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected void initViews() {
        editText = (EditText) findViewById(R.id.editText);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
    }

    @Override
    protected void initData() {
        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only text only prompts the user and sends nothing.
                if (editText.getText().toString().trim().equals("")){
                    showToast("请输入您的宝贵意见");
                }else {
                    // A new HttpUtil is made on each valid tap with this activity as the callback,
                    // so the reply arrives in onRefresh.
                    httpUtil = new HttpUtil(context,INeedFeedbackActivity.this,Task.Submitcomments,true);
                    RequestParams parms = new RequestParams("https://www.api.example/Api/User/opinion");
                    parms.addBodyParameter("content", editText.getText().toString().trim());
                    parms.addBodyParameter("user_id",ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
                    httpUtil.HttpPost(parms);
                }
            }
        });
    }

    /**
     * 用于执行Http访问结果处理（子类实现）
     * @param taskid
     * @param parms
     */
    @Override
    public void onRefresh(int taskid, Object... parms) {
        // The base handling runs before the Submitcomments case.
        super.onRefresh(taskid, parms);
        switch (taskid) {
            case Task.Submitcomments:
                code=(String) parms[0];
                msg=(String)parms[1];
                data=(String) parms[2];
                // The message is shown for both success and failure; only "200" clears the field
                // and finishes.
                showToast(msg);
                if (code.equals("200")){
                    editText.setText("");
                    finish();
                }
                break;
        }
    }
}
