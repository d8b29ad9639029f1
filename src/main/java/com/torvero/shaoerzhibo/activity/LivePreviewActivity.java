/*
 * Shows a paged, pull-to-refresh list of live trailers fetched from live_trailer_list and opens
 * AdvanceNoticeActivity for the tapped one. gethttp records the requested page and posts it. The
 * reply arrives in onRefresh, where every entry is parsed with Gson and either replaces the
 * adapter data on page one or is appended on later pages. page only advances when a reply arrives,
 * and pull-up stays enabled only while pages come back full at 10 entries.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.LivePreviewAdapter;
import com.torvero.shaoerzhibo.bean.LivePreview;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

public class LivePreviewActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    private LivePreviewAdapter adapter;
    private PullableListView pullableListView;
    private PullToRefreshLayout pullToRefreshLayout;
    private Gson gson;
    private int page = 1;
    /**
     * The page of the request in flight; it is copied into page when its reply arrives, so a
     * failed load-more repeats the same page number.
     */
    private int askedPage = 1;
    private HttpUtil httpUtil;
    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_my_collection;
    }


    @Override
    protected void initViews() {
        pullableListView = (PullableListView) findViewById(R.id.pullableListView);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        adapter = new LivePreviewAdapter(context);
        pullableListView.setAdapter(adapter);
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent=new Intent(context, AdvanceNoticeActivity.class);
                // The click position i indexes the adapter's list directly; only the trailer id is
                // passed on.
                intent.putExtra("id",adapter.getList().get(i).getId());
                startActivity(intent);
            }
        });
        gethttp(1);
    }

    public void gethttp(int p) {
        // Recording the page before the request lets onRefresh know which page the reply belongs
        // to.
        askedPage = p;
        httpUtil = new HttpUtil(context, this, Task.LivePreview, true);
        RequestParams params = new RequestParams("https://www.app-server.example/Api/Register/live_trailer_list");
        params.addBodyParameter("page", p + "");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            case -1:
                //请求服务器数据失败
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.LivePreview:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                page = askedPage;
                // The refresh animation is closed as succeeded before the code is checked, so a
                // server error still ends it that way.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        List<LivePreview> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            LivePreview bean = gson.fromJson(jsonArray.get(i).toString(), LivePreview.class);
                            list.add(bean);
                        }
                        // An empty page leaves the shown rows unchanged and only disables pull-up,
                        // whichever page was asked for.
                        if (list.size() > 0) {
                            //有数据
                            if (page == 1) {
                                adapter.setData(list);
                            } else {
                                adapter.addData(list);
                            }
                            // For example, 10 items keep pull-up on for the next page; 7 items
                            // mean the last page, so pull-up turns off.
                            if (list.size() < 10) {
                                //当数据没填满当前页表示没更多了
                                pullableListView.setCanPullup(false);
                            } else {
                                pullableListView.setCanPullup(true);
                            }
                        } else {

                            showToast("没有更多数据了");
                            pullableListView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        // Unparsable data is handled like an empty page.
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableListView.setCanPullup(false);
                    }
                } else {
                    // Any code other than 200 shows the server message and stops paging.
                    showToast(msg);
                    pullableListView.setCanPullup(false);
                }
                break;

        }
    }
    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down reloads from page one, which replaces the adapter data.
        gethttp(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more requests one past the last page received.
        gethttp(page + 1);
    }
}
