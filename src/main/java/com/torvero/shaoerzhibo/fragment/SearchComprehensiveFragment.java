/*
 * Runs the combined keyword search and shows mixed results (live rooms, self videos and
 * communities) in one pull-to-refresh list, with community join and leave handled from the rows.
 * gethttp posts a page request, and the reply comes back in onRefresh(int, Object...) under
 * Task.HomeSearch. There each JSON element is parsed by its play value into a SearchSynthesis, and
 * the adapter's list is replaced or extended. Row taps open a screen chosen by play. Row actions
 * come back through onRefreshAdapter, which records the row in position, sends a join request, and
 * updates that row when the Task.JoinCommunity reply arrives.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.CircleTitleActivity;
import com.torvero.shaoerzhibo.activity.LifePatActivity;
import com.torvero.shaoerzhibo.activity.WatchDirectSeedingActivity;
import com.torvero.shaoerzhibo.adapter.HomeRecommendedseachAdapter;
import com.torvero.shaoerzhibo.bean.HomeDirectSeeding;
import com.torvero.shaoerzhibo.bean.SearchCommunity;
import com.torvero.shaoerzhibo.bean.SearchLive;
import com.torvero.shaoerzhibo.bean.SearchSelf;
import com.torvero.shaoerzhibo.bean.SearchSynthesis;
import com.torvero.shaoerzhibo.bean.Selfie;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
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

public class SearchComprehensiveFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {


    /**
     * Holds the SearchSynthesis rows; it is also the source of onRefreshAdapter callbacks once
     * this fragment is registered with it.
     */
    private HomeRecommendedseachAdapter homeRecommendedAdapter;
    private Gson gson;

    /**
     * Sent as the search type with every request; nothing here changes it, so this fragment always
     * asks for the combined result set, while the live-only fragment sends "2".
     */
    private String type="1";
    private PullableListView pullableListView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Page of the last request; the reply handler reads it to choose between replacing and
     * appending, so it always reflects the most recent gethttp call.
     */
    private int page=1;
    private HttpUtil httpUtil;
    private String keyword;
    /**
     * Row index saved by onRefreshAdapter and read later by the Task.JoinCommunity reply, which
     * updates that row's community membership.
     */
    private int  position;
    private PubDialogUtil dialogUtil;
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_search_comprehensive);
        return  super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout=baseV.findViewById(R.id.pullToRefreshLayout);
        pullableListView=baseV.findViewById(R.id.pullableListView);
        // Pull-down refresh is enabled from the start, but pull-up loading stays off until a reply
        // brings a full page.
        pullToRefreshLayout.setOnRefreshListener(this);
        pullableListView.setCanPulldown(true);

    }
    @Override
    protected void initData() {
        dialogUtil=new PubDialogUtil(fActivity);
        gson=new Gson();
        homeRecommendedAdapter = new HomeRecommendedseachAdapter(fActivity);
        // Registers this fragment so row actions in the adapter reach onRefreshAdapter.
        homeRecommendedAdapter.setAdapterRefresh(this);
        pullableListView.setAdapter(homeRecommendedAdapter);
        // Image loading keeps running during a normal scroll and pauses only during a fling.
        pullableListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The play value chosen here is the same one the parser used to fill exactly one
                // payload: 2 fills getSearchLive, 3 fills getSearchSelf and 4 fills
                // getSearchCommunity. A row with any other play value does nothing when tapped.
                if (homeRecommendedAdapter.getList().get(position).getPlay()==2){

                    Intent intent=new Intent(fActivity, WatchDirectSeedingActivity.class);
                    // Copies the live fields into the DataBean type the player screen reads from
                    // the "bean" extra.
                    HomeDirectSeeding.DataBean bean=new HomeDirectSeeding.DataBean();
                    bean.setUser_id(homeRecommendedAdapter.getList().get(position).getSearchLive().getUser_id());
                    bean.setType(homeRecommendedAdapter.getList().get(position).getSearchLive().getType());
                    bean.setHeadphoto(homeRecommendedAdapter.getList().get(position).getSearchLive().getHeadphoto());
                    bean.setNickname(homeRecommendedAdapter.getList().get(position).getSearchLive().getNickname());
                    bean.setRoom_id(homeRecommendedAdapter.getList().get(position).getSearchLive().getRoom_id());
                    bean.setNeed_time(homeRecommendedAdapter.getList().get(position).getSearchLive().getNeed_time());
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                }else if (homeRecommendedAdapter.getList().get(position).getPlay()==3){

                    Intent intent=new Intent(fActivity, LifePatActivity.class);
                    // Copies the self-video fields into a Selfie, the bean type the playback
                    // screen receives.
                    Selfie bean=new Selfie();
                    bean.setNickname(homeRecommendedAdapter.getList().get(position).getSearchSelf().getNickname());
                    bean.setHeadphoto(homeRecommendedAdapter.getList().get(position).getSearchSelf().getHeadphoto());
                    bean.setType(homeRecommendedAdapter.getList().get(position).getSearchSelf().getType());
                    bean.setImage_url(homeRecommendedAdapter.getList().get(position).getSearchSelf().getImage_url());
                    bean.setUser_id(homeRecommendedAdapter.getList().get(position).getSearchSelf().getUser_id());
                    bean.setVideoid(homeRecommendedAdapter.getList().get(position).getSearchSelf().getVideoid());
                    bean.setDuration(homeRecommendedAdapter.getList().get(position).getSearchSelf().getDuration());
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                }else if (homeRecommendedAdapter.getList().get(position).getPlay()==4){
                    Intent intent=new Intent(fActivity, CircleTitleActivity.class);
                    // The community screen needs only the community id.
                    intent.putExtra("community_id",homeRecommendedAdapter.getList().get(position).getSearchCommunity().getId());
                    startActivity(intent);
                }
            }
        });
        // The first search runs as soon as the list is wired up, using whatever keyword has
        // already been set.
        gethttp(1);
    }


    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

        // Pull-down always restarts at page 1, so the reply replaces the list rather than
        // extending it.
        gethttp(1);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

        // Advances the page before requesting; for example, after page 1 this requests page 2, and
        // the reply appends to the list.
        gethttp(++page);

    }
    /**
     * The keyword is read only when a request is built, so a new keyword takes effect on the next
     * gethttp call.
     */
    public void setKeyword(String keyword){
        this.keyword=keyword;
    }
    /**
     * Stores the page first, because the reply handler has no other record of which page was asked
     * for.
     */
    public void gethttp(int page){
        this.page=page;
        // A new HttpUtil is made per request and bound to Task.HomeSearch, which routes its reply
        // to the matching case in onRefresh.
        httpUtil = new HttpUtil(fActivity, this, Task.HomeSearch, true);
        RequestParams params=new RequestParams("https://www.kidslive.example/Api/User/index_search");
        params.addBodyParameter("keyword",keyword);
        params.addBodyParameter("type",type);
        // The user id comes from the saved user info and falls back to an empty string.
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("page",page+"");
        Log.i("http==","keyword="+keyword+"type="+type+"user_id="+ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }
    @Override
    public void onRefresh(int taskId, Object... param) {
        super.onRefresh(taskId, param);
        switch (taskId){
            // On failure only the refresh animation is closed; the list, page and pull-up state
            // stay as they were.
            case -1://错误处理
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.HomeSearch://搜索接口
                // The reply arrives as code, message and payload strings and is kept in the code,
                // msg and data fields from BaseFragment.
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                // The refresh or load indicator is finished as succeeded before the code is
                // checked, so it closes even for "201" and other codes.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")){
                    try {
                    // Each element must be an object with an int "play" and a "list" value; a
                    // missing key throws JSONException and drops the whole page.
                    JSONArray jsonArray=new JSONArray(data);
                        List<SearchSynthesis> results=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            SearchSynthesis searchSynthesis=new SearchSynthesis();
                            JSONObject jsonObject=new JSONObject(jsonArray.get(i).toString());
                            int play=jsonObject.getInt("play");
                            String listJson=jsonObject.getString("list");
                            searchSynthesis.setPlay(play);
                            // Elements with a play value other than 2, 3 or 4 still become rows,
                            // carrying only their play value and no payload.
                            if (play==2){
                               SearchLive searchLive=gson.fromJson(listJson,SearchLive.class);
                                searchSynthesis.setSearchLive(searchLive);
                           }else if (play==3){
                               SearchSelf searchSelf=gson.fromJson(listJson,SearchSelf.class);
                               searchSynthesis.setSearchSelf(searchSelf);
                            }else if (play==4){
                                SearchCommunity searchCommunity=gson.fromJson(listJson,SearchCommunity.class);
                                searchSynthesis.setSearchCommunity(searchCommunity);

                            }
                            results.add(searchSynthesis);
                        }
                        // A non-empty page 1 replaces the adapter data; any later page is
                        // appended.
                        if (results.size()>0){
                            if (page==1) {
                                homeRecommendedAdapter.setData(results);
                            }else {
                                homeRecommendedAdapter.addData(results);
                            }
                            // Fewer than 10 rows is taken as the last page, for example a page of
                            // 7 turns pull-up off while a page of 10 keeps it on.
                            if (results.size()<10){
                                pullableListView.setCanPullup(false);
                            }else {
                                pullableListView.setCanPullup(true);
                            }
                        }else {
                            // An empty first page clears the old rows, while an empty later page
                            // keeps what is shown and only stops further loading.
                            if (page==1){
                                homeRecommendedAdapter.getList().clear();
                                homeRecommendedAdapter.notifyDataSetChanged();
                            }
                            showToast("没有搜索到相关内容");
                            pullableListView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有搜索到相关内容");
                        pullableListView.setCanPullup(false);
                    }

                }else if (code.equals("201")){
                    if (page==1){
                        homeRecommendedAdapter.getList().clear();
                        homeRecommendedAdapter.notifyDataSetChanged();
                    }
                    showToast("没有搜索到相关内容");
                    pullableListView.setCanPullup(false);
                }else {
                    // Any other code shows the server's message and stops paging.
                    showToast(msg);
                    pullableListView.setCanPullup(false);
                }

                break;
            case Task.JoinCommunity://退出加入社群
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                // The server message is shown whatever the outcome; the row is changed only on
                // "200".
                showToast(msg);
                if (code.equals("200")){
                    // The payload carries the new membership state and is copied into is_join; 1
                    // is the state that the leave confirmation is shown for.
                    if (data.equals("1")){
                        homeRecommendedAdapter.getList().get(position).getSearchCommunity().setIs_join(1);
                    }else if (data.equals("2")){
                        homeRecommendedAdapter.getList().get(position).getSearchCommunity().setIs_join(2);
                    }
                    // Refreshes the list so the row shows its new join state.
                    homeRecommendedAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    public void onRefreshAdapter(final int position, int taskid) {
        this.position=position;
        if (taskid==10){
        // A row already marked 1 asks for confirmation and then sends "2". Any other state sends
        // "1" at once with no dialog.
        if(homeRecommendedAdapter.getList().get(position).getSearchCommunity().getIs_join()==1){
            dialogUtil.showDialogOnlyText("确定要退出社群?", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogUtil.dismiss();
                    jiaruquanzi("2",homeRecommendedAdapter.getList().get(position).getSearchCommunity().getId());
                }
            },false,"");
        }else {
            jiaruquanzi("1",homeRecommendedAdapter.getList().get(position).getSearchCommunity().getId());
        }
        }
    }
    /**
     * Posts a join or leave for the current user; the reply is routed to the Task.JoinCommunity
     * case, which updates the row saved in position.
     */
    public void jiaruquanzi(String type,String community_id){
        httpUtil = new HttpUtil(fActivity, this, Task.JoinCommunity, true);
        RequestParams params = new RequestParams("https://www.kidslive.example/Api/Match/add_circle");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("community_id", community_id);
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }
}
