/*
 * Shows the comments on one video in a pull-to-refresh list and sends new comments. The video id,
 * user id and status come from the launching intent. The list is fetched a page at a time: page 0
 * replaces the adapter contents and later pages append. Comment text is written in
 * SendCommentActivity, comes back with request code 10 and is posted by SendComment; a successful
 * post reloads page 0 when the target matches user_id. Taps inside list rows reach
 * onRefreshAdapter, which opens the comment's detail or the commenter's space.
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

/*
  视频评论
 */

public class CommentActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {


    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    /**
     * Page last requested, with 0 as the first; onLoadMore increments it before requesting.
     */
    private int page = 0;
    private CommentAdapter commentAdapter;
    /**
     * Replaced by the intent's status extra in initData, which gives null if that extra is absent.
     */
    private String status = "2";
    private String user_id;
    private String vid;
    /**
     * Target of a new comment; read from the same user_id extra as user_id.
     */
    private String commentid; // 评论谁

    private HttpUtil httpUtil;
    private Gson gson;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initViews() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableListView = (PullableListView) findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down is always on, while pull-up is switched by each page reply.
        pullableListView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        commentAdapter = new CommentAdapter(context);
        pullableListView.setAdapter(commentAdapter);
        commentAdapter.setAdapterRefresh(this);


        // The composer opens as soon as the screen starts, so its text arrives through request
        // code 10 just as when the right button is tapped.
        Intent intent = new Intent(context, SendCommentActivity.class);
        startActivityForResult(intent, 10);

        if (getIntent() != null) {
            user_id = getIntent().getStringExtra("user_id");
            status = getIntent().getStringExtra("status");

            commentid = getIntent().getStringExtra("user_id"); //  评论谁
            vid = getIntent().getStringExtra("vid");
            getCommentList(0);
        }


    }

    @Override
    protected void setActionBarDetail() {
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText("评论");
        btnRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 评论
                Intent intent = new Intent(context, SendCommentActivity.class);
                startActivityForResult(intent, 10);
            }
        });
    }


    /**
     * Records pager in page before posting, so the reply can tell whether to replace the list or
     * append to it.
     */
    private void getCommentList(int pager) {
        page = pager;
        httpUtil = new HttpUtil(context, this, Task.SelfCommentList, true);
        RequestParams params = new RequestParams("https://www.partner-api.example/Api/User/self_comment_list");
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("status", status);
        params.addBodyParameter("vid", vid);
        params.addBodyParameter("page", page + "");
        httpUtil.HttpPost(params);
    }

    private void SendComment(String userid, String content, String post_type) {
        // 发送 评论！

        httpUtil = new HttpUtil(context, this, Task.SelfComment, true);
        RequestParams params = new RequestParams("https://www.partner-api.example/Api/User/selfie_comment");
        params.addBodyParameter("user_id", userid);
        params.addBodyParameter("from_user", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));

        params.addBodyParameter("content", content);
        params.addBodyParameter("vid", vid);
        params.addBodyParameter("status", status);
        // type is "1" when the comment targets user_id and "2" otherwise.
        String type = "";
        if (userid.equals(user_id)) {
            type = "1";
        } else {
            type = "2";
        }
        params.addBodyParameter("type", type);  //评论类型

        Log.i("http=", "user_id=" + userid + "content=" + content + "status=" + status + "type=" + type + "vid=" + vid);

        httpUtil.HttpPost(params);
    }


    @Override
    public void onRefresh(int id, Object... obj) {
        super.onRefresh(id, obj);
        switch (id) {

            // -1 marks a failed request; the pull indicator is ended in its failure state.
            case -1:  // 请求失败
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.SelfCommentList:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                // The pull is marked finished as a success before the code is checked, so a server
                // error still closes it normally.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    //解析刷新数据
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        List<SelfCommentList> commentLists = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            SelfCommentList commentList = gson.fromJson(jsonArray.get(i).toString(), SelfCommentList.class);
                            commentLists.add(commentList);
                        }
                        if (commentLists.size() > 0) {
                            if (page == 0) {
                                commentAdapter.setData(commentLists);
                            } else {
                                commentAdapter.addData(commentLists);
                            }

                            // A page shorter than 10 is taken as the last one. For example, page 0
                            // with 10 items keeps pull-up on, and page 1 with 4 items turns it
                            // off.
                            if (commentLists.size() < 10) {
                                pullableListView.setCanPullup(false);
                            } else {
                                pullableListView.setCanPullup(true);
                            }
                        } else {
                            // An empty page, like unparsable data below, is treated as the end of
                            // the list.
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
                    pullableListView.setCanPullup(false);
                }
                break;
            case Task.SelfComment:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                showToast(msg);
                if (code.equals("200")) {
                    // Only a comment whose target equals user_id reloads the list from page 0;
                    // otherwise only the toast is shown.
                    if (commentid.equals(user_id)) {
                        // 评论对象是发布者时刷新列表
                        getCommentList(0);
                    }
                }
                break;

        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        getCommentList(0);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Pre-increment, so after page 0 the next request asks for page 1 and page keeps that
        // value.
        getCommentList(++page);
    }


    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // position indexes the adapter's list. taskid 1 opens that comment's detail with request
        // code 11, and taskid 2 opens the commenter's personal space.
        if (taskid == 1) {
            Intent intent = new Intent(context, VideoCommentDetailsActivity.class);
            intent.putExtra("id", commentAdapter.getList().get(position).getId());
            intent.putExtra("from_user", commentAdapter.getList().get(position).getFrom_user());
            startActivityForResult(intent, 11);
        } else if (taskid == 2) {
            Intent intent = new Intent(context, PersonalSpaceActivity.class);
            intent.putExtra("hearphoto", commentAdapter.getList().get(position).getHeadphoto());
            intent.putExtra("name", commentAdapter.getList().get(position).getNickname());
            intent.putExtra("user_id", commentAdapter.getList().get(position).getFrom_user());
            startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // The composed text is sent to commentid; only results with request code 10
                    // lead to a post.
                    String content = data.getStringExtra("content");
                    SendComment(commentid, content, "2");
                    break;

            }

        }
    }

}
