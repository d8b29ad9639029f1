/*
 * Shows a paged, pull-to-refresh list of players for one contest entry and lets the user vote for
 * them, send gifts or open their detail pages. Loading runs in two stages. With iszhibo 0 the
 * entry info for toid is fetched first, and the RegistrationInformation it returns feeds the
 * player list request. With iszhibo 1 that info is built from intent extras instead. Every request
 * goes through HttpUtil, and its reply arrives in onRefresh(int, Object...) keyed by task id. The
 * fields information, class_id, page and pos carry state from a request to its reply, and row
 * actions come back from the adapter through onRefreshAdapter as small integer codes.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.PopularVoteAdapter;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
import com.torvero.shaoerzhibo.bean.RegistrationInformation;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableListView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Serves as the pull layout's listener for refresh and load-more and as the adapter's callback for
 * row actions, so every user action and every server reply passes through this one object.
 */
public class PopularVoteActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,AdapterRefresh {


    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private PopularVoteAdapter popularVoteAdapter;

    /**
     * Replaced on each request, so only the most recent HttpUtil is held.
     */
    private HttpUtil httpUtil;

    /**
     * User id from the intent, sent as user_id when fetching entry info and as from_user_id in
     * every list request.
     */
    private String toid;
    /**
     * Page of the most recent list request. gethttp2 sets it when the request is sent, not when
     * the reply arrives, and the reply handler uses it to choose between replacing and appending
     * rows.
     */
    private int page=1;
    private Gson gson;
    private int iszhibo=0;//0 先获取报名信息，1 使用传入的 class_id、items_id、committee_id
    private String class_id,items_id,committee_id;
    /**
     * Supplies committee_id and items_id to list, vote and gift requests; it stays null until
     * entry info arrives when iszhibo is 0.
     */
    private RegistrationInformation information;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_popular_vote;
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
        // A missing iszhibo extra reads as 0, so the entry-info route is the default.
        if(getIntent()!=null){
            toid = getIntent().getStringExtra("toid");

            iszhibo = getIntent().getIntExtra("iszhibo",0);
            class_id = getIntent().getStringExtra("class_id");
            items_id = getIntent().getStringExtra("items_id");
            committee_id = getIntent().getStringExtra("committee_id");
        }
        gson = new Gson();
        popularVoteAdapter = new PopularVoteAdapter(context);
        pullableListView.setAdapter(popularVoteAdapter);
        popularVoteAdapter.setAdapterRefresh(this);

