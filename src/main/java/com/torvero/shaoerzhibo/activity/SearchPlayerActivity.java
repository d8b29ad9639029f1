/*
 * Looks up players by nickname through the feeling_center endpoint, within the project, division
 * and community taken from the launching Intent, and shows them in a pull-to-refresh list. The
 * button label switches between search and back as the field fills or empties, and onClick chooses
 * its action from that label. gethttpdangqian stores the ids and page it receives, and the shared
 * onRefresh callback reads that page to decide between replacing and appending rows. Row taps come
 * back from the adapter through onRefreshAdapter, which opens either a personal space screen or a
 * popularity details screen for that player.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.CurrentRaceSituationAdapter;
import com.torvero.shaoerzhibo.bean.CurrentRaceSituation;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableListView;

import org.xutils.http.RequestParams;

public class SearchPlayerActivity extends BaseActivity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener,AdapterRefresh{

    private EditText et_seach;
    private TextView tv_seach;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private Gson gson;
    private HttpUtil httpUtil;
    private CurrentRaceSituationAdapter currentRaceSituationAdapter;
    private String items_id;// 项目id
    private String division_id ;// 组别id
    private String committee_id ;// 社群id
    /**
     * Not sent with the search; used only when building the popularity details extra.
     */
    private String class_id ;// 班级
    /**
     * Page of the latest request. gethttpdangqian sets it, and onLoadMore raises it before
     * sending.
     */
    private int page;
    private LinearLayout linearLayout;
    /**
     * Last submitted keyword, reused by onLoadMore so later pages match the first.
     */
    private String seach;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_search_player;
    }

    @Override
    protected void initViews() {
        et_seach=(EditText)findViewById(R.id.et_seach);
        tv_seach=(TextView)findViewById(R.id.tv_seach);
        pullToRefreshLayout=(PullToRefreshLayout)findViewById(R.id.pullToRefreshLayout);
        pullableListView=(PullableListView)findViewById(R.id.pullableListView);
        linearLayout=(LinearLayout)findViewById(R.id.linearLayout);
        tv_seach.setOnClickListener(this);
        pullToRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // getStringExtra returns null for any extra that is absent, so each id may be null when
        // sent.
        if(getIntent()!=null){

            items_id=getIntent().getStringExtra("items_id");
            division_id=getIntent().getStringExtra("division_id");
            committee_id=getIntent().getStringExtra("committee_id");
            class_id=getIntent().getStringExtra("class_id");

        }
        gson=new Gson();
        currentRaceSituationAdapter=new CurrentRaceSituationAdapter(context);
        currentRaceSituationAdapter.setAdapterRefresh(this);
        pullableListView.setAdapter(currentRaceSituationAdapter);
        currentRaceSituationAdapter.setType("2");

        et_seach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The text is not trimmed here, so whitespace still shows the search label;
                // onClick trims it and rejects it with a prompt.
                if(!s.toString().equals("")){
                    tv_seach.setText("搜索");
                }else {
                    tv_seach.setText("返回");

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
    // 通过姓名查询现场氛围中心 feeling_center
    public void  gethttpdangqian(String items_id, String division_id , String committee_id , String name,int page){
        // Overwrites the stored ids with the arguments. The callers here pass those same fields
        // back, so between calls only the page and the nickname change.
        this.items_id=items_id;
        this.division_id=division_id;
        this.committee_id=committee_id;
        this.page=page;
        httpUtil=new HttpUtil(context,this,Task.ProjectMatchSituationCenter,true);
        RequestParams params= new RequestParams("https://www.api-host.example/Api/Match/feeling_center");
        // Logs the filter values and the nickname on every request.
        Log.i("http=", "items_id="+items_id+",division_id="+division_id+",committee_id="+committee_id+"name="+name);
        params.addBodyParameter("items_id",items_id);
        params.addBodyParameter("division_id", division_id);
        params.addBodyParameter("committee_id", committee_id);
        // The type is fixed to "2" for this nickname search.
        params.addBodyParameter("type", "2");
        params.addBodyParameter("nickname", name);
        params.addBodyParameter("page",page+"");
        httpUtil.HttpPost(params);
    }
    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            // A task id of -1 only stops the pull animation as failed, without touching the list
            // or page.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.ProjectMatchSituationCenter:
                code= (String) params[0];
                msg= (String) params[1];
                data= (String) params[2];
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                if(code.equals("200")){
                    CurrentRaceSituation currentRaceSituation=gson.fromJson(data,CurrentRaceSituation.class);
                    // Pages above 1 are appended; page 1, or any lower value, replaces the list.
                    if(page>1){
                        currentRaceSituationAdapter.addData(currentRaceSituation.getNow_player());
                    }else {
                        currentRaceSituationAdapter.setData(currentRaceSituation.getNow_player());

                    }
                    // Fewer than 10 players counts as the last page and disables pull-up. Example:
                    // a page of exactly 10 keeps pull-up on, and if the next page is empty it
                    // disables pull-up and shows the no-data toast.
                    if (currentRaceSituation.getNow_player().size()<10){
                        pullableListView.setCanPullup(false);
                        if(currentRaceSituation.getNow_player().size()==0){
                            showToast("没有搜索到数据");

                        }
                    }else {
                        pullableListView.setCanPullup(true);

                    }
                }else {
                    // Any other code only shows the server message; the list and the pull-up state
                    // stay unchanged.
                    showToast(msg);
                }
                break;
        }
    }

    @Override
    protected void setActionBarDetail() {
        actionBarView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.tv_seach:
                // The back label closes the screen without searching.
                if(tv_seach.getText().toString().trim().equals("返回")){
                    finish();
                }else if (tv_seach.getText().toString().trim().equals("搜索")){
                    seach=et_seach.getText().toString().trim();
                    // Empty trimmed input is rejected before any request is made.
                    if(seach.equals("")){
                        showToast("请输入关键字");
                        return;
                    }
                    gethttpdangqian(items_id,division_id,committee_id,seach,1);
                }
              break;
        }
    }

    /**
     * A pull-down does not query the server again. A Handler fires after 2000 ms, marks the
     * refresh as succeeded and shows a toast.
     */
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {


        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                showToast("刷新成功");
            }
        }.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Loads the next page for the saved keyword. page is raised before sending, so the response
     * handler appends, because page is then above 1.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        //加载更多操作
        page++;
         gethttpdangqian(items_id,division_id,committee_id,seach,page);
    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // Task id 4 opens the player's personal space with the head photo, nickname and user id of
        // the tapped row. The head photo goes under the extra key "hearphoto" as spelled, and the
        // receiving screen must read it by that name.
        if(taskid==4){
            Intent personalSpaceIntent=new Intent(context,PersonalSpaceActivity.class);
            personalSpaceIntent.putExtra("hearphoto",currentRaceSituationAdapter.getList().get(position).getHeadphoto());
            personalSpaceIntent.putExtra("name",currentRaceSituationAdapter.getList().get(position).getNickname());
            personalSpaceIntent.putExtra("user_id",currentRaceSituationAdapter.getList().get(position).getUser_id());
            startActivity(personalSpaceIntent);
        }else  if(taskid==2){
            Intent popularityIntent=new Intent(context,PopularityDetailsActivity.class);
            PlayerInformation playerInformation=new PlayerInformation();
            PlayerInformation.HeadphotoBean headphotoBean=new PlayerInformation.HeadphotoBean();
            headphotoBean.setNickname(currentRaceSituationAdapter.getList().get(position).getNickname());
            headphotoBean.setHeadphoto(currentRaceSituationAdapter.getList().get(position).getHeadphoto());
            playerInformation.setHeadphoto(headphotoBean);
            playerInformation.setId(currentRaceSituationAdapter.getList().get(position).getId());
            playerInformation.setUser_id(currentRaceSituationAdapter.getList().get(position).getUser_id());
            playerInformation.setItems_id(items_id);
            playerInformation.setClass_id(class_id);
            popularityIntent.putExtra("bean",playerInformation);
            startActivity(popularityIntent);
        }
    }
}
