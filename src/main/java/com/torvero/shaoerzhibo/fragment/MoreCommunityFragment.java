/*
 * Shows communities the user can join, filtered by category, with pull-to-refresh and paging.
 * initData fills the category list and requests page 1 of category "0"; picking a category,
 * pulling down and pulling up all go through getMoreCommunity, which records the category and page
 * in fields that onRefresh reads when the reply arrives to choose between replacing and appending
 * rows. The refresh layout and scroll view are handed in through setters rather than found in this
 * layout, and must be set before any community reply or failure arrives, because onRefresh calls
 * into them. Joining a row posts a request and, on success, reports that community through
 * RefreshData and removes the row.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.SearchCircleActivity;
import com.torvero.shaoerzhibo.adapter.MoreCommunityClassificationAdapter;
import com.torvero.shaoerzhibo.adapter.SearchCircleAdapter;
import com.torvero.shaoerzhibo.bean.MyCommunity;
import com.torvero.shaoerzhibo.bean.TypeSelection;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

/**
 * 更多社区
 */
public class MoreCommunityFragment extends BaseFragment implements View.OnClickListener, AdapterRefresh, PullToRefreshLayout.OnRefreshListener {

    private HttpUtil httpUtil;
    private Gson gson;

    /**
     * Page of the most recent community request; 1 means the adapter's rows are replaced, higher
     * values mean they are appended.
     */
    private int page = 1;
    private MoreCommunityClassificationAdapter moreCommunityClassificationAdapter1;
    private SearchCircleAdapter searchCircleAdapter2;

    private LinearLayout ll_seach;
    /**
     * Category id of the most recent request, reused by refresh and load-more so paging stays
     * inside the chosen category; "0" matches the "all" entry put first in the category list.
     */
    private String type_id = "0";

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;

    MyListView listview1;

    public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {
        this.pullToRefreshLayout = pullToRefreshLayout;
    }

    public void setPullableScrollView(PullableScrollView pullableScrollView) {
        this.pullableScrollView = pullableScrollView;
    }

