/*
 * Unpaid orders list: gethttp posts the stored user id, order type "2" and a page number.
 * onRefresh parses the JSON array into MyOrder rows, replacing the list on page 1 and appending on
 * later pages. The page field is shared by the gestures, the request and the response, and a
 * failed request rolls it back. When the adapter reports a pay action, the row becomes a
 * GenerateOrderInformation for PaymentActivity. The stored position then lets onActivityResult
 * drop that row once payment returns RESULT_OK.
 */
package com.torvero.shaoerzhibo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.PaymentActivity;
import com.torvero.shaoerzhibo.adapter.MyOrderAdapter;
import com.torvero.shaoerzhibo.bean.GenerateOrderInformation;
import com.torvero.shaoerzhibo.bean.MyOrder;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableListView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

/**
 * 待支付
 */

public class ToBePaidFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener , AdapterRefresh  {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;


    private MyOrderAdapter myOrderAdapter;
    private HttpUtil httpUtil;
    /**
     * Page of the most recent request; it starts at 1, and the rollback in onRefresh never takes
     * it below 1.
     */
    private int page=1;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_my_order);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableListView = (PullableListView) baseV.findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);

        pullableListView.setCanPulldown(true);
        // Pull-up starts enabled, and each response then switches it by the page-size check.
        pullableListView.setCanPullup(true);
    }

    @Override
    protected void initData() {
        gson=new Gson();
        // The same value 2 is also sent as the order type parameter in gethttp.
        myOrderAdapter=new MyOrderAdapter(fActivity,2);
        myOrderAdapter.setAdapterRefresh(this);
        pullableListView.setAdapter(myOrderAdapter);

        gethttp(1);
    }


    //刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(1);
    }

    //加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pre-increment stores the new page before the request goes out; onRefresh undoes it if
        // the request fails.
        gethttp(++page);
    }

    public void gethttp(int page) {
        this.page=page;
        httpUtil = new HttpUtil(fActivity, this, Task.Myorder, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/User/order");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("type", "2");
        params.addBodyParameter("page", page + "");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // A task id of -1 is handled as a failed request. Rolling page back makes the next
            // pull-up retry the same page: a failed load of page 3 leaves page at 2, so the next
            // pull-up asks for 3 again.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                if (page>1){
                    page--;
                }
                break;
            case Task.Myorder:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The gesture ends as succeeded for any answered request, whatever its code.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray array=new JSONArray(data);
                        List<MyOrder> list=new ArrayList<>();
                        for (int i = 0; i <array.length() ; i++) {
                            MyOrder bean=gson.fromJson(array.get(i).toString(),MyOrder.class);
                            list.add(bean);
                        }
                        if (list.size()>0){
                            if (page==1){
                                myOrderAdapter.setData(list);
                            }else {
                                myOrderAdapter.addData(list);
                            }
                            // 10 is treated as the full page size: 10 rows keep pull-up on, and
                            // fewer turn it off.
                            if (list.size()<10){
                                pullableListView.setCanPullup(false);
                            }else {
                                pullableListView.setCanPullup(true);
                            }
                        }else {
                            // An empty page keeps the rows already shown, on page 1 as well, and
                            // only stops further paging.
                            showToast("没有更多数据了");
                            pullableListView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableListView.setCanPullup(false);
                    }
                } else {
                    // Any code other than 200 shows the server message and disables pull-up.
                    showToast(msg);
                    pullableListView.setCanPullup(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Row whose payment was started last; onActivityResult removes this index when request 10
     * returns RESULT_OK.
     */
    private int position;
    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // taskid 1 is the only action handled; position is saved before leaving so that the paid
        // row can be found on return.
        if (taskid==1){
            this.position=position;
            Intent intent=new Intent(fActivity, PaymentActivity.class);
            GenerateOrderInformation bean=new GenerateOrderInformation();
            bean.setName(myOrderAdapter.getList().get(position).getName());
            bean.setPrice(myOrderAdapter.getList().get(position).getPrice());
            // The order number comes from getOder_no on MyOrder and goes to setOrder_no.
            bean.setOrder_no(myOrderAdapter.getList().get(position).getOder_no());
            intent.putExtra("orderInformation",bean);
            startActivityForResult(intent,10);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed payments leave the row in the list.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 10:
                    // The index refers to the list as it was when payment started; the row is
                    // removed locally, without reloading from the server.
                    myOrderAdapter.getList().remove(position);
                    myOrderAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
