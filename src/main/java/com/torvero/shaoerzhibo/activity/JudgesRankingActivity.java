/*
 * Shows a paged judge ranking in a pull-to-refresh scroll view, reusing the popularity ranking
 * layout and the rank adapter with type "3" and new header labels. Each request posts the type and
 * a page number. Pull-down reloads page 1 and pull-up asks for the next page. Replies replace the
 * list on page 1 and are appended otherwise, and pull-up stays on only after a full page of 10.
 * Adapter taps open scoring details or a personal space for the tapped row.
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

/*
评委排名
 */

public class JudgesRankingActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private MyListView myListView;
    private HomeJuvenileRedRankAdapter homeJuvenileRedAdapter;
    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * Page of the latest request; gethttp sets it so onRefresh can tell a reload (1) from an
     * append.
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
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
        myListView = (MyListView) findViewById(R.id.myListView);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);

        // This activity receives both the pull-down and pull-up events.
        pullToRefreshLayout.setOnRefreshListener(this);
        //设置是否能下拉刷新
        pullableScrollView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        gson = new Gson();
            homeJuvenileRedAdapter = new HomeJuvenileRedRankAdapter(context);
            myListView.setAdapter(homeJuvenileRedAdapter);
            homeJuvenileRedAdapter.setAdapterRefresh(this);
            // Type "3" matches the "type" value posted in gethttp.
            homeJuvenileRedAdapter.setType("3");
            textview2.setText("评委得分");
            textview3.setText("评委名次");
            gethttp(1);

    }

    public void gethttp(int page) {
        // Stored before posting so the reply's handler knows whether to replace or append.
        this.page = page;
        // The task id routes the reply to the matching case in onRefresh.
        httpUtil = new HttpUtil(context, this, Task.JuvenileRedRankingDetails, true);
            RequestParams parms = new RequestParams("https://www.api.example/Api/Match/type_rank");
            parms.addBodyParameter("type", "3");
            parms.addBodyParameter("page", "" + page);
        httpUtil.HttpPost(parms);
    }

    /**
     * 用于执行Http访问结果处理（子类实现）
     *
     * @param taskid
     * @param parms
     */
    @Override
    public void onRefresh(int taskid, Object... parms) {
        super.onRefresh(taskid, parms);
        switch (taskid) {
            // A failed request (-1) ends the refresh in its failure state and leaves the list
            // unchanged.
            case -1:
                // 请求失败，结束刷新
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.JuvenileRedRankingDetails:
                code = (String) parms[0];
                msg = (String) parms[1];
                data = (String) parms[2];
                // The refresh is ended before parsing, so the indicator stops even when parsing
                // fails.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        List<HomeJuvenileRedRank> ranks = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HomeJuvenileRedRank rank = gson.fromJson(jsonArray.get(i).toString(), HomeJuvenileRedRank.class);
                            ranks.add(rank);
                        }
                        if (ranks.size() > 0) {
                            if (page == 1) {
                                homeJuvenileRedAdapter.setData(ranks);
                            } else {
                                homeJuvenileRedAdapter.addData(ranks);
                            }

                            // Fewer than 10 rows counts as the last page; for example 7 rows on
                            // page 3 turns pull-up off, while exactly 10 keeps it on, and the next
                            // pull may come back empty.
                            if (ranks.size() < 10) {
                                pullableScrollView.setCanPullup(false);
                            } else {
                                pullableScrollView.setCanPullup(true);
                            }
                        } else {
                            showToast("没有更多数据了");
                            pullableScrollView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        // A parse error is treated like the end of the data and turns pull-up off.
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }
                } else {
                    // A code other than "200" shows the server message and stops further loading.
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

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //加载更多
        gethttp(++page);
    }

    /**
     * 处理item数据适配器中的点击事件或长按事件
     *
     * @param position 数据索引值
     * @param taskid   函数标识ID
     */
    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // Task 10 copies the tapped row into a PlayerInformation, using entry_id as its id, and
        // passes it as "bean"; task ids other than 10 and 11 are ignored.
        if (taskid == 10) {
            Intent intent = new Intent(context, ScoringDetailsActivity.class);
        PlayerInformation playerInformation=new PlayerInformation();
            PlayerInformation.HeadphotoBean headphotoBean=new PlayerInformation.HeadphotoBean();
            headphotoBean.setNickname(homeJuvenileRedAdapter.getList().get(position).getNickname());
            headphotoBean.setHeadphoto(homeJuvenileRedAdapter.getList().get(position).getHeadphoto());
            playerInformation.setHeadphoto(headphotoBean);
            playerInformation.setId(homeJuvenileRedAdapter.getList().get(position).getEntry_id());
            playerInformation.setUser_id(homeJuvenileRedAdapter.getList().get(position).getUser_id());
            playerInformation.setItems_id(homeJuvenileRedAdapter.getList().get(position).getItems_id());
            playerInformation.setClass_id(homeJuvenileRedAdapter.getList().get(position).getClass_id());
            playerInformation.setRank(homeJuvenileRedAdapter.getList().get(position).getRank());
            intent.putExtra("bean",playerInformation);
            startActivity(intent);
        } else if (taskid == 11) {
            // Task 11 opens the user's space with the photo under the key "hearphoto", plus name
            // and user_id.
            Intent intent = new Intent(context, PersonalSpaceActivity.class);
            intent.putExtra("hearphoto", homeJuvenileRedAdapter.getList().get(position).getHeadphoto());
            intent.putExtra("name", homeJuvenileRedAdapter.getList().get(position).getNickname());
            intent.putExtra("user_id", homeJuvenileRedAdapter.getList().get(position).getUser_id());
            startActivity(intent);
        }
    }
}
