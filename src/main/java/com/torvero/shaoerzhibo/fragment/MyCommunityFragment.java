/*
 * Shows the articles of one community in a list embedded in a scroll view owned by another
 * component, paging through them from the server. The host injects the refresh layout and scroll
 * view through the setters and loads a community by calling getData with its id; getData remembers
 * the id and page so later refreshes and load-mores reuse them. The shared onRefresh(int,
 * Object...) callback parses each reply into SocialContent and replaces or extends the adapter,
 * toggling a no-data label and the pull-up ability. Tapping a row opens the article with the
 * remembered community id.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.ContentDetailsActivity;
import com.torvero.shaoerzhibo.adapter.MyCommunitynewAdapter;
import com.torvero.shaoerzhibo.bean.SocialContent;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.StringUtil;
import com.torvero.shaoerzhibo.view.MyListView;

import org.xutils.http.RequestParams;

public class MyCommunityFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private MyListView myListView;
    private Gson gson;
    TextView tv_nodata;
    MyCommunitynewAdapter myCommunitynewAdapter;
    /**
     * Last parsed response; its article list feeds the adapter.
     */
    private SocialContent content;
    private HttpUtil httpUtil;
    /**
     * Community currently shown; stored by getData even when no request is sent.
     */
    private String id;
    /**
     * Page last requested; 1 means a reply replaces the list rather than appending to it.
     */
    private int page = 1;
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;

    /**
     * The response callback calls both injected views on every reply, so the host must supply them
     * before loading starts.
     */
    public void setPullToRefreshLayout(PullToRefreshLayout pullToRefreshLayout) {
        this.pullToRefreshLayout = pullToRefreshLayout;
    }

    public void setPullableScrollView(PullableScrollView pullableScrollView) {
        this.pullableScrollView = pullableScrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_my_community);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initView() {
        myListView = (MyListView) baseV.findViewById(R.id.myListView);
        tv_nodata = (TextView) baseV.findViewById(R.id.tv_nodata);
        // Keeps the embedded list from taking focus when it is laid out.
        myListView.setFocusable(false);
    }

    @Override
    protected void initData() {
        myCommunitynewAdapter = new MyCommunitynewAdapter(fActivity);
        gson = new Gson();
        // Image loading keeps running during a normal scroll and is paused only during a fling.
        myListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        myListView.setAdapter(myCommunitynewAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(fActivity, ContentDetailsActivity.class);
                // Position i indexes the adapter's list; the community id is the one most recently
                // passed to getData.
                intent.putExtra("articl_id", myCommunitynewAdapter.getList().get(i).getId());
                intent.putExtra("community_id", id);
                startActivity(intent);
            }
        });
        // If no id has been set yet, this call only records the id and page; the host loads data
        // later through getData.
        getData(id, 1);

    }

    public void getData(String id, int page) {
        // Both fields are stored before the guard, so a later refresh or load-more reuses them
        // even if this request was skipped.
        this.id = id;
        this.page = page;
        if (!StringUtil.isNullOrEmpty(id) && fActivity != null) {
            httpUtil = new HttpUtil(fActivity, this, Task.SocialContent, true);
            RequestParams params = new RequestParams("https://www.server.example/Api/Match/community_content");
            params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
            params.addBodyParameter("community_id", id);
            params.addBodyParameter("page", page + "");
            Log.i("http=", "community_id=" + id);
            httpUtil.HttpPost(params);
        }
    }

    public void getCommunity(int page) {
        // Without an attached activity no request is sent and the refresh ends as failed.
        if (fActivity!=null){
            this.page = page;

            // Posts with Task.MyCommunity; the reply is delivered to onRefresh(int, Object...).
            httpUtil = new HttpUtil(getActivity(), this, Task.MyCommunity, true);
            RequestParams params = new RequestParams("https://www.server.example/Api/Match/my_community");
            params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
            params.addBodyParameter("page", page + "");
            httpUtil.HttpPost(params);
        }else {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
        }

    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.SocialContent:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The indicator is closed as succeeded before the code is examined.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {


                    content = gson.fromJson(data, SocialContent.class);
                    if (content.getArticle_detail().size() > 0) {
                        tv_nodata.setVisibility(View.GONE);
                        if (page == 1) {
                            myCommunitynewAdapter.setData(content.getArticle_detail());
                        } else {
                            myCommunitynewAdapter.addData(content.getArticle_detail());
                        }
                        // For example, a page of 7 articles is appended and pull-up is switched
                        // off; a full page of 10 keeps it on.
                        if (content.getArticle_detail().size() < 10) {
                            pullableScrollView.setCanPullup(false);
                        } else {
                            pullableScrollView.setCanPullup(true);
                        }
                    } else {
                        // An empty first page clears the list and shows the no-data label; an
                        // empty later page keeps what is shown and hides the label.
                        if (page == 1) {
                            myCommunitynewAdapter.setData(content.getArticle_detail());
                            tv_nodata.setVisibility(View.VISIBLE);
                        } else {
                            tv_nodata.setVisibility(View.GONE);
                        }
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }


                } else {
                    // Code 201 on the first page empties the list; other non-200 codes leave it
                    // untouched.
                    if (code.equals("201")){
                        if (page==1){
                            myCommunitynewAdapter.getList().clear();
                            myCommunitynewAdapter.notifyDataSetChanged();
                        }
                    }
                    showToast(msg);
                    // Any non-200 reply stops further load-more.
                    pullableScrollView.setCanPullup(false);
                }
                break;
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Reuses the remembered community id and starts again from page 1.
        getData(id, 1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The field is incremented here and getData stores the same value again.
        ++page;
        getData(id, page);
    }

    /**
     * No-argument variants for a host that drives paging itself instead of acting as the layout's
     * listener.
     */
    public void onRefresh() {
        getData(id, 1);
    }

    public void onLoadMore() {
        ++page;
        getData(id, page);
    }


}
