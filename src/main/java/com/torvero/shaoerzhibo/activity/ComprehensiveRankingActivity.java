/*
 * Shows the overall ranking list one page at a time in a scroll view with pull-to-refresh.
 * initData sets the adapter type and the two column heading texts, and then loads page 1.
 * Pull-down reloads page 1, and pull-up asks for the next page. Responses arrive through
 * onRefresh(int, Object...) under Task.JuvenileRedRankingDetails and are parsed into
 * HomeJuvenileRedRank items. Page 1 replaces the list, and later pages are appended. Adapter
 * callback 11 opens the tapped entry's personal space.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.HomeJuvenileRedRankAdapter;
import com.torvero.shaoerzhibo.bean.HomeJuvenileRedRank;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

/**
 * 综合排行
 */
public class ComprehensiveRankingActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private HomeJuvenileRedRankAdapter homeJuvenileRedAdapter;
    private MyListView myListView;
    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * One-based number of the last requested page. gethttp sets it, and onLoadMore pre-increments
     * it.
     */
    private int page = 1;
    private TextView textview2;
    private TextView textview3;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_popularity_ranking;
    }

    @Override
    protected void setActionBarDetail() {
    }

    @Override
    protected void initViews() {
        pullToRefreshLayout = findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = findViewById(R.id.pullableScrollView);
        myListView = findViewById(R.id.myListView);
        textview2 = findViewById(R.id.textview2);
        textview3 = findViewById(R.id.textview3);

        pullToRefreshLayout.setOnRefreshListener(this);
        // Only pull-down is enabled at start. Pull-up is decided by each ranking response.
        pullableScrollView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        homeJuvenileRedAdapter = new HomeJuvenileRedRankAdapter(context);
        myListView.setAdapter(homeJuvenileRedAdapter);
        homeJuvenileRedAdapter.setAdapterRefresh(this);
        // The adapter type "1" matches the fixed type sent in gethttp.
        homeJuvenileRedAdapter.setType("1");
        textview2.setText("综合得分");
        textview3.setText("综合名次");
        gethttp(1);
    }

    public void gethttp(int page) {
        this.page = page;
        // The task id selects the matching case in onRefresh. page is stored first so the handler
        // can tell a reload from an append.
        httpUtil = new HttpUtil(context, this, Task.JuvenileRedRankingDetails, true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/Match/type_rank");
        // The type is always "1" on this screen. Only the page number changes between requests.
        params.addBodyParameter("type", "1");
        params.addBodyParameter("page", page + "");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // Task id -1 ends the pull animation as failed. A ranking response ends it as
            // succeeded before the code is checked.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.JuvenileRedRankingDetails:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        // data must be a JSON array. Each element is turned back into text and
                        // parsed by Gson.
                        JSONArray jsonArray = new JSONArray(data);
                        List<HomeJuvenileRedRank> list = new ArrayList<HomeJuvenileRedRank>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HomeJuvenileRedRank rank = gson.fromJson(jsonArray.get(i).toString(), HomeJuvenileRedRank.class);
                            list.add(rank);
                        }
                        if (list.size() > 0) {
                            // Page 1 replaces the adapter's data. Any higher page is appended to
                            // it.
                            if (page == 1) {
                                homeJuvenileRedAdapter.setData(list);
                            } else {
                                homeJuvenileRedAdapter.addData(list);
                            }
                            // A page with fewer than 10 entries is treated as the last one. For
                            // example, 4 entries disables pull-up, while 10 keeps it enabled.
                            if (list.size() < 10) {
                                pullableScrollView.setCanPullup(false);
                            } else {
                                pullableScrollView.setCanPullup(true);
                            }
                        } else {
                            // An empty page shows the no-more-data toast and stops pull-up
                            // loading.
                            showToast("没有更多数据了");
                            pullableScrollView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        // Malformed data is treated the same way as an empty page.
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }

                } else {
                    //错误
                    showToast(msg);
                    // A non-200 code shows the server message and disables pull-up.
                    pullableScrollView.setCanPullup(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pre-increment stores the new page before the request. For example, after page 1 it asks
        // for page 2.
        gethttp(++page);
    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        switch (taskid) {
            // Callback 10 is ignored. Callback 11 opens the row's personal space using its
            // user_id.
            case 10:
                break;
            case 11:
                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                intent.putExtra("hearphoto", homeJuvenileRedAdapter.getList().get(position).getHeadphoto());
                intent.putExtra("name", homeJuvenileRedAdapter.getList().get(position).getNickname());
                intent.putExtra("user_id", homeJuvenileRedAdapter.getList().get(position).getUser_id());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
