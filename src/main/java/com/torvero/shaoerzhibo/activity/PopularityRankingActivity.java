/*
 * Shows a paged popularity ranking with pull-to-refresh and pull-up loading. gethttp posts type
 * "2" and a page number. The reply comes back through onRefresh(taskId, ...) as a code, a message
 * and a JSON array. The array is parsed into HomeJuvenileRedRank rows that replace the adapter's
 * list on page 1 and are appended on later pages. The page field is shared between the request and
 * the reply handler to choose between replacing and appending. Row taps reach onRefreshAdapter
 * through the adapter callback and open a details screen or a personal space screen for that row.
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
import com.torvero.shaoerzhibo.bean.PlayerInformation;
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

public class PopularityRankingActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private MyListView myListView;
    private HomeJuvenileRedRankAdapter homeJuvenileRedAdapter;
    /**
     * Last requested page, starting at 1. gethttp sets it and onRefresh reads it to choose setData
     * or addData, so a reply is matched against the most recently requested page.
     */
    private int page=1;
    private TextView textview2, textview3;
    private Gson gson;
    private HttpUtil httpUtil;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_popularity_ranking;
    }

    @Override
    protected void initViews() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
        myListView = (MyListView) findViewById(R.id.myListView);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Only pull-down is enabled here; onRefresh later switches pull-up on or off depending on
        // how many rows a page returned.
        pullableScrollView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        homeJuvenileRedAdapter = new HomeJuvenileRedRankAdapter(context);
        myListView.setAdapter(homeJuvenileRedAdapter);
        // The adapter calls back into onRefreshAdapter with a row index and an action id.
        homeJuvenileRedAdapter.setAdapterRefresh(this);
        homeJuvenileRedAdapter.setType("2");
        textview2.setText("人气得分");
        textview3.setText("人气名次");
        // Loads the first page as soon as the adapter is attached, so setData can fill its list.
        gethttp(1);
    }

    @Override
    protected void setActionBarDetail() {

    }

    /**
     * Stores the page before posting so the reply handler knows whether this was a first-page
     * load; the result is delivered to onRefresh under Task.JuvenileRedRankingDetails.
     */
    public void gethttp(int page) {

        this.page = page;
        httpUtil = new HttpUtil(context, PopularityRankingActivity.this, Task.JuvenileRedRankingDetails, true);
        RequestParams requestParams = new RequestParams("https://www.server.example/Api/Match/type_rank");
        requestParams.addBodyParameter("type", "2");
        requestParams.addBodyParameter("page", page + "");
        httpUtil.HttpPost(requestParams);
    }

    @Override
    public void onRefresh(int taskId, Object... obj) {
        super.onRefresh(taskId, obj);
        switch (taskId) {

            // -1 is handled as a failed request: the pull gesture is closed with FAIL and the list
            // is left unchanged.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.JuvenileRedRankingDetails:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                // The pull gesture is closed as succeeded for any server answer, including non-200
                // codes, before the body is inspected.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {

                    try {

                        // data is expected to be a JSON array; anything else throws JSONException
                        // and falls into the catch below, which treats it like an empty page.
                        JSONArray jsonArray = new JSONArray(data);
                        List<HomeJuvenileRedRank> datas = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            HomeJuvenileRedRank bean = gson.fromJson(jsonArray.get(i).toString(), HomeJuvenileRedRank.class);
                            datas.add(bean);
                        }
                        if (datas.size() > 0) {

                            if (page == 1) {

                                homeJuvenileRedAdapter.setData(datas);
                            } else {

                                homeJuvenileRedAdapter.addData(datas);
                            }
                            // Fewer than 10 rows is taken as the last page. Example: page 3
                            // returns 7 rows, so they are appended and pull-up is disabled; 10
                            // rows keep it enabled for page 4.
                            if (datas.size() < 10) {

                                pullableScrollView.setCanPullup(false);
                            } else {

                                pullableScrollView.setCanPullup(true);
                            }
                        } else {
                            // An empty array disables pull-up; on page 1 the adapter keeps
                            // whatever it showed before, since setData is not called.
                            showToast("没有更多数据了");
                            pullableScrollView.setCanPullup(false);
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }
                } else {

                    // Non-200 codes show the server message and stop further pull-up loading.
                    showToast(msg);
                    pullableScrollView.setCanPullup(false);
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        //刷新
        gethttp(1);
    }

    /**
     * Increments page before calling gethttp, so after page 1 this requests page 2; a pull-down
     * refresh resets it to 1.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        //获取更多
        gethttp(++page);
    }

    /**
     * str is a row index into the adapter's current list. taskid 10 opens
     * PopularityDetailsActivity with a PlayerInformation built from that row, taskid 11 opens
     * PersonalSpaceActivity with the row's photo, nickname and user id, and any other id does
     * nothing.
     */
    @Override
    public void onRefreshAdapter(int str, int taskid) {
        if (taskid == 10) {

            Intent intent = new Intent(context, PopularityDetailsActivity.class);
            // Only the fields copied below are filled; the row's entry_id becomes the bean's id.
            PlayerInformation bean = new PlayerInformation();
            PlayerInformation.HeadphotoBean headphotoBean = new PlayerInformation.HeadphotoBean();
            headphotoBean.setNickname(homeJuvenileRedAdapter.getList().get(str).getNickname());
            headphotoBean.setHeadphoto(homeJuvenileRedAdapter.getList().get(str).getHeadphoto());
            bean.setHeadphoto(headphotoBean);
            bean.setId(homeJuvenileRedAdapter.getList().get(str).getEntry_id());
            bean.setUser_id(homeJuvenileRedAdapter.getList().get(str).getUser_id());
            bean.setItems_id(homeJuvenileRedAdapter.getList().get(str).getItems_id());
            bean.setClass_id(homeJuvenileRedAdapter.getList().get(str).getClass_id());
            intent.putExtra("bean", bean);
            startActivity(intent);
        }else if (taskid==11){
            Intent intent=new Intent(context, PersonalSpaceActivity.class);
            // The extra key is spelled hearphoto, so whoever reads this intent must use that exact
            // key.
            intent.putExtra("hearphoto",homeJuvenileRedAdapter.getList().get(str).getHeadphoto());
            intent.putExtra("name",homeJuvenileRedAdapter.getList().get(str).getNickname());
            intent.putExtra("user_id",homeJuvenileRedAdapter.getList().get(str).getUser_id());
            startActivity(intent);
        }
    }
}
