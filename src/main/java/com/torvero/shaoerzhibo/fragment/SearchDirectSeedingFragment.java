/*
 * Runs the keyword search for live rooms only ("2" as the search type) and shows the results in a
 * pull-to-refresh list; tapping a row opens the player for that room. gethttp posts a page
 * request, and onRefresh(int, Object...) handles the Task.HomeSearch reply. There each array
 * element is parsed straight into a SearchLive, and the adapter list is replaced on page 1 or
 * extended on later pages. Unlike the combined search, it sends no user id and has no row actions.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.WatchDirectSeedingActivity;
import com.torvero.shaoerzhibo.adapter.HomeRecommendedSeachLiveAdapter;
import com.torvero.shaoerzhibo.bean.HomeDirectSeeding;
import com.torvero.shaoerzhibo.bean.SearchLive;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

public class SearchDirectSeedingFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener{


    /**
     * Holds SearchLive rows directly, so a tap reads the live fields without checking a row kind.
     */
    private HomeRecommendedSeachLiveAdapter homeRecommendedAdapter;
    private Gson gson;

    /**
     * Fixed search type for this fragment; nothing here changes it.
     */
    private String type="2";
    private PullableListView pullableListView;
    private PullToRefreshLayout pullToRefreshLayout;
    /**
     * Page of the last request; the reply handler compares it with 1 to choose between replacing
     * and appending.
     */
    private int page=1;
    private HttpUtil httpUtil;
    private String keyword;
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_search_comprehensive);
        return  super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout=baseV.findViewById(R.id.pullToRefreshLayout);
        pullableListView=baseV.findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down works from the start; pull-up is turned on only after a reply brings a full
        // page.
        pullableListView.setCanPulldown(true);

    }
    @Override
    protected void initData() {
        gson=new Gson();
        homeRecommendedAdapter = new HomeRecommendedSeachLiveAdapter(fActivity);
        pullableListView.setAdapter(homeRecommendedAdapter);
        // Image loading pauses during a fling but not during a normal scroll.
        pullableListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(fActivity, WatchDirectSeedingActivity.class);
                // Copies the row's live fields into the DataBean type the player screen reads from
                // the "bean" extra.
                HomeDirectSeeding.DataBean bean=new HomeDirectSeeding.DataBean();
                bean.setUser_id(homeRecommendedAdapter.getList().get(position).getUser_id());
                bean.setType(homeRecommendedAdapter.getList().get(position).getType());
                bean.setHeadphoto(homeRecommendedAdapter.getList().get(position).getHeadphoto());
                bean.setNickname(homeRecommendedAdapter.getList().get(position).getNickname());
                bean.setRoom_id(homeRecommendedAdapter.getList().get(position).getRoom_id());
                bean.setNeed_time(homeRecommendedAdapter.getList().get(position).getNeed_time());
                intent.putExtra("bean",bean);
                startActivity(intent);
            }
        });
        // The first search runs once the list is ready, using the keyword set before this point.
        gethttp(1);
    }


    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

        // A refresh starts again at page 1, so the reply replaces the list.
        gethttp(1);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

        // Advances the page before requesting, so page 1 leads to a request for page 2, whose rows
        // are appended.
        gethttp(++page);

    }
    public void setKeyword(String keyword){
        this.keyword=keyword;
    }
    /**
     * Stores the page before posting, so the reply handler knows which page the reply belongs to.
     */
    public void gethttp(int page){
        this.page=page;
        // Binding the HttpUtil to Task.HomeSearch sends its reply to that case in onRefresh.
        httpUtil = new HttpUtil(fActivity, this, Task.HomeSearch, true);
        RequestParams params=new RequestParams("https://www.kidslive.example/Api/User/index_search");
        params.addBodyParameter("keyword",keyword);
        params.addBodyParameter("type",type);
        params.addBodyParameter("page",page+"");
        httpUtil.HttpPost(params);
    }
    @Override
    public void onRefresh(int taskId, Object... param) {
        super.onRefresh(taskId, param);
        switch (taskId){
            case -1://错误处理
                // On error only the refresh indicator is closed as failed; the rows and the page
                // stay as they were.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.HomeSearch://搜索接口
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                // The indicator is finished as succeeded before the code is checked, so it also
                // closes for "201" and other codes.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")){
                    try {
                    JSONArray jsonArray=new JSONArray(data);
                        List<SearchLive> results=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                           // Each element is mapped as a whole onto SearchLive, and there is no
                           // play wrapper as in the combined search.
                           SearchLive bean=gson.fromJson(jsonArray.get(i).toString(),SearchLive.class);
                            results.add(bean);
                        }
                        // A non-empty page 1 replaces the rows, and later pages append.
                        if (results.size()>0){
                            if (page==1) {
                                homeRecommendedAdapter.setData(results);
                            }else {
                                homeRecommendedAdapter.addData(results);
                            }
                            // A page shorter than 10 is treated as the last one; for example 4
                            // rows turn pull-up off and 10 rows keep it on.
                            if (results.size()<10){
                                pullableListView.setCanPullup(false);
                            }else {
                                pullableListView.setCanPullup(true);
                            }
                        }else {
                            // An empty first page clears the old results, while an empty later
                            // page keeps the rows and only stops loading.
                            if (page==1){
                                homeRecommendedAdapter.getList().clear();
                                homeRecommendedAdapter.notifyDataSetChanged();
                            }
                            showToast("没有搜索到相关内容");
                            pullableListView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        // A payload that is not a JSON array is reported as no results and leaves
                        // the current rows in place.
                        e.printStackTrace();
                        showToast("没有搜索到相关内容");
                        pullableListView.setCanPullup(false);
                    }

                }else if (code.equals("201")){
                    // Code "201" is treated as an empty result.
                    if (page==1){
                        homeRecommendedAdapter.getList().clear();
                        homeRecommendedAdapter.notifyDataSetChanged();
                    }
                    showToast("没有搜索到相关内容");
                    pullableListView.setCanPullup(false);
                }else {
                    // Any other code shows the server message and turns off further loading.
                    showToast(msg);
                    pullableListView.setCanPullup(false);
                }

                break;
        }
    }
}