        // An iszhibo value other than 0 or 1 starts no request. The list then stays empty, and a
        // later pull-down fails because information is still null.
        if(iszhibo==0){
            gethttp1();
        }else if(iszhibo==1){
            // Only committee_id and items_id are set, which are the only fields gethttp2 reads
            // from it.
            information = new RegistrationInformation();
            information.setCommittee_id(committee_id);
            information.setItems_id(items_id);
            gethttp2(information,class_id,1);
        }

    }



    /**
     * First stage for iszhibo 0: asks for the entry info of toid, and the reply is handled under
     * PopularVoteList1.
     */
    private void gethttp1(){
        httpUtil = new HttpUtil(context,PopularVoteActivity.this,Task.PopularVoteList1,true);
        RequestParams params=new RequestParams("https://www.api-host.example/Api/Match/get_entry_info");
        Log.i("http=","toid="+toid);
        params.addBodyParameter("user_id",toid);
        httpUtil.HttpPost(params);
    }

    /**
     * Fetches one page of players. Storing page and class_id here lets pull-down and load-more
     * repeat the request for the same class; for example, onLoadMore while page is 2 sends page 3
     * and sets page to 3 before any reply.
     */
    private void gethttp2(RegistrationInformation information,String class_id,int page){
        this.page=page;
        this.class_id=class_id;
        httpUtil = new HttpUtil(context,PopularVoteActivity.this,Task.PopularVoteList2,true);
        RequestParams params=new RequestParams("https://www.api-host.example/Api/Match/player_popular_list");
        // from_id is the stored UID of the signed-in user, or an empty string if none is stored.
        params.addBodyParameter("from_id",ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
        params.addBodyParameter("from_user_id",toid);

        params.addBodyParameter("items_id",information.getItems_id());
        params.addBodyParameter("committee_id",information.getCommittee_id());
        params.addBodyParameter("class_id",class_id);
        params.addBodyParameter("page",page+"");
        Log.i("http=","from_user_id="+toid+"items_id="+information.getItems_id()+
                "committee_id="+information.getCommittee_id()+
                "class_id="+class_id+"from_id="+
                ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
        httpUtil.HttpPost(params);
    }

    @Override
    protected void setActionBarDetail() {

    }

    /**
     * code, msg and data are inherited fields that every reply overwrites. params is read as code,
     * message and data in that order.
     */
    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            case Task.PopularVoteList1:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if(code.equals("200")){
                    information = gson.fromJson(data,RegistrationInformation.class);
                    if(information!=null){
                        // Once entry info arrives, the class is fixed to "1" and page 1 is loaded.
                        if(iszhibo==0) {
                            gethttp2(information, "1", 1);
                        }
                    }
                }else{
                    showToast(msg);
                }
                break;
            case Task.PopularVoteList2:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];

                // The pull layout is closed on every list reply, successful or not, before the
                // body is examined.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if(code.equals("200")){
                    try {
                        JSONObject object = new JSONObject(data);
                        List<PlayerInformation> list = new ArrayList<>();

                        // getJSONArray throws when a key is absent, so a reply without first or
                        // player ends in the catch block even on later pages.
                        JSONArray firstArray = object.getJSONArray("first");
                        //第一页时把 first 中的第一项放在列表最前面
                        if(page==1){
                            if(firstArray.length()>0){
                                // Only the first element of first is used; any others are ignored.
                                PlayerInformation bean = gson.fromJson(firstArray.get(0).toString(), PlayerInformation.class);
                                list.add(bean);
                            }

                        }
                        JSONArray array = object.getJSONArray("player");
                        for (int i=0;i<array.length();i++){
                            PlayerInformation bean = gson.fromJson(array.get(i).toString(), PlayerInformation.class);
                            list.add(bean);
                        }





                        // Page 1 replaces the adapter contents, and later pages append to them.
                        if(list.size()>0){
                            if(page==1){
                                popularVoteAdapter.setData(list);
                            }else{
                                popularVoteAdapter.addData(list);
                            }

                            // Fewer than 10 rows is taken as the last page. The count includes the
                            // prepended first entry: on page 1, one first entry plus 9 players
                            // makes 10, so pull-up stays on.
                            if(list.size()<10){
                                pullableListView.setCanPullup(false);
                            }else{
                                pullableListView.setCanPullup(true);
                            }

                        }else{
                            // An empty page shows a toast and stops further load-more, while the
                            // rows already shown stay.
                            showToast("没有更多数据了");
                            pullableListView.setCanPullup(false);
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableListView.setCanPullup(false);
                    }

                }else{
                    // Code 201 on page 1 empties the list so rows from an earlier load are not
                    // left showing; on later pages the loaded rows are kept.
                    if(code.equals("201")){
                        if(page==1){
                            popularVoteAdapter.getList().clear();
                            popularVoteAdapter.notifyDataSetChanged();
                        }
                    }
                    showToast(msg);
                    pullableListView.setCanPullup(false);
                }
                break;
            // Task id 41 is the reply to GenerateOrder; on success the first page is reloaded with
            // the current class_id.
            case 41:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                if(code.equals("200")) {
                    gethttp2(information, class_id, 1);
                }
                break;
            case Task.RaceVote:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                if(code.equals("200")) {
                    // pos is the row index saved when the vote was sent. The row is marked as
                    // voted locally instead of reloading the list.
                    popularVoteAdapter.getList().get(pos).setIs_vote(1);
                    popularVoteAdapter.notifyDataSetChanged();
                }
                break;

            // Task id -1 only closes the pull layout as failed; page keeps the value set when the
            // request was sent.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // information is null when entry info has not arrived or its request failed, so there is
        // nothing to request with.
        if(information!=null){
            gethttp2(information,class_id,1);
        }else{
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            showToast("数据异常，请重新进入");
        }

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Asks for the page after the last one requested, using the class_id stored by the
        // previous gethttp2 call.
        gethttp2(information,class_id,page+1);
    }


    /**
     * Row index of the last vote or gift action, read when the vote reply arrives.
     */
    private int pos=0;
    /**
     * Action codes come from the adapter: 1 vote, 2 gift, 3 play details, 5 popularity details, 6
     * personal space. Other codes are ignored.
     */
    @Override
    public void onRefreshAdapter(int position, int taskid) {
        Intent intent;
        switch (taskid){
            case 1:
                // A row already flagged as voted gets only a toast, and no request is sent.
                if(popularVoteAdapter.getList().get(position).getIs_vote()==1){
                   showToast("已投票");
                }else {
                    pos = position;
                    httpUtil = new HttpUtil(context, PopularVoteActivity.this, Task.RaceVote, true);
                    RequestParams params = new RequestParams("https://www.api-host.example/Api/Match/vote_record");
                    params.addBodyParameter("player_id", popularVoteAdapter.getList().get(position).getId());
                    params.addBodyParameter("committee_id", information.getCommittee_id());
                    params.addBodyParameter("items_id", information.getItems_id());
                    params.addBodyParameter("user_id", popularVoteAdapter.getList().get(position).getUser_id());
                    params.addBodyParameter("from_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                    httpUtil.HttpPost(params);
                    Log.i("http=", "player_id=" + popularVoteAdapter.getList().get(position).getId() + "committee_id=" + information.getCommittee_id() + "items_id=" + information.getItems_id() + "user_id=" + popularVoteAdapter.getList().get(position).getUser_id() + "from_id=" + ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                }
                break;
            case 2:
                pos = position;
                // Opened for a result with request code 1, which onActivityResult turns into a
                // reload of page 1.
                intent = new Intent(context,GiftGivingActivity.class);
                intent.putExtra("information",information);
                intent.putExtra("user_id",popularVoteAdapter.getList().get(position).getUser_id());
                intent.putExtra("player_id",popularVoteAdapter.getList().get(position).getId());
                intent.putExtra("class_id",popularVoteAdapter.getList().get(position).getClass_id());
                startActivityForResult(intent,1);
                break;
            case 3:
                intent = new Intent(context,MyPlayTheDetailsActivity.class);
                intent.putExtra("user_id",popularVoteAdapter.getList().get(position).getUser_id());
                intent.putExtra("player_id",popularVoteAdapter.getList().get(position).getId());
                intent.putExtra("class_id",popularVoteAdapter.getList().get(position).getClass_id());
                // Here the whole headphoto object is passed under hearphoto, while case 6 passes
                // the string from its getHeadphoto().
                intent.putExtra("hearphoto",popularVoteAdapter.getList().get(position).getHeadphoto());
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(context,PopularityDetailsActivity.class);
                // The row's PlayerInformation is passed whole under the key bean, which is where
                // PopularityDetailsActivity reads it.
                intent.putExtra("bean", popularVoteAdapter.getList().get(position));
                startActivity(intent);

                break;
            case 6:
                intent = new Intent(context, PersonalSpaceActivity.class);
                intent.putExtra("hearphoto",popularVoteAdapter.getList().get(position).getHeadphoto().getHeadphoto());
                intent.putExtra("name",popularVoteAdapter.getList().get(position).getHeadphoto().getNickname());
                intent.putExtra("user_id",popularVoteAdapter.getList().get(position).getUser_id());

                startActivity(intent);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 is acted on; a cancelled or other result changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    showToast("打赏成功");
                    gethttp2(information,class_id,1);


                    break;
            }
        }
    }

    /**
     * Posts a gift record with the given fields plus the signed-in UID as from_id. currency is
     * sent as float text (5f becomes "5.0"), and the reply is routed as task 41.
     */
    private void GenerateOrder(String items_id, String player_id, String committee_id, String gift_id, String user_id ,String poll,String num,String order_no,float currency){
        httpUtil = new HttpUtil(context,PopularVoteActivity.this,41,true);
        RequestParams params=new RequestParams("https://www.api-host.example/Api/Match/gift_record");
        params.addBodyParameter("from_id",ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
        params.addBodyParameter("items_id",items_id);
        params.addBodyParameter("player_id",player_id);
        params.addBodyParameter("committee_id",committee_id);
        params.addBodyParameter("gift_id",gift_id);
        params.addBodyParameter("user_id",user_id);
        params.addBodyParameter("poll",poll);
        params.addBodyParameter("num",num);
        params.addBodyParameter("order_no",order_no);
        params.addBodyParameter("currency",currency+"");
        Log.i("http=","from_id="+ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,"")+
                "items_id"+items_id+"player_id="+player_id+"committee_id="+committee_id+"gift_id="+gift_id+
                "user_id="+user_id+"poll="+poll+"num="+num+"order_no="+order_no+"currency="+currency);
        httpUtil.HttpPost(params);
    }

}
