/*
 * Lists the user's comments page by page with pull-to-refresh, and sends taps in a row to the
 * commenter's space, the commented article or the commented vlog. gethttp stores the page in a
 * field and posts the request; onRefresh then replaces the rows on page 1 and appends them on
 * later pages, turning pull-up off when a page comes back short. Row taps reach onRefreshAdapter
 * with a task number; the vlog case needs a second request, whose reply, handled under
 * Task.GetSelf, opens LifePatActivity.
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

/**
 * 我的评论参与
 */
public class MyCommentsParticipateInFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {

    private Gson gson;
    private HttpUtil httpUtil;
    private int page = 1;
    private MyCommentsAdapter myCommentsAdapter;

    private PullableListView pullableListView;
    private PullToRefreshLayout pullToRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_my_comments_participate_in);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout = baseV.findViewById(R.id.pullToRefreshLayout);
        pullableListView = baseV.findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down is enabled once here; pull-up is switched on or off by each page reply.
        pullableListView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        myCommentsAdapter = new MyCommentsAdapter(fActivity);
        // Registered so taps inside rows come back through onRefreshAdapter.
        myCommentsAdapter.setAdapterRefresh(this);

        pullableListView.setAdapter(myCommentsAdapter);

        // The first page is requested as soon as data setup ends.
        gethttp(1);
    }

    private void gethttp(int page) {
        // The page is saved before posting so the reply handler knows whether to replace or
        // append.
        this.page = page;
        httpUtil = new HttpUtil(fActivity, this, Task.Mycomments, true);
        RequestParams requestParams = new RequestParams("https://www.api-host.example/Api/User/comment");
        requestParams.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        requestParams.addBodyParameter("type", "1");
        requestParams.addBodyParameter("page", page + "");
        httpUtil.HttpPost(requestParams);
    }

    /**
     * Parts of the last reply; declared here, they hide the same-named fields that BaseFragment
     * provides to its other subclasses.
     */
    String code, data, msg;

    @Override
    public void onRefresh(int taskId, Object... obj) {
        super.onRefresh(taskId, obj);
        switch (taskId) {
            case -1:
                // A task id of -1 only ends the pull animation as failed.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.Mycomments:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray array = new JSONArray(data);
                        List<CommentList> comments = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            CommentList bean = gson.fromJson(array.get(i).toString(), CommentList.class);
                            comments.add(bean);
                        }
                        // Example: page 3 with 10 rows appends them and keeps pull-up on; 4 rows
                        // are appended and pull-up is turned off; 0 rows or unparseable data show
                        // the toast and turn pull-up off without touching the rows.
                        if (comments.size() > 0) {
                            if (page == 1) {
                                myCommentsAdapter.setData(comments);
                            } else {
                                myCommentsAdapter.addData(comments);
                            }
                            if (comments.size() < 10) {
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
                    // Non-200 codes only show the server message; the rows and the pull-up state
                    // stay as they were.
                    showToast(msg);
                }
                break;
            case Task.GetSelf:
                //获取自拍数据
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                // The pull animation is ended here too, even though this reply comes from a row
                // tap.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray array = new JSONArray(data);
                        // Only the first record is used; an empty array opens nothing and shows
                        // nothing. Passing Selfie through putExtra requires it to be Parcelable or
                        // Serializable.
                        if(array.length()>0){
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

    //下拉刷新时触发
    @Override
    public void onRefresh(PullToRefreshLayout view) {
        //重新加载数据~~~
        gethttp(1);
    }

    //加载更多时触发
    @Override
    public void onLoadMore(PullToRefreshLayout view) {
        //进行上拉加载~~~
        gethttp(++page);
    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // Task numbers: 10 opens the commenter's personal space, 11 the commented article, 12
        // loads the vlog; other numbers are ignored. position indexes the adapter's current list.
        if (taskid == 10) {
            Intent intent = new Intent(fActivity, PersonalSpaceActivity.class);
            intent.putExtra("hearphoto", myCommentsAdapter.getList().get(position).getHeadphoto());
            intent.putExtra("name", myCommentsAdapter.getList().get(position).getNickname());
            intent.putExtra("user_id", myCommentsAdapter.getList().get(position).getUser_id());
            startActivity(intent);
        } else if (taskid == 11) {
            Intent intent = new Intent(fActivity, ContentDetailsActivity.class);
            // The receiving activity must read the same "articl_id" key spelled as it is here.
            intent.putExtra("articl_id", myCommentsAdapter.getList().get(position).getAid());//这里跳转我的评论里面的文章id
            intent.putExtra("community_id", myCommentsAdapter.getList().get(position).getCommunity_id());
            startActivity(intent);
        } else if (taskid == 12) {
            getself(myCommentsAdapter.getList().get(position).getVid());
        }
    }


    /**
     * Sends the stored user id under "uid" rather than the "user_id" used by the other requests
     * here; the reply is handled in the GetSelf branch.
     */
    private void getself(String vid) {
        //vid: vlog的id
        httpUtil = new HttpUtil(fActivity, this, Task.GetSelf, true);
        RequestParams requestParams = new RequestParams("https://www.api-host.example/Api/User/get_plary");
        requestParams.addBodyParameter("uid", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        requestParams.addBodyParameter("vid", vid);
        httpUtil.HttpPost(requestParams);
    }

}
