/*
 * Builds a top-up request from either a typed amount or a preset coin package. It posts the
 * request and opens PaymentActivity with the returned order. When payment reports RESULT_OK, the
 * purchased red beans are added to the locally stored balance and this screen closes with
 * RESULT_OK. The Recharge parsed in onRefresh is kept in a field because onActivityResult reads it
 * later.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.RechargeGridViewAdapter;
import com.torvero.shaoerzhibo.bean.GenerateOrderInformation;
import com.torvero.shaoerzhibo.bean.Recharge;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class RechargeActivity extends BaseActivity {
    private EditText et_money;
    private GridView gridview;
    private List<String> list;
    private RechargeGridViewAdapter rechargeGridViewAdapter;
    private HttpUtil httpUtil;
    private Gson gson;
    private TextView tv_true;
    private String money;
    /**
     * Kept from the last successful response. onActivityResult reads its bean count after payment
     * returns.
     */
    Recharge recharge;

    private String red_beans;
    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initViews() {
        et_money = findViewById(R.id.et_money);
        gridview = findViewById(R.id.gridview);
        tv_true = findViewById(R.id.tv_true);

    }

    @Override
    protected void initData() {
        gson = new Gson();
        list = new ArrayList<>();
        // Labels are a number followed by exactly one unit character. The click handler strips
        // only the last character before parsing.
        list.add("180币");
        list.add("380币");
        list.add("680币");
        list.add("1280币");
        list.add("6680币");
        list.add("12880币");
        rechargeGridViewAdapter=new RechargeGridViewAdapter(context);
        gridview.setAdapter(rechargeGridViewAdapter);
        rechargeGridViewAdapter.setData(list);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the selected position is stored. The label is read again when the confirm
                // button is tapped.
                rechargeGridViewAdapter.setPos(position);
            }
        });
        tv_true.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A typed amount wins; otherwise use the selected grid item (label ends with one unit character)
                if(!et_money.getText().toString().trim().equals("")){
                    money=et_money.getText().toString().trim();
                    // Ten beans per unit of money, for example an entry of "18" gives 18 × 10 =
                    // "180.0". A non-numeric entry makes Float.valueOf throw
                    // NumberFormatException.
                    red_beans=Float.valueOf(money)*10+"";
                }else{
                    red_beans=rechargeGridViewAdapter.getList().get( rechargeGridViewAdapter.getPos());
                    red_beans=red_beans.substring(0,red_beans.length()-1);
                    // For example "380币" becomes "380", and money becomes 380 / 10 = "38.0".
                    money=Float.valueOf(red_beans)/10+"";

                }


                httpUtil = new HttpUtil(context, RechargeActivity.this, Task.Recharge, true);
                RequestParams params = new RequestParams("https://api.example/Api/User/UserRecharge");
                params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                params.addBodyParameter("money", money);
                params.addBodyParameter("red_beans", red_beans);
                Log.i("http=","money="+money+"red_beans="+red_beans);
                httpUtil.HttpPost(params);
            }
        });

    }


    @Override
    public void onRefresh(int taskId, Object... param) {
        super.onRefresh(taskId, param);
        switch (taskId) {
            case Task.Recharge:
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];

                if (code.equals("200")) {
                    // The order fields are copied from the Recharge object into the
                    // GenerateOrderInformation that is passed to PaymentActivity.
                    recharge = gson.fromJson(data, Recharge.class);
                    GenerateOrderInformation orderInformation = new GenerateOrderInformation();
                    orderInformation.setOrder_no(recharge.getOder_no());
                    orderInformation.setPrice(recharge.getPrice());
                    orderInformation.setName(recharge.getName());
                    Intent intent = new Intent(context, PaymentActivity.class);
                    intent.putExtra("orderInformation", orderInformation);
                    // Request code 10 matches the case in onActivityResult.
                    startActivityForResult(intent, 10);


                } else {
                    showToast(msg);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        float redbean;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // The stored balance defaults to "0". For example a stored "20" plus a
                    // recharge of "180" saves "200.0", because the value is a float written
                    // through string concatenation.
                    redbean = Float.valueOf(recharge.getRed_beans()) + Float.valueOf(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.RED_BEANS, "0"));
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.RED_BEANS, redbean + "");
                    // Tells the screen that opened this one that the balance changed.
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void setActionBarDetail() {

    }
}
