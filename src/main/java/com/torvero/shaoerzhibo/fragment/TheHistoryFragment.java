/*
 * Honour history list for the logged-in user: gethttp posts the stored user id, and onRefresh
 * parses the returned JSON array into MyHistory rows for TheHistoryAdapter. The adapter calls back
 * through onRefreshAdapter with a row position and an action code. From that row, plus the stored
 * nickname, head photo and user id, the fragment builds a PlayerInformation and opens a details
 * screen. There is no paging: pull-down re-sends the same request and pull-up only ends the
 * gesture. Both gestures finish on a fixed 2-second timer rather than on the response.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.PopularityDetailsActivity;
import com.torvero.shaoerzhibo.activity.ScoringDetailsActivity;
import com.torvero.shaoerzhibo.adapter.TheHistoryAdapter;
import com.torvero.shaoerzhibo.bean.MyHistory;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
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
 * 历史荣耀
 */

public class TheHistoryFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,AdapterRefresh {

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;


    private TheHistoryAdapter theHistoryAdapter;
    private HttpUtil httpUtil;
    private Gson gson;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_the_history);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableListView = (PullableListView) baseV.findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        gson=new Gson();
        theHistoryAdapter=new TheHistoryAdapter(fActivity);
        pullableListView.setAdapter(theHistoryAdapter);
        // Registering this fragment lets the adapter report row actions to onRefreshAdapter with a
        // position and an action code.
        theHistoryAdapter.setAdapterRefresh(this);

        gethttp();
    }

    //我的历史记录
    public void gethttp() {
        // The user id is read from stored user info with an empty default, so without a stored id
        // the request is still sent, with an empty user_id.
        httpUtil = new HttpUtil(fActivity, this, Task.MyRaceCenterTheHistory, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/Match/my_history");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }
    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // Only this task id is handled; any other id, including -1, falls to default and
            // leaves the adapter unchanged.
            case Task.MyRaceCenterTheHistory:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                    List<MyHistory> myHistories=new ArrayList<>();
                    // If data is not a JSON array, the exception is logged and the list stays
                    // empty, so setData below is skipped.
                    try {
                        JSONArray array=new JSONArray(data);
                        for (int i = 0; i <array.length() ; i++) {
                            MyHistory myHistory=gson.fromJson(array.get(i).toString(),MyHistory.class);
                            myHistories.add(myHistory);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // An empty result leaves the previously shown rows in place instead of
                    // clearing them.
                    if (myHistories.size()>0){
                        theHistoryAdapter.setData(myHistories);
                    }
                } else {
                    showToast(msg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        if (taskid==1){
            Intent intent=new Intent(fActivity, PopularityDetailsActivity.class);
            PlayerInformation bean =  new PlayerInformation();
            // The head photo bean is filled from the logged-in user's stored profile rather than
            // from the row, since the list was requested for that user id.
            PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
            headphotoBean.setNickname(ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.NICKNAME,""));
            headphotoBean.setHeadphoto(ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.HEADPHOTO,""));
            bean.setHeadphoto(headphotoBean);
            // The row's entry id becomes the PlayerInformation id, and its now_class_id becomes
            // the class id.
            bean.setId(theHistoryAdapter.getList().get(position).getEntry_id());
            bean.setUser_id(ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID,""));
            bean.setItems_id(theHistoryAdapter.getList().get(position).getItems_id());
            bean.setClass_id(theHistoryAdapter.getList().get(position).getNow_class_id());
            intent.putExtra("bean",bean);
            startActivity(intent);
        }else if (taskid==2){
            Intent intent=new Intent(fActivity, ScoringDetailsActivity.class);
            PlayerInformation bean =  new PlayerInformation();
            PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
            headphotoBean.setNickname(ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.NICKNAME,""));
            headphotoBean.setHeadphoto(ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.HEADPHOTO,""));
            bean.setHeadphoto(headphotoBean);
            bean.setId(theHistoryAdapter.getList().get(position).getEntry_id());
            bean.setUser_id(ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID,""));
            bean.setItems_id(theHistoryAdapter.getList().get(position).getItems_id());
            bean.setClass_id(theHistoryAdapter.getList().get(position).getNow_class_id());
            // getR_rank is parsed with Integer.valueOf, so the rank must be a decimal integer
            // string; for example "3" gives rank 3.
            bean.setRank(Integer.valueOf(theHistoryAdapter.getList().get(position).getR_rank()));
            intent.putExtra("bean",bean);
            startActivity(intent);
        }else if (taskid==3){
            Intent intent=new Intent(fActivity, PopularityDetailsActivity.class);
            PlayerInformation bean =  new PlayerInformation();
            PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
            headphotoBean.setNickname(ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.NICKNAME,""));
            headphotoBean.setHeadphoto(ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.HEADPHOTO,""));
            bean.setHeadphoto(headphotoBean);
            bean.setId(theHistoryAdapter.getList().get(position).getEntry_id());
            bean.setUser_id(ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID,""));
            bean.setItems_id(theHistoryAdapter.getList().get(position).getItems_id());
            bean.setClass_id(theHistoryAdapter.getList().get(position).getNow_class_id());
            intent.putExtra("bean",bean);
            startActivity(intent);
        }

    }

    //刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The fetch starts, and separately the gesture is marked succeeded with a toast after 2000
        // ms, whether or not the response has come back by then.
        gethttp();
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                showToast("刷新成功");
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

    //加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // No further page is requested; the load-more gesture is simply closed as succeeded after
        // 2000 ms.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }
}
