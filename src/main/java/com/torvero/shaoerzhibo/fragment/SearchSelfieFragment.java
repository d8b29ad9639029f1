/*
 * Search results list for the selfie category: gethttp posts the current keyword, the fixed type
 * "3" and a page number, and the HttpUtil callback onRefresh parses the returned JSON array into
 * SearchSelf rows. Pull-down reloads page 1 and pull-up asks for the next page. The shared page
 * field decides whether results replace or extend the adapter. Pull-up stays enabled only while a
 * full page of at least 10 rows arrives. Tapping a row copies its fields into a Selfie and opens
 * LifePatActivity.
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
import com.torvero.shaoerzhibo.activity.LifePatActivity;
import com.torvero.shaoerzhibo.adapter.HomeRecommendedSeachSelfieAdapter;
import com.torvero.shaoerzhibo.bean.SearchSelf;
import com.torvero.shaoerzhibo.bean.Selfie;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

/**
 * 自拍
 */
public class SearchSelfieFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private HttpUtil httpUtil;

    private HomeRecommendedSeachSelfieAdapter homeRecommendedAdapter;
    private Gson gson;
    private String keyword;
    /**
     * Sent as the type body parameter on every search; nothing in this class changes it.
     */
    private String type = "3";
    /**
     * Page of the last request: gethttp overwrites it, onLoadMore pre-increments it, and onRefresh
     * reads it to choose between setData and addData.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_search_comprehensive);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableListView = (PullableListView) baseV.findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-up is left to the response handler, which enables it once a page with 10 or more
        // rows arrives.
        pullableListView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        homeRecommendedAdapter = new HomeRecommendedSeachSelfieAdapter(fActivity);
        pullableListView.setAdapter(homeRecommendedAdapter);
        // Per the two flags given to PauseOnScrollListener, image loading keeps running during a
        // touch scroll and pauses during a fling.
        pullableListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(fActivity, LifePatActivity.class);
                // The tapped row is rebuilt field by field as a Selfie and passed under the "bean"
                // extra; position indexes the adapter's current list directly.
                Selfie selfie = new Selfie();
                selfie.setNickname(homeRecommendedAdapter.getList().get(position).getNickname());
                selfie.setHeadphoto(homeRecommendedAdapter.getList().get(position).getHeadphoto());
                selfie.setType(homeRecommendedAdapter.getList().get(position).getType());
                selfie.setImage_url(homeRecommendedAdapter.getList().get(position).getImage_url());
                selfie.setUser_id(homeRecommendedAdapter.getList().get(position).getUser_id());
                selfie.setVideoid(homeRecommendedAdapter.getList().get(position).getVideoid());
                selfie.setDuration(homeRecommendedAdapter.getList().get(position).getDuration());
                intent.putExtra("bean", selfie);
                startActivity(intent);
            }
        });
        gethttp(1);
    }


    //刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(1);
    }

    //加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pre-increment stores the new page before the request goes out: from page 1, a load more
        // requests page 2 and page is already 2 when the response arrives.
        gethttp(++page);
    }
    /**
     * Only stores the term; gethttp reads it when it builds the next request, so a new keyword
     * takes effect on the following refresh.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void gethttp(int page) {
        this.page = page;
        // A new HttpUtil is created for each request, with this fragment as the callback that
        // receives Task.HomeSearch results.
        httpUtil = new HttpUtil(fActivity, this, Task.HomeSearch, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/User/index_search");
        params.addBodyParameter("keyword", keyword);
        params.addBodyParameter("type", type);
        params.addBodyParameter("page", page + "");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // A task id of -1 is handled as a failed request: the pull gesture ends with FAIL and
            // page keeps its value.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.HomeSearch:
                // params carry the response code, message and data strings, stored in the fields
                // inherited from BaseFragment.
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The pull gesture ends as succeeded for any answered request, even one whose code
                // reports no results.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray array = new JSONArray(data);
                        List<SearchSelf> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            SearchSelf bean = gson.fromJson(array.get(i).toString(), SearchSelf.class);
                            list.add(bean);
                        }
                        if (list.size() > 0) {
                            // Page 1 replaces the rows so that a new keyword or a pull-down does
                            // not keep old results; later pages append.
                            if (page == 1) {
                                homeRecommendedAdapter.setData(list);
                            } else {
                                homeRecommendedAdapter.addData(list);
                            }
                            // 10 is treated as the full page size: 10 rows keep pull-up on, while
                            // 7 rows turn it off.
                            if (list.size() < 10) {
                                pullableListView.setCanPullup(false);
                            } else {
                                pullableListView.setCanPullup(true);
                            }
                        } else {
                            // An empty first page clears the previous search's rows; an empty
                            // later page keeps what is shown and only stops paging.
                            if (page == 1) {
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
                } else {
                    // Code 201 is handled as no results and clears the list on page 1; any other
                    // code shows the server message. In both cases pull-up is turned off.
                    if (code.equals("201")) {
                        if (page == 1) {
                            homeRecommendedAdapter.getList().clear();
                            homeRecommendedAdapter.notifyDataSetChanged();
                        }
                        showToast("没有搜索到相关内容");
                    } else {
                        showToast(msg);
                    }
                    pullableListView.setCanPullup(false);
                }
                break;
            default:
                break;
        }
    }

}
