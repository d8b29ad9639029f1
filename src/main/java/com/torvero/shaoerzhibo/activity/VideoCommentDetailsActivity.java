/*
 * Shows one video comment with its replies and lets the user post a reply to it. initData reads
 * the "id" and "from_user" extras and calls getCommentDetails, and the response comes back through
 * onRefresh(int, Object...) under Task.VideoReplyList. That handler parses the response into
 * model, fills the header views and hands the reply list to the adapter. Submitting calls
 * getAddComments, which takes comment_id from model, and on success the details are fetched again.
 * Both the avatar click and comment_id depend on model having been loaded first.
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
import com.torvero.shaoerzhibo.adapter.VideoCommentDetailsAdapter;
import com.torvero.shaoerzhibo.bean.VideoCommentDetails;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.HideSoftKeyboardUtil;
import com.torvero.shaoerzhibo.view.MyListView;
import com.torvero.shaoerzhibo.view.RoundImageView;

import org.xutils.http.RequestParams;

//视频评论详情
public class VideoCommentDetailsActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterRefresh {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private MyListView listview;
    private RoundImageView roundImageView;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_content;
    private TextView tv_Reply_number;
    private EditText editText;
    private TextView tv_commit;
    private HttpUtil httpUtil;
    private Gson gson;
    private VideoCommentDetailsAdapter commentDetailsAdapter;
    private String article_id;
    private String parent_id;
    private String user_id;
    /**
     * Comment id taken from the "id" extra and sent as "id" on every details request, including
     * the reload after a reply.
     */
    String v_id;
    /**
     * Taken from the "from_user" extra and sent with v_id on each details request.
     */
    String from_user;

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
        tv_Reply_number = (TextView) findViewById(R.id.tv_Reply_number);
        editText = (EditText) findViewById(R.id.editText);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_commit.setOnClickListener(this);
        roundImageView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        // Registering this activity with the adapter makes row clicks come back through
        // onRefreshAdapter with a task id.
        commentDetailsAdapter = new VideoCommentDetailsAdapter(context);
        listview.setAdapter(commentDetailsAdapter);
        commentDetailsAdapter.setAdapterRefresh(this);
        v_id = getIntent().getStringExtra("id");
        from_user = getIntent().getStringExtra("from_user");
        // This runs after gson and the adapter exist, because the response handler uses both.
        getCommentDetails();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Text that is only whitespace trims to empty and counts as no comment; the same
                // trimmed text is what gets sent.
                if (editText.getText().toString().trim().equals("")) {
                    showToast("忘了写评论吧~");
                } else {
                    getAddComments(editText.getText().toString().trim());
                }
                break;
            case R.id.roundImageView:
                // model is null until the details response arrives, so tapping the avatar before
                // then does nothing.
                if (model != null) {
                    Intent spaceIntent = new Intent(context, PersonalSpaceActivity.class);
                    spaceIntent.putExtra("hearphoto", model.getHeadphoto());
                    spaceIntent.putExtra("name", model.getNickname());
                    spaceIntent.putExtra("user_id", model.getUser_id());
                    startActivity(spaceIntent);
                }

                break;
        }

    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // Only task id 1 is handled, and position indexes the adapter's current list; other ids
        // are ignored.
        switch (taskid) {
            case 1:
                Intent spaceIntent = new Intent(context, PersonalSpaceActivity.class);
                spaceIntent.putExtra("hearphoto", commentDetailsAdapter.getList().get(position).getHeadphoto());
                spaceIntent.putExtra("name", commentDetailsAdapter.getList().get(position).getNickname());
                spaceIntent.putExtra("user_id", commentDetailsAdapter.getList().get(position).getUser_id());
                startActivity(spaceIntent);
                break;
        }
    }

    /**
     * Holds the most recently parsed details; it is replaced on every successful reload and read
     * by the avatar click and by getAddComments.
     */
    VideoCommentDetails model;

    //评论详情
    public void getCommentDetails() {
        // A new HttpUtil is made per request with this activity as callback, so the result is
        // routed to onRefresh by the Task id given here.
        httpUtil = new HttpUtil(context, this, Task.VideoReplyList, true);
        RequestParams params = new RequestParams("https://www.comment-api.example/Api/User/reply_detail");
        params.addBodyParameter("id", v_id);
        params.addBodyParameter("from_user", from_user);
        Log.i("http=", "id=" + v_id + ",from_user=" + from_user);
        httpUtil.HttpPost(params);
    }

    //添加评论
    private void getAddComments(String content) {
        httpUtil = new HttpUtil(context, this, Task.VideoReply, true);
        RequestParams params = new RequestParams("https://www.comment-api.example/Api/User/reply");
        params.addBodyParameter("content", content);
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        // Without loaded details no comment_id is sent, and the reply goes out with only content
        // and user_id.
        if (model != null) {
            params.addBodyParameter("comment_id", model.getComment_id() + "");
        }
        Log.i("http=", "content=" + content + ",user_id=" + ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, "") + ",comment_id=" + (model != null ? model.getComment_id() : ""));

        // Replies are sent with GET, while the details request uses POST.
        httpUtil.HttpGet(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        // code, msg and data are inherited fields filled from params[0], params[1] and params[2]
        // in each case below.
        super.onRefresh(taskId, params);
        switch (taskId) {
            case Task.VideoReplyList://评论详情
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // "200" means success, "201" is passed over silently, and any other code shows the
                // server message.
                if (code.equals("200")) {
                    model = gson.fromJson(data, VideoCommentDetails.class);

                    if (model != null) {

                        ImageLoader.getInstance().displayImage(model.getHeadphoto(), roundImageView);
                        tv_name.setText(model.getNickname());
                        tv_time.setText(model.getCreate_time());
                        tv_content.setText(model.getContent());
                        // An empty reply list hides the count label, and INVISIBLE keeps its space
                        // in the layout; with 3 replies the label reads "3条回复".
                        if (model.getReply().size() == 0) {
                            tv_Reply_number.setVisibility(View.INVISIBLE);
                        } else {
                            tv_Reply_number.setVisibility(View.VISIBLE);
                            tv_Reply_number.setText(model.getReply().size() + "条回复");
                        }
                        // When there are no replies the adapter is left as it is.
                        if (model.getReply().size() > 0) {

                            commentDetailsAdapter.setData(model.getReply());
                        }

                    }

                } else if (code.equals("201")) {
                    //201 不提示
                } else {
                    showToast(msg);
                }
                break;
            case Task.VideoReply://回复
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];

                // The server message is shown whatever the code.
                showToast(msg);
                if (code.equals("200")) {
                    editText.setText("");
                    // Clearing the input and closing the keyboard before the reload leaves the
                    // screen ready for the next reply.
                    HideSoftKeyboardUtil.hideSoftKeyboard(context);
                    //回复成功后重新获取数据
                    getCommentDetails();

                }
                break;
        }
    }


}
