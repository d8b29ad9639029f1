/*
 * Shows a judge the players still waiting for a score, lets scores be picked in the adapter, and
 * submits them in one request. gethttp posts the target user id, the logged-in uid and a page
 * number to jury_score_list. Replies come back through onRefresh keyed by task id; only unscored
 * entries are kept, and they either replace or extend the adapter data. The submit button gathers
 * every nonzero score from the adapter's parallel lists into JudS records and posts them as one
 * JSON array. A successful submit reloads page one, and tapping a row opens
 * ScoringDetailsActivity.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.JudgesScoringAdapter;
import com.torvero.shaoerzhibo.bean.JudS;
import com.torvero.shaoerzhibo.bean.JudgesScoring;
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

public class JudgesScoringActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {
    private Gson gson;
    private HttpUtil httpUtil;
    private PullableListView pullableListView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * page is the last page whose reply has arrived, and askedPage is the one just requested; page
     * only moves when a list reply comes back, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    private int askedPage = 1;
    private JudgesScoringAdapter judgesScoringAdapter;
    private PlayerInformation bean;
    /**
     * Sent as user_id in the list request; initData overwrites it with the "toid" extra.
     */
    private String toid="13";
    /**
     * Set while collecting scores on submit and reset before sending, so it must start false for
     * the next click.
     */
    private boolean hasScore=false;
    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_judges_scoring;
    }

    @Override
    protected void initViews() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableListView = (PullableListView) findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
        pullableListView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        judgesScoringAdapter=new JudgesScoringAdapter(context);
        pullableListView.setAdapter(judgesScoringAdapter);
        judgesScoringAdapter.setAdapterRefresh(this);
        if (getIntent()!=null){
            toid=getIntent().getStringExtra("toid");
        }
        // The first load runs only after the adapter is attached, because the reply writes into
        // it.
        gethttp(1);
    }
    /**
     * The parameter shadows the page field; the field is only updated once the reply arrives.
     */
    public void gethttp(int page) {
        askedPage = page;
        httpUtil = new HttpUtil(context, this, Task.JudgesScoringlist, true);
        RequestParams params = new RequestParams("https://www.app-server.example/Api/Match/jury_score_list");
        params.addBodyParameter("user_id", toid);
        params.addBodyParameter("from_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("page",page+"");
        httpUtil.HttpPost(params);
    }
    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // -1 marks a failed request: only the refresh animation is closed, and page stays
            // unchanged.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.JudgesScoringlist:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                page = askedPage;
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray=new JSONArray(data);
                        List<JudgesScoring> list=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            // Entries whose is_score is not "0" are already scored and are dropped
                            // from what is shown.
                            JudgesScoring bean= gson.fromJson(jsonArray.get(i).toString(),JudgesScoring.class);
                            if (bean.getIs_score().equals("0")){
                                list.add(bean);
                            }
                        }
                        // The fullness test uses the raw array length, not the filtered count. A
                        // page of 10 entries that are all already scored still counts as full, so
                        // nothing is added but pull-up stays on and the next page can be loaded. A
                        // page of 4 entries that are all scored falls to the else branch.
                        if (list.size()>0 || jsonArray.length()>=10){
                            //有未打分的数据，或本页已满
                            if (page == 1) {
                                judgesScoringAdapter.setData(list);
                            }else{
                                judgesScoringAdapter.addData(list);
                            }
                            // A raw page shorter than 10 means the server has no more, so pull-up
                            // is disabled.
                            if (jsonArray.length()<10){
                                //当数据没填满当前页表示没更多了
                                pullableListView.setCanPullup(false);
                            }else{
                                pullableListView.setCanPullup(true);
                            }
                        }else{
                            // On page one the empty list replaces the old rows; on later pages the
                            // shown rows are kept, and only the toast and the disabled pull-up
                            // apply.
                            if (page == 1) {
                                judgesScoringAdapter.setData(list);
                            }
                            judgesScoringAdapter.notifyDataSetChanged();
                            showToast("没有更多数据了");
                            pullableListView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableListView.setCanPullup(false);
                    }
                    break;
                }else if (code.equals("201")){
                    if (page==1){
                        // A 201 on the first page empties all three adapter lists, so no stale
                        // rows or scores stay on screen.
                        judgesScoringAdapter.getList().clear();
                        judgesScoringAdapter.getLists().clear();
                        judgesScoringAdapter.getListfenshu().clear();
                        judgesScoringAdapter.notifyDataSetChanged();
                    }
                    showToast("没有更多数据了");
                }else{
                    showToast(msg);
                }
                // Reached for any non-200 code, so pull-up is off after a 201 or an error message.
                pullableListView.setCanPullup(false);
                break;
            case Task.JudgesScoring:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                // Reloads from page one so the list reflects the server's current is_score values.
                if (code.equals("200")){
                    gethttp(1);
                }
                break;
        }
    }

    @Override
    protected void setActionBarDetail() {
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText("提交");
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getListfenshu holds one score string per row in the same order as getList, so
                // index i links a score to its player; "0" means no score was picked. For scores
                // ["0","8","0"], only row 1 becomes a JudS.
                List<JudS> judSList=new ArrayList<>();
                for (int i=0;i<judgesScoringAdapter.getListfenshu().size();i++){
                    if (!judgesScoringAdapter.getListfenshu().get(i).equals("0")){
                        hasScore=true;
                        JudS bean = new JudS();
                        bean.setUser_id(judgesScoringAdapter.getList().get(i).getUser_id());
                        bean.setCommittee_id(judgesScoringAdapter.getList().get(i).getCommittee_id());
                        bean.setFrom_id(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                        bean.setItems_id(judgesScoringAdapter.getList().get(i).getItems_id());
                        bean.setPlayer_id(judgesScoringAdapter.getList().get(i).getId());
                        bean.setScore(judgesScoringAdapter.getListfenshu().get(i));
                        judSList.add(bean);
                    }
                }
                if(hasScore==false){
                     showToast("请选择分数");
                }else{
                    hasScore=false;
                    String json = gson.toJson(judSList);
                    Log.i("http=","json="+json);
                    // All records go in a single data field as a JSON array; the reply comes back
                    // as Task.JudgesScoring.
                    sendMark(json);
                }
            }
        });
    }

    public void sendMark(String json){
        httpUtil = new HttpUtil(context, this, Task.JudgesScoring, true);
        RequestParams params = new RequestParams("https://www.app-server.example/Api/Match/score_record");
        params.addBodyParameter("data",json);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down always restarts from page one.
        gethttp(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Load-more asks for the page after the last one received.
        gethttp(page + 1);
    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // Copies the tapped row's photo, nickname, ids, rank, class and item into a new
        // PlayerInformation and passes it to ScoringDetailsActivity under the "bean" key.
        Intent intent=new Intent(context, ScoringDetailsActivity.class);
        bean=new PlayerInformation();
        PlayerInformation.HeadphotoBean headphotoBean=new PlayerInformation.HeadphotoBean();
        headphotoBean.setHeadphoto(judgesScoringAdapter.getList().get(position).getHeadphoto().getHeadphoto());
        headphotoBean.setNickname(judgesScoringAdapter.getList().get(position).getHeadphoto().getNickname());
        bean.setHeadphoto(headphotoBean);
        bean.setId(judgesScoringAdapter.getList().get(position).getId());
        bean.setUser_id(judgesScoringAdapter.getList().get(position).getUser_id());
        bean.setRank(judgesScoringAdapter.getList().get(position).getRank());
        bean.setClass_id(judgesScoringAdapter.getList().get(position).getClass_id());
        bean.setItems_id(judgesScoringAdapter.getList().get(position).getItems_id());
        intent.putExtra("bean",bean);
        startActivity(intent);
    }
}
