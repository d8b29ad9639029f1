/*
 * Lists comments and replies for a user and an item, one page at a time, and posts new ones
 * written in SendCommentActivity. initData opens the compose screen at once with request code 10
 * and then loads page 0. The action-bar button opens the compose screen again. onActivityResult
 * sends the returned text through SendComment, and a 200 reply reloads page 0. Responses come back
 * through onRefresh(int, Object...) by task id. The page field decides whether results replace or
 * extend the adapter list, and the size of each page turns pull-up loading on or off.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.CommentAdapter;
import com.torvero.shaoerzhibo.bean.SelfCommentList;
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
 * 评论点赞
 */
public class CommentGoodActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private CommentAdapter commentAdapter;
    private Gson gson;
    private HttpUtil httpUtil;
    private String user_id;
    /**
     * Zero-based number of the last requested page. getCommentList sets it, and onLoadMore
     * pre-increments it.
     */
    private int page = 0;
    /**
     * Replaced in initData by the "type" extra. getStringExtra returns null when that extra is
     * absent.
     */
    private String type = "2";
    /**
     * Filled from the "cid" extra and sent as cid when listing and as c_id when posting.
     */
    private String commentid;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_comment;
    }

    @Override
    protected void setActionBarDetail() {
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText("评论");
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SendCommentActivity.class);
                // Request code 10 routes the composed text to onActivityResult.
                startActivityForResult(intent, 10);
            }
        });
    }

    @Override
    protected void initViews() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableListView = (PullableListView) findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Only pull-down is enabled here. Pull-up is switched on or off after each list response.
        pullableListView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        commentAdapter = new CommentAdapter(context);
        pullableListView.setAdapter(commentAdapter);
        commentAdapter.setAdapterRefresh(this);

        // The compose screen is started before the list request, so the list loads behind it.
        Intent intent = new Intent(context, SendCommentActivity.class);
        startActivityForResult(intent, 10);
        if (getIntent() != null) {
            user_id = getIntent().getStringExtra("user_id");
            type = getIntent().getStringExtra("type");
            commentid = getIntent().getStringExtra("cid");
            getCommentList(0);
        }

    }

    //评论列表或者回复列表
    private void getCommentList(int page) {
        // Stored so the response handler knows whether to replace or append. The task id selects
        // the list case in onRefresh.
        this.page = page;
        httpUtil = new HttpUtil(context, this, Task.GoodCommentList, true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/User/GoodCommentList");
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("type", type);
        params.addBodyParameter("cid", commentid);
        // The page number is sent as a decimal string, for example 2 becomes "2".
        params.addBodyParameter("page", page + "");
        Log.i("http=", "user_id=" + user_id + "type=" + type + "cid=" + commentid);
        httpUtil.HttpPost(params);
    }

    //发送评论或者回复
    private void SendComment(String content) {
        httpUtil = new HttpUtil(context, this, Task.AddComment, true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/User/add_good_comment");
        params.addBodyParameter("user_id", user_id);
        // to_id is the logged-in user's stored UID, or an empty string when none is saved. user_id
        // comes from the intent extra.
        params.addBodyParameter("to_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("content", content);
        params.addBodyParameter("c_id", commentid);
        params.addBodyParameter("type", type);

        Log.i("http=", "user_id=" + user_id + "content=" + content + "type=" + type + "c_id=" + commentid);
        // The result returns through onRefresh under Task.AddComment.
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // Task id -1 ends the pull animation as failed; list responses end it as succeeded.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.GoodCommentList://我的评论或者回复
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The pull animation is ended as succeeded for every list response, including
                // error codes.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                if (code.equals("200")) {

                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        List<SelfCommentList> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SelfCommentList comment = gson.fromJson(jsonArray.get(i).toString(), SelfCommentList.class);
                            list.add(comment);
                        }
                        if (list.size() > 0) {
                            // Page 0 replaces the adapter's data. Later pages are appended to it.
                            if (page == 0) {
                                commentAdapter.setData(list);
                            } else {
                                commentAdapter.addData(list);
                            }
                            // A page with fewer than 10 items is treated as the last one. For
                            // example, 7 items disables pull-up. Exactly 10 keeps pull-up on, so
                            // the next request may come back empty and show the no-more-data
                            // toast.
                            if (list.size() < 10) {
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
                    //错误
                    showToast(msg);
                    // Any non-200 code shows the server message and stops further paging.
                    pullableListView.setCanPullup(false);
                }

                break;
            case Task.AddComment://发送评论评论
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The server message is shown for every outcome. Success reloads from page 0, and
                // setData then replaces any pages that were appended.
                showToast(msg);
                if (code.equals("200")) {
                    //发送评论成功，刷新列表数据
                    getCommentList(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down always restarts from the first page, page 0.
        getCommentList(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pre-increment stores the next page number before the request. For example, after page 0
        // the request asks for page 1.
        getCommentList(++page);
    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // Task id 1 is ignored. Task id 2 opens the personal space of the row's user_id.
        switch (taskid) {
            case 1:
                break;
            case 2:
                //头像，进入个人空间
                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                intent.putExtra("hearphoto", commentAdapter.getList().get(position).getHeadphoto());
                intent.putExtra("name", commentAdapter.getList().get(position).getNickname());
                intent.putExtra("user_id", commentAdapter.getList().get(position).getUser_id());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled compose screen sends nothing. The content extra
        // is sent as given, with no empty check here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // data is the result intent from SendCommentActivity. Its "content" extra is
                    // read only when the result is RESULT_OK.
                    String content = data.getStringExtra("content");
                    SendComment(content);
                    break;
                default:
                    break;
            }
        }
    }
}