    private MyListView listview2;
    private AdapterRefresh adapterRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_more_community);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        listview1 = baseV.findViewById(R.id.listview1);
        listview2 = baseV.findViewById(R.id.listview2);
        ll_seach = baseV.findViewById(R.id.ll_seach);
        ll_seach.setOnClickListener(this);
        // Both lists have focus turned off, so neither takes focus inside the surrounding scroll
        // view.
        listview1.setFocusable(false);
        listview2.setFocusable(false);
    }

    @Override
    protected void initData() {
        gson = new Gson();

        moreCommunityClassificationAdapter1 = new MoreCommunityClassificationAdapter(fActivity);
        listview1.setAdapter(moreCommunityClassificationAdapter1);

        searchCircleAdapter2 = new SearchCircleAdapter(fActivity);
        searchCircleAdapter2.setAdapterRefresh(MoreCommunityFragment.this);
        // PauseOnScrollListener with (false, true) keeps images loading during touch scrolling and
        // pauses the shared ImageLoader only while the list is flung.
        listview2.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        listview2.setAdapter(searchCircleAdapter2);

        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is highlighted first, then page 1 of the tapped category is fetched;
                // position 0 is the synthetic "all" entry, whose id is "0".
                moreCommunityClassificationAdapter1.setSelected(position);
                getMoreCommunity(moreCommunityClassificationAdapter1.getList().get(position).getId(), 1);
            }
        });
        // Both requests go out at once with different Task ids, so their replies may arrive in
        // either order; the HttpUtil field ends up holding the second.
        getClassification();
        getMoreCommunity("0", 1);
    }

    /**
     * 获取社区数据
     */
    public void getMoreCommunity(String type_id, int page) {
        // The fields are updated before sending, so the reply handler tests these values; if a
        // newer request starts before a reply returns, that reply is judged by the newer page.
        this.type_id = type_id;
        this.page = page;
        httpUtil = new HttpUtil(fActivity, this, Task.OtherCommunities, true);
        RequestParams requestParams = new RequestParams("https://www.api-host.example/Api/Match/other_community");
        requestParams.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        requestParams.addBodyParameter("type_id", type_id);
        requestParams.addBodyParameter("page", page + "");
        httpUtil.HttpPost(requestParams);
    }

    /**
     * 获取社区分类数据
     */
    public void getClassification() {
        httpUtil = new HttpUtil(fActivity, this, Task.CommunityClassification, true);
        RequestParams requestParams = new RequestParams("https://www.api-host.example/Api/Match/community_type");
        httpUtil.HttpPost(requestParams);
    }

    @Override
    public void onRefresh(int taskId, Object... obj) {
        super.onRefresh(taskId, obj);
        switch (taskId) {
            // A task id of -1 only ends the pull animation as failed; the lists are left as they
            // are.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.OtherCommunities:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                // The pull animation ends as succeeded for every coded reply, including non-200
                // codes.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray array = new JSONArray(data);
                        List<MyCommunity> communities = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            MyCommunity bean = gson.fromJson(array.get(i).toString(), MyCommunity.class);
                            communities.add(bean);
                        }
                        if (communities.size() > 0) {
                            // Example: after onLoadMore moves page from 1 to 2, a reply of 10 rows
                            // is appended and pull-up stays on, while a reply of 7 rows is
                            // appended and pull-up is turned off, since a page under 10 rows is
                            // taken as the last.
                            if (page == 1) {
                                searchCircleAdapter2.setData(communities);
                            } else {
                                searchCircleAdapter2.addData(communities);
                            }
                            if (communities.size() < 10) {
                                pullableScrollView.setCanPullup(false);
                            } else {
                                pullableScrollView.setCanPullup(true);
                            }
                        } else {
                            showToast("没有更多数据了");
                            pullableScrollView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }
                } else {
                    // Code "201" is handled silently: on page 1 the adapter's list is emptied in
                    // place, on later pages the shown rows stay. Every other non-200 code shows
                    // the server message, and pull-up is turned off in all these cases.
                    if (code.equals("201")) {
                        if (page == 1) {   //说明第一页，没有数据，要清空数据
                            searchCircleAdapter2.getList().clear();
                            searchCircleAdapter2.notifyDataSetChanged();
                        }
                    }
                    if (!code.equals("201")) {
                        showToast(msg);
                    }
                    pullableScrollView.setCanPullup(false);
                }
                break;
            case Task.CommunityClassification:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")) {
                    try {
                        JSONArray array = new JSONArray(data);
                        List<TypeSelection> classifications = new ArrayList<>();
                        // A synthetic entry with id "0" goes first so that list position 0 selects
                        // every category, matching the "0" sent by the first community request.
                        TypeSelection typeSelection = new TypeSelection();
                        typeSelection.setId("0");
                        typeSelection.setType("全部");
                        classifications.add(typeSelection);
                        for (int i = 0; i < array.length(); i++) {
                            TypeSelection bean = gson.fromJson(array.get(i).toString(), TypeSelection.class);
                            classifications.add(bean);
                        }
                        // A parse failure leaves the category list unchanged and shows no toast.
                        moreCommunityClassificationAdapter1.setData(classifications);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(msg);
                }
                break;
            case Task.JoinCommunity:
                //加入社区
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                showToast(msg);
                if (code.equals("200")) {     //加入成功,通知刷新并从列表中移除
                    // position is the field saved in onRefreshAdapter when the join was sent, so
                    // the row at that index when the reply arrives is the one reported and
                    // removed; its id and title are read before the removal shifts the list.
                    refreshData.Refreshdata(searchCircleAdapter2.getList().get(position).getId(), searchCircleAdapter2.getList().get(position).getTitle());
                    searchCircleAdapter2.getList().remove(position);
                    searchCircleAdapter2.notifyDataSetChanged();
                }
                break;
        }
    }

    public AdapterRefresh getAdapterRefresh() {
        return adapterRefresh;
    }

    public void setAdapterRefresh(AdapterRefresh adapterRefresh) {
        this.adapterRefresh = adapterRefresh;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_seach:
                Intent intent = new Intent(fActivity, SearchCircleActivity.class);
                startActivity(intent);
                break;
        }
    }

    //下拉刷新时触发
    @Override
    public void onRefresh(PullToRefreshLayout view) {
        //重新加载数据~~~
        getMoreCommunity(type_id, 1);
    }

    //加载更多时触发
    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        //进行上拉加载~~~
        getMoreCommunity(type_id, ++page);
    }

    /**
     * Argument-free counterparts of the pull callbacks, for callers holding this fragment; both
     * keep the current category.
     */
    public void onRefresh(){
        getMoreCommunity(type_id, 1);
    }

    public void onLoadMore(){
        // Pre-increment, so the request asks for the next page and the field already holds that
        // page when the reply arrives.
        getMoreCommunity(type_id, ++page);
    }

    /**
     * Index of the row whose join request was sent last; only the most recent join is remembered.
     */
    private int position;

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // Only task number 10 from the adapter starts a join; any other number is ignored.
        if (taskid == 10) {
            this.position = position;
            httpUtil = new HttpUtil(fActivity, this, Task.JoinCommunity, true);
            RequestParams requestParams = new RequestParams("https://www.api-host.example/Api/Match/add_circle");
            requestParams.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
            requestParams.addBodyParameter("community_id", searchCircleAdapter2.getList().get(position).getId());
            requestParams.addBodyParameter("type", "1");
            httpUtil.HttpPost(requestParams);
        }
    }

    /**
     * Receives the id and title of each community joined successfully; set from outside through
     * setRefreshData.
     */
    RefreshData refreshData;

    public void setRefreshData(RefreshData refreshData) {
        this.refreshData = refreshData;
    }
}
