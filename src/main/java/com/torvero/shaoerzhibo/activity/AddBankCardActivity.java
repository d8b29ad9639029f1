/*
 * Collects a bank card number and a cardholder name, checks them locally and posts them together
 * with the stored user id. On a "200" reply it returns RESULT_OK to its caller and closes. The
 * agreement link opens UserAgreementActivity with type "4".
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import org.xutils.http.RequestParams;

/***
*添加银行卡
*/
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_Bank_card;//银行卡号
    private EditText et_Cardholder;//持卡人
    private CheckBox radioButton;//同意协议复选框
    private TextView tv_Agreement;//用户协议
    private TextView tv_next;//下一步
    private String Bank_card;//银行卡号
    private String Cardholder;//持卡人
    HttpUtil httpUtil;
    Gson gson;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void initViews() {
        et_Bank_card=(EditText)findViewById(R.id.et_Bank_card);
        et_Cardholder=(EditText)findViewById(R.id.et_Cardholder);
        radioButton=(CheckBox)findViewById(R.id.radioButton);
        tv_Agreement=(TextView)findViewById(R.id.tv_Agreement);
        tv_next=(TextView)findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        tv_Agreement.setOnClickListener(this);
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
                 case R.id.tv_next:
                     // Both values are trimmed, so whitespace-only input counts as empty. The
                     // checks run in a fixed order: card number first, then cardholder name, then
                     // the agreement checkbox. Only the first failure is shown as a toast.
                     Bank_card=et_Bank_card.getText().toString().trim();
                     Cardholder=et_Cardholder.getText().toString().trim();
                     if(Bank_card.equals("")){
                         showToast("请填写银行卡号");
                     }else if(Cardholder.equals("")){
                         showToast("请填写持卡人姓名");
                     }else if(!radioButton.isChecked()){
                         showToast("请同意用户协议");
                     }else {
                         // Reached only when all three checks pass. Each tap that gets here builds
                         // a new HttpUtil tagged AddBankCard.
                         httpUtil=new HttpUtil(context, AddBankCardActivity.this, Task.AddBankCard, true);
                         RequestParams requestParams=new RequestParams("https://api.example/Api/User/AddUserBack");
                         requestParams.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
                         requestParams.addBodyParameter("bankcard",Bank_card);
                         requestParams.addBodyParameter("username",Cardholder);
                         httpUtil.HttpPost(requestParams);
                     }
                     break;
                 case R.id.tv_Agreement:
                     // Passes "4" to UserAgreementActivity to select the agreement shown, whereas
                     // AboutUsActivity requests type "3".
                     UserAgreementActivity.startactivity(context,"4");
                    break;
             }
    }

    @Override
    public void onRefresh(int tag, Object... obj) {
        super.onRefresh(tag, obj);
        switch (tag){
            case Task.AddBankCard:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                // On success the caller receives RESULT_OK with an empty Intent that carries no
                // extras. On failure the screen stays open, the typed values remain, and the
                // server message is shown.
                if (code.equals("200")) {
                    showToast("添加成功");
                    setResult(RESULT_OK,new Intent());
                    finish();
                } else {
                    showToast(msg);
                }
                break;
        }
    }
}
