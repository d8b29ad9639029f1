/*
 * Lists the current user's red-bean records page by page, and offers recharge and withdrawal
 * screens from the header. gethttp stores the requested page and posts it along with the stored
 * user id. onRefresh(int, Object...) parses the reply, drops records whose is_status is "0", and
 * replaces or appends rows depending on the stored page. Returning from recharge (request 11) or
 * withdrawal (request 10) with RESULT_OK reloads from page 1. The balance text is re-read from
 * stored user info on every onResume, not taken from the server reply.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.MyRedBeansAdapter;
import com.torvero.shaoerzhibo.bean.RedBeanDetails;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

/**
 * 我的红豆
 */
public class MyRedBeansActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    private PullableScrollView pullableScrollView;
    private PullToRefreshLayout pullToRefreshLayout;
    private MyListView listview;
    private TextView tv_price;
    private TextView tv_Recharge;
    /**
     * Last requested page, starting at 1. gethttp writes it and the reply handler reads it to
     * choose between setData and addData.
     */
    private int page=1;
    private MyRedBeansAdapter myRedBeansAdapter;
    private HttpUtil httpUtil;
    private Gson gson;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_my_red_beans;
    }

    @Override
    protected void initViews() {

        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
        listview = (MyListView) findViewById(R.id.listview);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_Recharge = (TextView) findViewById(R.id.tv_Recharge);

        pullToRefreshLayout.setOnRefreshListener(this);

        tv_Recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, RechargeActivity.class);
                // Request code 11 is matched in onActivityResult, which reloads the list after a
                // successful recharge.
                startActivityForResult(intent,11);
            }
        });

    }

    @Override
    protected void initData() {
        gson=new Gson();
        // The inherited right-hand text button opens the withdrawal screen with request code 10.
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText("申请提现");
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,WithdrawalsActivity.class);
                startActivityForResult(intent,10);
            }
        });

        pullableScrollView.smoothScrollTo(0,20);
        myRedBeansAdapter = new MyRedBeansAdapter(context);
        listview.setAdapter(myRedBeansAdapter);
        listview.setFocusable(false);
        gethttp(1);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the list as it is. Either successful result reloads page 1,
        // which discards any appended pages.
        if (resultCode==RESULT_OK){
            switch (requestCode){

                case 10:
                    gethttp(1);
                    break;
                case 11:
                    gethttp(1);
                    break;

            }
        }
    }
    @Override
    protected void setActionBarDetail() {

    }
    public void gethttp(int page){
        this.page=page;
        httpUtil = new HttpUtil(context, MyRedBeansActivity.this, Task.RedBeanCurrencyDetails, true);
        RequestParams params = new RequestParams("https://www.app-server.example/Api/User/GetUserBeans");
        // Always uses the stored user id, which is empty when nothing is stored.
        params.addBodyParameter("user_id",ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
        params.addBodyParameter("page",page+"");
        httpUtil.HttpPost(params);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Shows the cached balance with a count suffix, or 0.00 when none is stored. Because it is
        // re-read on each resume, it picks up any stored change made while recharge or withdrawal
        // was open.
        tv_price.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.RED_BEANS,"0.00")+"个");

    }

    @Override
    public void onRefresh(int tag, Object... values) {
        super.onRefresh(tag, values);
        switch (tag){
            case Task.RedBeanCurrencyDetails:
                code = (String) values[0];
                msg = (String) values[1];
                data = (String) values[2];
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                if (code.equals("200")){
                    try {
                        // data must be a JSON array. Any parse failure lands in the catch block,
                        // which only disables pull-up and keeps the current rows.
                        JSONArray jsonArray=new JSONArray(data);
                        List<RedBeanDetails> redBeanDetailses=new ArrayList<>();
                        RedBeanDetails bean;
                        // Each element is turned back into text and mapped on its own, so records
                        // can be filtered one at a time.
                        for (int i=0;i<jsonArray.length();i++){
                            bean=gson.fromJson(jsonArray.get(i).toString(), RedBeanDetails.class);
                            // 跳过 is_status 为 "0" 的记录
                            if (!TextUtils.equals("0",bean.getIs_status())){
                                redBeanDetailses.add(bean);
                            }
                        }
                        if(redBeanDetailses.size()>0){
                            if (page==1){
                                myRedBeansAdapter.setData(redBeanDetailses);
                            }else{
                                myRedBeansAdapter.addData(redBeanDetailses);
                            }
                            // The last-page test uses the raw element count, not the filtered one.
                            // For example, 10 elements with 3 hidden shows 7 rows but keeps
                            // pull-up enabled.
                            if (jsonArray.length()<10){
                                pullableScrollView.setCanPullup(false);
                            }else{
                                pullableScrollView.setCanPullup(true);
                            }

                        }else{
                            // If every record on the page was hidden, the adapter is left
                            // unchanged. Pull-up stays possible only when the server sent a full
                            // 10 elements, so the next page can still be fetched.
                            pullableScrollView.setCanPullup(jsonArray.length()>=10);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pullableScrollView.setCanPullup(false);

                    }
                }else{
                    // Code 201 on page 1 empties the list, so a reload does not keep stale rows.
                    // On later pages the existing rows stay and only paging stops. Every non-200
                    // code shows the server message.
                    if (code.equals("201")){
                        if (page==1){
                            myRedBeansAdapter.getList().clear();
                            myRedBeansAdapter.notifyDataSetChanged();
                        }
                        pullableScrollView.setCanPullup(false);
                    }
                    showToast(msg);
                }
                break;
            case -1:
                // A failed request closes the indicator as failed and changes nothing else.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pre-increment means this asks for the page after the last one requested.
        gethttp(++page);
    }
}
