/*
 * Shows one player's judge scores. The avatar, name and rank come from the PlayerInformation
 * passed in the intent, and the per-judge list is paged from the server. gethttp records the
 * requested page and posts it; onRefresh then replaces the list for page 1 or appends to it for
 * later pages, and turns off pull-up when a page has fewer than ten rows. Pull-down reloads page 1
 * and pull-up asks for the next page. Tapping the avatar or a list row opens that user's personal
 * space.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.ScoringDetailsAdapter;
import com.torvero.shaoerzhibo.bean.JudgesScore;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.view.MyListView;
import com.torvero.shaoerzhibo.view.RoundImageView;

import org.xutils.http.RequestParams;

public class ScoringDetailsActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,AdapterRefresh {

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private MyListView mylistview;
    private RoundImageView roundImageView;
    private ScoringDetailsAdapter scoringDetailsAdapter;
    /**
     * Player from the bean extra; initData, every request and the avatar tap read it, so the extra
     * must be present.
     */
    private PlayerInformation bean;
    private TextView tv_name;
    private HttpUtil httpUtil;
    private TextView tv_ranking;
    private TextView tv_total_score;
    private Gson gson;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_scoring_details;
    }

    @Override
    protected void initViews() {

        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
        mylistview = (MyListView) findViewById(R.id.mylistview);
        roundImageView = (RoundImageView) findViewById(R.id.roundImageView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_ranking = (TextView) findViewById(R.id.tv_ranking);
        tv_total_score = (TextView) findViewById(R.id.tv_total_score);

        pullToRefreshLayout.setOnRefreshListener(this);
        // Both directions start enabled; onRefresh later turns pull-up off when no more pages are
        // expected.
        pullableScrollView.setCanPullup(true);
        pullableScrollView.setCanPulldown(true);
    }

    @Override
    protected void initData() {

        mylistview.setFocusable(false);
        gson = new Gson();
        pullableScrollView.smoothScrollTo(0, 20);
        scoringDetailsAdapter = new ScoringDetailsAdapter(context);
        scoringDetailsAdapter.setAdapterRefresh(this);
        mylistview.setAdapter(scoringDetailsAdapter);

        if (getIntent() != null) {
            bean = (PlayerInformation) getIntent().getSerializableExtra("bean");
        }

        // Avatar and nickname both come from the nested headphoto object of the passed player.
        ImageLoader.getInstance().displayImage(bean.getHeadphoto().getHeadphoto(),roundImageView);
        tv_name.setText(bean.getHeadphoto().getNickname());
        roundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent spaceIntent = new Intent(context, PersonalSpaceActivity.class);
                spaceIntent.putExtra("hearphoto",bean.getHeadphoto().getHeadphoto());
                spaceIntent.putExtra("name",bean.getHeadphoto().getNickname());
                spaceIntent.putExtra("user_id",bean.getUser_id());
                startActivity(spaceIntent);
            }
        });
        tv_ranking.setText("第"+bean.getRank()+"名");

        // The first load asks for page 1, so the reply replaces the adapter's data.
        gethttp(1);
    }

    /**
     * Page last requested; onRefresh compares it with 1 to choose between replacing and appending,
     * and onLoadMore adds one to it.
     */
    private int page=1;
    private void gethttp(int page){

        // Set before the request is sent, so the reply handler sees the page that was asked for.
        this.page = page;
        httpUtil = new HttpUtil(context,this,Task.JudgesScore,true);
        RequestParams params = new RequestParams("https://www.app-server.example/Api/Match/jury_detail");
        params.addBodyParameter("entry_id",bean.getId());
        params.addBodyParameter("user_id",bean.getUser_id());
        params.addBodyParameter("class_id",bean.getClass_id());
        params.addBodyParameter("items_id",bean.getItems_id());
        // Sends the entry, user, class and item ids of the passed player plus the page number.
        Log.i("lsw:","entry_id=0"+bean.getId()+"user_id="+bean.getUser_id()+"class_id="+bean.getClass_id()+"items_id="+bean.getItems_id());
        params.addBodyParameter("page",page+"");
        httpUtil.HttpPost(params);

    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            // Task id -1 only closes the refresh indicator as failed; the list and pull-up state
            // stay unchanged.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.JudgesScore:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The indicator closes as succeeded for every reply with this task id, before the
                // code is checked.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")){
                    JudgesScore judgesScore = gson.fromJson(data,JudgesScore.class);
                    // A missing total shows 0; otherwise the string is parsed as a float and shown
                    // with two decimals, so "87.5" becomes 87.50.
                    if (judgesScore.getAll_score()==null){
                        tv_total_score.setText("评委总分："+"0");
                    }else {
                        tv_total_score.setText("评委总分："+String.format("%.2f",Float.valueOf(judgesScore.getAll_score())));
                    }
                    if (judgesScore.getPlayer_score().size()>0){
                        // Page 1 replaces the rows and later pages append, so a pull-down refresh
                        // drops rows loaded by earlier load-mores.
                        if (page==1){
                            scoringDetailsAdapter.setData(judgesScore.getPlayer_score());
                        }else {
                            scoringDetailsAdapter.addData(judgesScore.getPlayer_score());
                        }
                        // Ten rows counts as a full page. For example, a reply with 7 rows turns
                        // pull-up off, while one with 10 keeps it on for another request.
                        if (judgesScore.getPlayer_score().size()<10){
                            pullableScrollView.setCanPullup(false);
                        }else {
                            pullableScrollView.setCanPullup(true);
                        }

                    }else {
                        // An empty page shows a toast and stops further load-more.
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }

                }else {
                    // Any code other than 200 shows the server message and stops load-more.
                    showToast(msg);
                    pullableScrollView.setCanPullup(false);
                }
                break;
        }
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down always restarts from page 1; a full first page turns pull-up back on.
        gethttp(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        // Asks for the page after the last one requested.
        gethttp(page+1);

    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        switch (taskid){
            // Task id 10 from the adapter marks a tap on a row's user; position indexes the
            // adapter's current list.
            case 10:
                Intent spaceIntent=new Intent(context,PersonalSpaceActivity.class);
                spaceIntent.putExtra("hearphoto", scoringDetailsAdapter.getList().get(position).getUser().getHeadphoto());
                spaceIntent.putExtra("name",scoringDetailsAdapter.getList().get(position).getUser().getNickname());
                spaceIntent.putExtra("user_id",scoringDetailsAdapter.getList().get(position).getUser().getId());
                startActivity(spaceIntent);
                break;
        }

    }
}
