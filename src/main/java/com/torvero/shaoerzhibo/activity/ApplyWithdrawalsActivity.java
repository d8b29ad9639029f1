/*
 * Lets the user withdraw red beans, capped by the locally stored balance and floored by a
 * server-supplied minimum. initData loads the balance from shared preferences and wires the submit
 * button and the input watcher, then getQuota asks the server whether an application is already
 * pending and what the minimum is. The submit button's label doubles as state: once it reads the
 * already-submitted text, no request is sent. A successful withdrawal reply subtracts the amount
 * from the stored balance and closes the screen.
 */
package com.torvero.shaoerzhibo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.AcquisitionQuota;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import org.xutils.http.RequestParams;

public class ApplyWithdrawalsActivity extends BaseActivity {

    private EditText et_Withdrawals_money;
    private TextView bt_commit;
    private TextView tv_number;
    private HttpUtil httpUtil;
    private Gson gson;
    private String money;
    /**
     * Minimum withdrawal amount from the quota reply; it stays 0 until that reply arrives.
     */
    private int number;
    /**
     * Red-bean balance read from shared preferences. It caps the typed amount and is reduced
     * locally after a successful withdrawal.
     */
    private float rednumber;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_apply_withdrawals;
    }

    @Override
    protected void setActionBarDetail() {
    }

    @Override
    protected void initViews() {
        et_Withdrawals_money = (EditText) findViewById(R.id.et_Withdrawals_money);
        bt_commit = (TextView) findViewById(R.id.bt_commit);
        tv_number = (TextView) findViewById(R.id.tv_number);

    }

    @Override
    protected void initData() {
        // The stored balance string is parsed as a float, so a saved value of "12.5" gives 12.5.
        rednumber=Float.valueOf(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.RED_BEANS,""));
        gson = new Gson();
        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set to this text by the quota reply when is_apply is 1, which
                // blocks a second application.
                if (bt_commit.getText().toString().trim().equals("您已提交申请")) {
                    showToast("您已提交申请");
                } else {
                    money = et_Withdrawals_money.getText().toString().trim();
                    if (!money.equals("")) {
                        // The amount is parsed as a whole number and must be at least number; with
                        // a minimum of 10, "8" is refused and "10" is sent.
                        if (Integer.valueOf(money) >= number) {
                            getWithdrawals(money);
                        } else showToast("不满足最小提现金额");
                    } else showToast("请输入金额");
                }
            }
        });
        getQuota();
        et_Withdrawals_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                money = et_Withdrawals_money.getText().toString().trim();
                if (!money.equals("")) {
                    // Caps the entry at the balance. With rednumber at 12.5, typing 20 replaces
                    // the text with "12" (truncated). That setText fires this watcher again, but
                    // 12 is not above 12.5, so it stops there.
                    if (Float.valueOf(money)>rednumber) {
                        et_Withdrawals_money.setText((int)rednumber + "");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void getQuota() {
        httpUtil = new HttpUtil(context, this, Task.AcquisitionQuota, true);
        RequestParams params = new RequestParams("https://www.backend.example/Api/User/is_apply");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }

    /**
     * Sends the amount under the parameter name beands together with the stored user id; the reply
     * arrives as Task.ApplicationForWithdrawal.
     */
    public void getWithdrawals(String beands) {
        httpUtil = new HttpUtil(context, this, Task.ApplicationForWithdrawal, true);
        RequestParams params = new RequestParams("https://www.backend.example/Api/User/apply");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("beands", beands);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            case Task.AcquisitionQuota:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    AcquisitionQuota acquisitionQuota = gson.fromJson(data, AcquisitionQuota.class);
                    if (acquisitionQuota.getIs_apply() == 1) {
                        bt_commit.setText("您已提交申请");
                    }
                    // num is parsed into the minimum only when present; tv_number shows it either
                    // way.
                    if(acquisitionQuota.getNum()!=null){
                        number=Integer.valueOf(acquisitionQuota.getNum());
                    }
                    tv_number.setText(acquisitionQuota.getNum());
                }
                break;
            case Task.ApplicationForWithdrawal:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    showToast("申请提现成功");
                    // The local balance is reduced by the submitted amount and written back as a
                    // string, e.g. 12.5 minus 10 stores "2.5".
                    rednumber-=Float.valueOf(money);
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.RED_BEANS,rednumber+"");
                    finish();
                } else showToast(msg);
                break;

        }
    }

}
