/*
 * Shows a fee notice from a SystemMessage extra and lets the user give up or pay the entry fee in
 * 红豆币. Paying goes through a confirmation dialog, then isPay asks the server for the payment
 * state. On state "0" the stored balance is compared with the fee: either RechargeActivity opens
 * or GenerateOrder posts the order, and its Task.SignUp reply closes the screen on success. The
 * message field, loaded in initViews, is used by every later step. Opening the screen also posts
 * the type "11" ClearUnreadMessages request.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.bean.SystemMessage;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.TimeUtil;

import org.xutils.http.RequestParams;

public class PromotionNoticeActivity extends BaseActivity implements View.OnClickListener {

    private SystemMessage message;
    private String committee;
    private TextView tv_name, tv_notice, tv_give_up, tv_To_pay, tv_organizing_committee,
    tv_time;
    /**
     * Sent as the type in ClearUnreadMessages; it is the same value PromotionNotice1Activity
     * sends.
     */
    private String type = "11";
    /**
     * Replaced by each request, so only the latest instance is kept.
     */
    private HttpUtil httpUtil;
    private PubDialogUtil dialogUtil;
    private Gson gson;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_promotion_notice;
    }

    @Override
    protected void initViews() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_notice = (TextView) findViewById(R.id.tv_notice);
        tv_give_up = (TextView) findViewById(R.id.tv_give_up);
        tv_To_pay = (TextView) findViewById(R.id.tv_To_pay);
        tv_organizing_committee = (TextView) findViewById(R.id.tv_organizing_committee);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_give_up.setOnClickListener(this);
        tv_To_pay.setOnClickListener(this);
        if (getIntent() != null) {


            // message is loaded here and not in initData, so initData relies on initViews having
            // run first. getClass_id() must not return null, or equals throws.
            message = (SystemMessage) getIntent().getSerializableExtra("bean");
            // An empty class_id hides both buttons and leaves the notice read-only; INVISIBLE
            // keeps their space in the layout.
            if (message.getClass_id().equals("")) {
                tv_give_up.setVisibility(View.INVISIBLE);
                tv_To_pay.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void initData() {
        committee = message.getDivision();
        committee = committee.replaceAll("赛区", "组委会");//消息将赛区改为组委会
        dialogUtil=new PubDialogUtil(context);
        gson=new Gson();
        tv_name.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME, "") + ":");
        tv_notice.setText("      " + message.getContent());
        tv_organizing_committee.setText(committee);
        tv_time.setText(TimeUtil.getSimpleDate(message.getTime(), " yyyy年MM月dd HH:mm"));
        ClearUnreadMessages();

    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onRefresh(int taskId, Object... obj) {
        super.onRefresh(taskId, obj);
        switch (taskId) {

            case Task.MyRaceCenterIsPay:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")) {//0 未支付  1 已支付  2 报名费已提交处理订单   3 比赛已经开始

                    // Only the four listed states are handled; any other data value produces no
                    // message.
                    if(data.equals("0")){

                        // The fee and the stored RED_BEANS balance are compared as floats, and a
                        // missing balance is read as "0". Example: fee "50" and balance "30" give
                        // 50 > 30, so the recharge screen opens; a balance of "80" posts the order
                        // instead. A non-numeric string makes Float.valueOf throw
                        // NumberFormatException.
                        if(Float.valueOf(message.getMoney())>Float.valueOf(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.RED_BEANS,"0"))){
                            showToast("您的余额不足，请充值");
                            Intent intent=new Intent(context,RechargeActivity.class);
                            startActivity(intent);
                        }else {
                            // The balance check is local only; the order request carries the
                            // message's money, items, class and org ids.
                            GenerateOrder(message.getMoney(),message.getItems_id(),message.getClass_id(),message.getOrg_id(), ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                        }

                    } else  if(data.equals("1")){
                        showToast("您已交过报名费");
                    }else if(data.equals("2")){
                        showToast("您的报名费订单已生成，请到我的订单支付");
                    }else if(data.equals("3")){
                        showToast("比赛已经开始，不能在报名了");
                    }

                } else {
                    showToast(msg);
                }
                break;
            case Task.SignUp:

                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")) {

                    // A successful order closes the notice; a failure keeps it open and shows the
                    // server message.
                    showToast("报名成功");
                    finish();
                } else {

                    showToast(msg);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Giving up only closes the screen after confirmation; no request is sent.
            case R.id.tv_give_up:
                dialogUtil.showDialogOnlyText("确定要放弃比赛？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtil.dismiss();
                        finish();
                    }
                }, false, "");

                break;
            case R.id.tv_To_pay:
                // The dialog shows the fee from the message; the payment-state check starts only
                // after the user confirms.
                dialogUtil.showDialogOnlyText("确定要支付报名费" + message.getMoney() + "红豆币", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtil.dismiss();
                        isPay();
                    }
                }, false, "");
                break;
        }
    }
    /**
     * Asks the server for the payment state of this user, item and class; the reply lands in
     * onRefresh under Task.MyRaceCenterIsPay.
     */
    private void isPay() {//判断是否缴费

        httpUtil = new HttpUtil(context, PromotionNoticeActivity.this, Task.MyRaceCenterIsPay, true);
        RequestParams params = new RequestParams("https://www.server.example/Api/Match/is_pay");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("items_id", message.getItems_id());
        params.addBodyParameter("class_id", message.getClass_id());
        Log.i("http=", "items_id=" + message.getItems_id() + ",class_id=" + message.getClass_id());
        httpUtil.HttpPost(params);
    }
    /**
     * Posts the order and routes the reply to Task.SignUp. The body's user_id is read again from
     * the stored UID; the user_id argument appears only in the log line, and committee_id takes
     * the message's org id.
     */
    private  void  GenerateOrder(String money,String items_id,String class_id,String committee_id,String user_id){//生成 报名费订单

        httpUtil = new HttpUtil(context, PromotionNoticeActivity.this, Task.SignUp, true);
        RequestParams params = new RequestParams("https://www.server.example/Api/Match/ProcessingOrderInformation");
        params.addBodyParameter("price", money);
        params.addBodyParameter("items_id", items_id);
        params.addBodyParameter("class_id", class_id);
        params.addBodyParameter("committee_id", committee_id);
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        Log.i("http=", "from_id=" + ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, "") + "price=" + money + "items_id" + items_id + "class_id=" + class_id + "committee_id=" + committee_id + "user_id=" + user_id);
        httpUtil.HttpPost(params);

    }
    /**
     * Same request as in PromotionNotice1Activity; its reply has no case in onRefresh.
     */
    private void ClearUnreadMessages() {
        httpUtil = new HttpUtil(context, PromotionNoticeActivity.this, Task.ClearUnreadMessages, false);
        RequestParams params = new RequestParams("https://www.server.example/Api/User/EmptyUnreadMsg");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }
}
