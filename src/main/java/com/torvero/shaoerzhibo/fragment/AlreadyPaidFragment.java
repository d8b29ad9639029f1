/*
 * Shows a paged list of orders fetched from the server, with pull-down to reload and pull-up to
 * append. Every request goes through gethttp, which records the page being asked for. The reply
 * comes back into onRefresh(int, Object...), which either replaces the adapter's rows (page 1) or
 * appends them (later pages). It then uses the row count to decide whether pull-up stays enabled.
 * The reply does not carry its page number, so it is read against the page field as it stands when
 * the reply arrives.
 */
package com.torvero.shaoerzhibo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.MyOrderAdapter;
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

public class AlreadyPaidFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener{


    private MyOrderAdapter myOrderAdapter;
    private HttpUtil httpUtil;

    private Gson gson;

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_my_order);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout=(PullToRefreshLayout)baseV.findViewById(R.id.pullToRefreshLayout);
        pullableListView=(PullableListView)baseV.findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
        pullableListView.setCanPulldown(true);
        pullableListView.setCanPullup(true);

    }

    @Override
    protected void initData() {
        gson=new Gson();
        // The adapter is created with the argument 1 and attached before the first request, so a
        // reply always has somewhere to put its rows.
        myOrderAdapter=new MyOrderAdapter(fActivity,1);
        pullableListView.setAdapter(myOrderAdapter);
        // The first load relies on pullableListView having already been assigned in initView.
        gethttp(1);

    }
    /**
     * The page last requested, counting from 1. It is set by gethttp, bumped by onLoadMore and
     * rolled back by the failure branch.
     */
    private int page=1;
    public void gethttp(int page){
        this.page=page;
        // A new HttpUtil is built for each request. The Task.Myorder id is what the reply switch
        // in onRefresh(int, Object...) matches on.
        httpUtil=new HttpUtil(fActivity,this,Task.Myorder,true);
        RequestParams params=new RequestParams("https://www.shop.example/Api/User/order");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID,""));
        params.addBodyParameter("type","1");
        // The page is sent as a decimal string, so page 3 becomes "3".
        params.addBodyParameter("page",page+"");
        httpUtil.HttpPost(params);
    }
    /**
     * Receives request results: taskId -1 on failure, or Task.Myorder with code, message and JSON
     * data strings. The refresh indicator is finished in both cases before any data is looked at.
     */
    @Override
    public void onRefresh(int taskId, Object... objects) {
        super.onRefresh(taskId, objects);
        switch (taskId){
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                // a failed load-more is asked for again by the next pull-up
                if(page>1){
                    page--;
                }
                break;
            case Task.Myorder:
                code=(String)objects[0];
                msg=(String)objects[1];
                data=(String)objects[2];
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                // Only code "200" is parsed. Any other code shows the server's message and turns
                // pull-up off, keeping the rows already shown.
                if(code.equals("200")){
                    try {
                        JSONArray jsonArray=new JSONArray(data);
                        List<MyOrder> list=new ArrayList<>();
                        for(int i=0;i< jsonArray.length();i++){
                            // Each array element is turned back into a JSON string and mapped onto
                            // MyOrder with Gson.
                            MyOrder myOrder=gson.fromJson(jsonArray.get(i).toString(),MyOrder.class);
                            list.add(myOrder);
                        }
                        if(list.size()>0){
                            if(page==1){
                                myOrderAdapter.setData(list);
                            }else{
                                myOrderAdapter.addData(list);
                            }
                            // Fewer than 10 rows is taken as the last page. For example, page 2
                            // returning 7 orders turns pull-up off, while a page of 10 keeps it
                            // on.
                            if(list.size()<10){
                                pullableListView.setCanPullup(false);
                            }else{
                                pullableListView.setCanPullup(true);
                            }
                        }else {
                            // An empty page leaves the adapter's existing rows untouched and only
                            // stops further pull-up. Malformed JSON in the catch below is handled
                            // the same way.
                            showToast("没有更多数据了");
                            pullableListView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableListView.setCanPullup(false);
                    }
                }else{
                    showToast(msg);
                    pullableListView.setCanPullup(false);
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pre-increments page so the request asks for the next one. If it fails, the -1 branch
        // decrements it back.
        gethttp(++page);
    }
}
