/*
 * Takes a withdrawal request for an amount of 红豆币 to a chosen bank card. initViews requests the
 * minimum amount and stores it in minmoney. The card is picked in MyBankCardActivity under request
 * code 10, and its cardid and number come back in onActivityResult. Submitting needs a card and an
 * amount of at least minmoney. On success the returned beans balance is cached and the activity
 * finishes with RESULT_OK, and onResume shows the cached balance.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.MinimumLimit;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

//提现
public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_Bank_card;
    private TextView tv_Bank_card_name;
    private TextView tv_Bank_card_money;
    private EditText et_rednumber;
    private TextView tv_balance;
    private TextView tv_Withdrawals;
    /**
     * Null until a card comes back from the picker; while null, submission is refused.
     */
    private String bankid;
    /**
     * Trimmed text from the amount field; this string, not the parsed number, is sent as "money".
     */
    private String rednumber;
    private HttpUtil httpUtil;
    private Gson gson;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_withdrawals;
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected void initViews() {
        ll_Bank_card = (LinearLayout) findViewById(R.id.ll_Bank_card);
        tv_Bank_card_name = (TextView) findViewById(R.id.tv_Bank_card_name);
        et_rednumber = (EditText) findViewById(R.id.et_rednumber);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_Withdrawals = (TextView) findViewById(R.id.tv_Withdrawals);
        tv_Bank_card_money = (TextView) findViewById(R.id.tv_Bank_card_money);
        tv_Withdrawals.setOnClickListener(this);
        ll_Bank_card.setOnClickListener(this);
        // The response is parsed with gson, which initData creates.
        getMinimumLimit();
    }

    @Override
    protected void initData() {
        gson = new Gson();
    }

    //提现最小金额
    private void getMinimumLimit() {
        httpUtil = new HttpUtil(context, this, Task.MinimumLimit, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/User/GetMinMoney");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_Bank_card:
                Intent intent = new Intent(context, MyBankCardActivity.class);
                // Request code 10 is the one onActivityResult matches to read the chosen card.
                startActivityForResult(intent, 10);
                break;
            case R.id.tv_Withdrawals://提现申请
                rednumber = et_rednumber.getText().toString().trim();
                // An empty field counts as 0 and is then checked against the minimum like any
                // other amount.
                double number = 0;
                if (!rednumber.equals("")) {
                    number = Double.valueOf(rednumber);
                }

                // The card is checked before the amount: with minmoney 100, no card gives the card
                // toast, and a card with "50" gives the minimum toast.
                if (bankid == null) {
                    showToast("请选择银行卡");
                } else if (number < (minmoney)) {
                    showToast("提现最小额度为" + minmoney + "红豆币");
                } else {
                    httpUtil = new HttpUtil(context, this, Task.ApplicationForWithdrawal, true);
                    RequestParams params = new RequestParams("https://www.app-api.example/Api/User/apply");
                    params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                    params.addBodyParameter("money", rednumber);
                    params.addBodyParameter("cardid", bankid);
                    httpUtil.HttpPost(params);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing in onResume shows the balance cached at that moment, including one stored by
        // a successful withdrawal.
        tv_balance.setText("剩余红豆币：" + ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.RED_BEANS, ""));
    }

    /**
     * Stays 0 until the minimum response sets it, and the amount check uses whatever value it
     * holds.
     */
    private int minmoney;

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);

        switch (taskId) {
            case Task.ApplicationForWithdrawal://提现申请
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The server message is shown for every code.
                showToast(msg);
                if (code.equals("200")) {
                    try {
                        JSONObject object = new JSONObject(data);
                        // The balance returned under "beans" replaces the cached RED_BEANS value
                        // that onResume displays.
                        String reds = object.getString("beans");
                        if (reds != null) {
                            ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.RED_BEANS, reds);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // RESULT_OK is returned even if reading "beans" failed, because the catch
                    // falls through to here.
                    setResult(RESULT_OK, new Intent());
                    finish();

                }
                break;
            case Task.MinimumLimit://提现最小金额
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];

                if (code.equals("200")) {
                    MinimumLimit limit = gson.fromJson(data, MinimumLimit.class);
                    // The money string is parsed as an int, so "100" becomes 100.
                    minmoney = Integer.valueOf(limit.getMoney());
                } else {
                    showToast(msg);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 10 with a non-null intent updates the card; cancelling
        // leaves the earlier choice in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    if (data != null) {
                        bankid = data.getStringExtra("cardid");
                        String cardNumber = data.getStringExtra("number");
                        // The masked prefix is shown before whatever number string the picker
                        // returned, and the money label is made visible only once a card is
                        // chosen.
                        tv_Bank_card_name.setText("****" + cardNumber);
                        tv_Bank_card_money.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

    }
}
