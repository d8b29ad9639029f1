/*
 * Searches communities by keyword and shows the paged results in a pull-to-refresh list, with join
 * and leave actions on each row. Gethttp posts the keyword, a fixed type, the user id and the
 * page. HttpUtil calls onRefresh(int, Object...) back with the task id: HomeSearch replies fill or
 * extend the adapter, and JoinCommunity replies update one row's join state. Row buttons reach the
 * fragment through onRefreshAdapter, which stores the row position that the JoinCommunity reply
 * later updates. SetKeyword must be called before initData, because initData sends the first
 * search.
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
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.CircleTitleActivity;
import com.torvero.shaoerzhibo.adapter.SearchCirclesAdapter;
import com.torvero.shaoerzhibo.bean.SearchCommunity;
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
import org.xutils.http.RequestParams;

public class SearchCommunityFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh{
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private int page=1;
    /**
     * Sent unchanged as the type parameter of every search.
     */
    private String type="4";
    private Gson gson;
    private SearchCirclesAdapter adapter;
    private HttpUtil httpUtil;
    private String keyword;
    private PubDialogUtil dialogUtil;
    /**
     * Set by onRefreshAdapter and read when the JoinCommunity reply arrives, so it always points
     * at the row of the latest join or leave action.
     */
    private int position;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_search_comprehensive);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) baseV
                .findViewById(R.id.pullToRefreshLayout);
        pullableListView = (PullableListView) baseV
                .findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
        pullableListView.setCanPulldown(true);
    }
    @Override
    protected void initData() {
        dialogUtil=new PubDialogUtil(fActivity);
        gson=new Gson();
        adapter=new SearchCirclesAdapter(fActivity);
        adapter.setAdapterRefresh(this);
        pullableListView.setAdapter(adapter);
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(fActivity,CircleTitleActivity.class);
                // Opens the tapped community, passing its id under "community_id".
                intent.putExtra("community_id",adapter.getList().get(position).getId());
                startActivity(intent);
            }
        });
        // Image loading keeps going during a touch scroll and pauses only while the list is
        // flinging.
        pullableListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        // The first search starts as soon as data is set up, using whatever keyword has been
        // stored by then.
        gethttp(1);
    }
    //下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down always reloads from page 1 with the current keyword.
        gethttp(1);
    }

    //上拉加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Page is incremented before the request, so the reply is appended after the rows already
        // shown.
        gethttp(++page);
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public void gethttp(int page){
        // Page is recorded so the reply handler knows whether to replace the rows or append to
        // them.
        this.page=page;
        httpUtil=new HttpUtil(fActivity,this,Task.HomeSearch,true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/User/index_search");
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("type", type);
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID,""));
        params.addBodyParameter("page", page + "");
        httpUtil.HttpPost(params);
    }
    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            case -1:
                // Task id -1 is handled as a failed request. The gesture ends with FAIL and the
                // rows stay as they were.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.HomeSearch:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray=new JSONArray(data);
                        List<SearchCommunity>list=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            // Elements go straight to Gson, with no separate JSONObject check.
                            SearchCommunity bean=gson.fromJson(jsonArray.get(i).toString(),SearchCommunity.class);
                            list.add(bean);
                        }
                        if (list.size()>0){
                            // Page 1 replaces the rows and later pages append to them.
                            if (page==1){
                                adapter.setData(list);
                            }else {
                                adapter.addData(list);
                            }
                            // A batch of fewer than 10 counts as the last page and turns pull-up
                            // off. A batch of 10 keeps it on.
                            if (list.size()<10){
                                pullableListView.setCanPullup(false);
                            }else {
                                pullableListView.setCanPullup(true);
                            }
                        }else {
                            // An empty batch keeps the current rows and only shows the no-results
                            // toast.
                            showToast("没有搜索到相关内容");
                            pullableListView.setCanPullup(false);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有搜索到相关内容");
                        pullableListView.setCanPullup(false);
                    }
                } else if (code.equals("201")) {
                    // Code "201" is also treated as no results.
                    showToast("没有搜索到相关内容");
                    pullableListView.setCanPullup(false);
                } else {
                    showToast(msg);
                    // Unlike the nearby list, an unknown code also stops pull-up.
                    pullableListView.setCanPullup(false);
                }
                break;
            case Task.JoinCommunity:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                if (code.equals("200")){
                    // Reply data "1" or "2" becomes the row's is_join value. Any other data leaves
                    // the row unchanged, but the list still redraws.
                    if (data.equals("1")){
                        adapter.getList().get(position).setIs_join(1);
                    }else if (data.equals("2")){
                        adapter.getList().get(position).setIs_join(2);
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
    @Override
    public void onRefreshAdapter(int position, int taskid) {
        this.position=position;
        if (taskid==10){
            if (adapter.getList().get(position).getIs_join()==1){
                dialogUtil.showDialogOnlyText("确定要退出社群?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtil.dismiss();
                        jiaruquanzi("2",adapter.getList().get(position).getId());
                    }
                },false,"");
            }else {
                jiaruquanzi("1",adapter.getList().get(position).getId());
            }
        }
    }
    /**
     * Posts a join ("1") or leave ("2") for the community. The reply is handled by the
     * JoinCommunity case and applied to the stored position.
     */
    public void jiaruquanzi(String type,String community_id){
        httpUtil=new HttpUtil(fActivity,this,Task.JoinCommunity,true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/Match/add_circle");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID,""));
        params.addBodyParameter("community_id", community_id);
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }
}
