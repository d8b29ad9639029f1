/*
 * Shows the comments the current user has received as a pull-to-refresh list, loaded page by page
 * from the server and cleared or extended depending on which page answered. gethttp posts the page
 * request, and the shared onRefresh(int, Object...) callback parses the reply into CommentList
 * beans for MyCommentsAdapter. The page field is the link between the two: the pull listeners set
 * it before each request, and the callback reads it to choose between replacing and appending.
 * Taps reported back by the adapter through onRefreshAdapter open a profile or an article, or
 * fetch an item whose reply opens LifePatActivity.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.ContentDetailsActivity;
import com.torvero.shaoerzhibo.activity.LifePatActivity;
import com.torvero.shaoerzhibo.activity.PersonalSpaceActivity;
import com.torvero.shaoerzhibo.adapter.MyCommentsAdapter;
import com.torvero.shaoerzhibo.bean.CommentList;
import com.torvero.shaoerzhibo.bean.Selfie;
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

public class MyCommentsReceivedFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private MyCommentsAdapter myCommentsAdapter;
    /**
     * Page most recently requested; the response callback reads it to decide whether results
     * replace the list (1) or are appended, so it must be updated before each request is sent.
     */
    private int page = 1;
    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * Status code, message and payload of the latest response, overwritten on every callback
     * whatever task it belongs to.
     */
    String code;
    String data;
    String msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_my_comments_participate_in);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableListView = (PullableListView) baseV.findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down is always allowed; pull-up is switched on or off after each page arrives.
        pullableListView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        myCommentsAdapter = new MyCommentsAdapter(fActivity);
        myCommentsAdapter.setAdapterRefresh(this);
        pullableListView.setAdapter(myCommentsAdapter);
        // The field page is already 1 here, so this first reply replaces the adapter contents.
        gethttp(1);
    }

    /**
     * The parameter shadows the field and only goes into the request body; callers keep the field
     * in step themselves.
     */
    private void gethttp(int page) {


        // A new HttpUtil is made per request; its result comes back through onRefresh(int,
        // Object...) tagged Task.Mycomments.
        httpUtil = new HttpUtil(fActivity, this, Task.Mycomments, true);
        RequestParams params = new RequestParams("https://www.server.example/Api/User/comment");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("type", "2");
        params.addBodyParameter("page", page + "");
        httpUtil.HttpPost(params);
    }

    /**
     * Requests one item by its vid; the GetSelf branch of the callback turns the reply into a
     * Selfie and opens LifePatActivity.
     */
    private void getself(String id) {
        httpUtil = new HttpUtil(fActivity, this, Task.GetSelf, true);
        RequestParams params = new RequestParams("https://www.server.example/Api/User/get_plary");
        params.addBodyParameter("uid", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("vid", id);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.Mycomments:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The refresh indicator is closed as succeeded before the code is checked, so it
                // stops even when the server reports an error.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray array = new JSONArray(data);
                        List<CommentList> lists = new ArrayList<CommentList>();
                        for (int i = 0; i < array.length(); i++) {
                            // Each array element is turned back into a JSON string and parsed
                            // separately into a CommentList.
                            CommentList bean = gson.fromJson(array.get(i).toString(), CommentList.class);
                            lists.add(bean);
                        }
                        if (lists.size() > 0) {
                            // Page 1 replaces the list, so a pull-down refresh drops earlier
                            // pages; later pages are appended.
                            if (page == 1) {
                                myCommentsAdapter.setData(lists);
                            } else {
                                myCommentsAdapter.addData(lists);
                            }
                            // A batch shorter than 10 is taken as the last page: for example, 10
                            // items keep pull-up on, while 4 items switch it off.
                            if (lists.size() < 10) {
                                pullableListView.setCanPullup(false);
                            } else {
                                pullableListView.setCanPullup(true);
                            }
                        } else {
                            showToast("没有更多数据了");
                            pullableListView.setCanPullup(false);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableListView.setCanPullup(false);
                    }

                } else {
                    showToast(msg);
                }


                break;
            case Task.GetSelf:

                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray array = new JSONArray(data);
                        // An empty array opens nothing and shows no message.
                        if (array.length() > 0) {
                            Selfie selfBean = gson.fromJson(array.get(0).toString(), Selfie.class);
                            Intent intent = new Intent(fActivity, LifePatActivity.class);
                            intent.putExtra("bean", selfBean);
                            startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    showToast(msg);
                }

                break;


        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // The field is reset before the request so the reply replaces the list.
        page = 1;
        gethttp(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pre-increment bumps the field first, e.g. from 2 to 3, so the reply is appended as page
        // 3.
        gethttp(++page);
    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {

        if (taskid == 10) {
            Intent spaceIntent = new Intent(fActivity, PersonalSpaceActivity.class);
            spaceIntent.putExtra("hearphoto", myCommentsAdapter.getList().get(position).getHeadphoto());
            spaceIntent.putExtra("name", myCommentsAdapter.getList().get(position).getNickname());
            spaceIntent.putExtra("user_id", myCommentsAdapter.getList().get(position).getUser_id());
            startActivity(spaceIntent);
        } else if (taskid == 11) {
            Intent intent = new Intent(fActivity, ContentDetailsActivity.class);
            intent.putExtra("articl_id", myCommentsAdapter.getList().get(position).getAid());
            intent.putExtra("community_id", myCommentsAdapter.getList().get(position).getCommunity_id());
            startActivity(intent);
        } else if (taskid == 12) {
            // Navigation happens later, when the GetSelf reply reaches the callback.
            getself(myCommentsAdapter.getList().get(position).getVid());
        }


    }
}
