/*
 * Shows one article comment with its replies and lets the user post a reply to it. initData reads
 * the comment and the ids from the launching intent, fills the header views, and then calls
 * getCommentDetails. The reply list comes back through onRefresh(int, Object...) under its task id
 * and is parsed with Gson into the adapter. A successful post clears the input, hides the keyboard
 * and reloads the replies. The adapter reports avatar taps through onRefreshAdapter, which opens
 * that user's personal space.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.CommentDetailsAdapter;
import com.torvero.shaoerzhibo.bean.ArticleReview;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.HideSoftKeyboardUtil;
import com.torvero.shaoerzhibo.view.MyListView;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

/**
 * 评论详情回复
 */
public class CommentDetailsActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterRefresh {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private CommentDetailsAdapter commentDetailsAdapter;
    private MyListView listview;
    private RoundImageView roundImageView;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_content;
    private EditText editText;
    private TextView tv_commit;
    private TextView tv_Reply_number;
    private Gson gson;
    private HttpUtil httpUtil;
    /**
     * article_id, parent_id and user_id are read from intent extras in initData and sent unchanged
     * with the requests. parent_id is sent as the "divide" parameter, not as "parent_id".
     */
    private String article_id;
    private String parent_id;
    private String user_id;
    /**
     * The comment shown in the header. Its id is sent as parent_id by both requests, and its
     * fields fill the header views and the avatar tap. In onRefresh a local variable with the same
     * name shadows this field.
     */
    private ArticleReview articleReview;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_comment_details;
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected void initViews() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
        pullToRefreshLayout.setOnRefreshListener(this);
        listview = (MyListView) findViewById(R.id.listview);
        roundImageView = (RoundImageView) findViewById(R.id.roundImageView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_Reply_number = findViewById(R.id.tv_Reply_number);
        editText = findViewById(R.id.editText);
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        roundImageView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        commentDetailsAdapter = new CommentDetailsAdapter(context);
        listview.setAdapter(commentDetailsAdapter);
        commentDetailsAdapter.setAdapterRefresh(this);

        if (getIntent() != null) {
            article_id = getIntent().getStringExtra("article_id");
            parent_id = getIntent().getStringExtra("parent_id");
            user_id = getIntent().getStringExtra("user_id");
            articleReview = (ArticleReview) getIntent().getSerializableExtra("ArticleReview");
            // Header views are filled once, from the serialized comment passed in the intent.
            ImageLoader.getInstance().displayImage(articleReview.getHeadphoto(), roundImageView);
            tv_name.setText(articleReview.getNickname());
            tv_time.setText(articleReview.getCreate_time());
            tv_content.setText(articleReview.getContent());
            // The count is compared as a string. For example, "3" shows 3 followed by the reply
            // suffix. "0" hides the view but keeps its space, because it uses INVISIBLE rather
            // than GONE.
            if (articleReview.getCount().equals("0")) {
                tv_Reply_number.setVisibility(View.INVISIBLE);
            } else {
                tv_Reply_number.setVisibility(View.VISIBLE);
                tv_Reply_number.setText(articleReview.getCount() + "条回复");
            }
        }

        // Runs whether or not the intent branch above ran.
        getCommentDetails();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Input of only whitespace counts as empty, so the toast shows and nothing is
                // sent. The trimmed text is what gets posted.
                if (editText.getText().toString().trim().equals("")) {
                    showToast("忘了写评论吧~");
                    break;
                }
                getAddComments(editText.getText().toString().trim());
                break;
            case R.id.roundImageView:
                // Opens the space of the header comment's author. It passes that comment's to_uid
                // as user_id, using the same extra keys as the other launches of
                // PersonalSpaceActivity in this document.
                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                intent.putExtra("hearphoto", articleReview.getHeadphoto());
                intent.putExtra("name", articleReview.getNickname());
                intent.putExtra("user_id", articleReview.getTo_uid());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Both pull callbacks are empty, so refreshFinish is never called from here. The list reloads
     * only after a successful post.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // Task id 1 is the adapter's avatar tap.
        if (taskid == 1) {
            //评论头像
            Intent intent = new Intent(context, PersonalSpaceActivity.class);
            // position indexes the adapter's current list, so it refers to the list that setData
            // last installed.
            intent.putExtra("hearphoto", commentDetailsAdapter.getList().get(position).getHeadphoto());
            intent.putExtra("name", commentDetailsAdapter.getList().get(position).getNickname());
            intent.putExtra("user_id", commentDetailsAdapter.getList().get(position).getTo_uid());
            startActivity(intent);
        }
    }

    //查看评论回复列表
    public void getCommentDetails() {
        // The task id routes the response to the matching case in onRefresh(int, Object...). The
        // shown comment's id, not the parent_id extra, selects which replies are listed.
        httpUtil = new HttpUtil(context, this, Task.CommentDetails, true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/User/getCommList");
        params.addBodyParameter("article_id", article_id);
        params.addBodyParameter("parent_id", articleReview.getId());
        Log.i("http=", "article_id=" + article_id + ",parent_id=" + articleReview.getId());
        // The response arrives later through onRefresh under Task.CommentDetails.
        httpUtil.HttpPost(params);
    }

    //添加评论
    private void getAddComments(String content) {
        // The task id routes the result to onRefresh. to_uid is the logged-in user's stored UID, or
        // an empty string when none is saved.
        httpUtil = new HttpUtil(context, this, Task.AddComments, true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/User/addComment");
        params.addBodyParameter("content", content);
        params.addBodyParameter("to_uid", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("article_id", article_id);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("parent_id", articleReview.getId());
        params.addBodyParameter("divide", parent_id);
        // The status value is fixed for every reply sent from this screen.
        params.addBodyParameter("status", "2");
        Log.i("http=", "content=" + content + ",article_id=" + article_id + ",user_id=" + user_id + ",parent_id=" + articleReview.getId() + ",divide=" + parent_id);
        // Sent as a GET, while the reply list is fetched with a POST.
        httpUtil.HttpGet(params);
    }


    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            case Task.AddComments://添加评论
                // code, msg and data are inherited fields. params carries the response code, the
                // message and the payload string in that order.
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                // The server message is toasted for every outcome, but only code "200" clears the
                // input and refreshes.
                if (code.equals("200")) {
                    editText.setText("");
                    //刷新数据
                    HideSoftKeyboardUtil.hideSoftKeyboard(context);
                    getCommentDetails();

                }
                break;
            case Task.CommentDetails://评论
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];

                if (code.equals("200")) {
                    try {
                        // data must be a JSON array. Each element is turned back into text and
                        // parsed by Gson into an ArticleReview.
                        JSONArray jsonArray = new JSONArray(data);
                        List<ArticleReview> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ArticleReview articleReview = gson.fromJson(jsonArray.get(i).toString(), ArticleReview.class);
                            list.add(articleReview);
                        }
                        // An empty array leaves the replies already shown in place. A non-empty
                        // one replaces them completely.
                        if (list.size() > 0) {
                            commentDetailsAdapter.setData(list);
                        }
                    } catch (JSONException e) {
                        // Malformed data is only printed, and the list stays as it was.
                        e.printStackTrace();
                    }
                } else {
                    // Code "201" is passed over silently. Any other non-200 code shows the server
                    // message.
                    if (!code.equals("201")) {
                        //错误
                        showToast(msg);
                    }
                }
                break;

            default:
                break;
        }
    }
}
