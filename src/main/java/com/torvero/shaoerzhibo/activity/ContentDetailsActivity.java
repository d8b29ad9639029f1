/*
 * Shows one community article with its author, images and a pageable comment list, and lets the
 * user follow or unfollow the author, like or unlike, comment and share. Every server call builds
 * a fresh HttpUtil with a Task id and this activity as callback. All replies come back through
 * onRefresh(int, Object...), which branches on that id. Each resume reloads the article details,
 * and a successful details reply then loads comment page 1. The page, user_id, type and details
 * fields carry state from the click handlers and requests to the reply branches.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.ContentDetailsAdapter;
import com.torvero.shaoerzhibo.adapter.ContentDetailsGridViewAdapter;
import com.torvero.shaoerzhibo.bean.ArticleDetails;
import com.torvero.shaoerzhibo.bean.ArticleReview;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.HideSoftKeyboardUtil;
import com.torvero.shaoerzhibo.view.MyGridView;
import com.torvero.shaoerzhibo.view.MyListView;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

/**
 * Serves as the page-loading listener of the pull layout, the click listener for the header views,
 * and the AdapterRefresh callback for clicks on the author avatar inside a comment row.
 */
public class ContentDetailsActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,View.OnClickListener,AdapterRefresh {

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private MyListView myListView;
    private MyGridView myGridView;
    private ContentDetailsGridViewAdapter contentDetailsGridViewAdapter;
    private ContentDetailsAdapter contentDetailsAdapter;
    private EditText edittext;
    private PubDialogUtil dialogUtil;
    private TextView tv_title,tv_name,tv_matchname,tv_content,tv_follow,tv_time;
    private RoundImageView roundImageView;
    private ImageView iv_huifu,iv_dianzan,iv_fenxiang;
    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * Comment page number, starting at 1. getArticleReview stores it and onLoadMore advances it,
     * so the ArticleReview branch can tell a first page from a later one.
     */
    private int page = 1;
    private String articl_id,community_id;
    /**
     * user_id holds the article author's id and stays null until a details reply arrives. type
     * holds the last follow request, "1" or "2", so the IsFollow reply knows which label to show.
     */
    private String user_id,type="";
    /**
     * Stays null until the first successful details reply, which is why the avatar and like
     * handlers check it before use.
     */
    private ArticleDetails details;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_content_details;
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected void initViews() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
        myListView = (MyListView) findViewById(R.id.myListView);
        myGridView = (MyGridView) findViewById(R.id.myGridView);
        edittext = (EditText) findViewById(R.id.edittext);
        tv_title = (TextView) findViewById(R.id.tv_title);
        roundImageView = (RoundImageView) findViewById(R.id.roundImageView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_matchname = (TextView) findViewById(R.id.tv_matchname);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        iv_huifu = (ImageView) findViewById(R.id.iv_huifu);
        iv_dianzan = (ImageView) findViewById(R.id.iv_dianzan);
        iv_fenxiang = (ImageView) findViewById(R.id.iv_fenxiang);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_follow.setOnClickListener(this);
        iv_huifu.setOnClickListener(this);
        iv_dianzan.setOnClickListener(this);
        iv_fenxiang.setOnClickListener(this);
        roundImageView.setOnClickListener(this);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Loading more is allowed at the start; after each comment reply, the size of the returned
        // page decides whether it stays allowed.
        pullableScrollView.setCanPullup(true);
        if (getIntent()!=null){
            // Both ids come from the launching intent and are sent as-is in every request, so a
            // missing extra is posted as null.
            articl_id = getIntent().getStringExtra("articl_id");
            community_id = getIntent().getStringExtra("community_id");
        }
    }

    @Override
    protected void initData() {
        dialogUtil = new PubDialogUtil(context);
        gson = new Gson();
        myListView.setFocusable(false);
        contentDetailsGridViewAdapter = new ContentDetailsGridViewAdapter(context);
        myGridView.setAdapter(contentDetailsGridViewAdapter);
        contentDetailsAdapter = new ContentDetailsAdapter(context);
        contentDetailsAdapter.setAdapterRefresh(this);
        myListView.setAdapter(contentDetailsAdapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the thread for the tapped comment and passes that comment's id as
                // parent_id. The cast requires ArticleReview items to be Serializable, or it
                // throws ClassCastException.
                Intent intent = new Intent(context, CommentDetailsActivity.class);
                intent.putExtra("article_id",articl_id);
                intent.putExtra("parent_id",contentDetailsAdapter.getList().get(i).getId());
                intent.putExtra("user_id",user_id);
                intent.putExtra("ArticleReview",(Serializable)contentDetailsAdapter.getList().get(i));
                startActivity(intent);
            }
        });
        /*
        * 浏览量++*
        * */
        Liulan();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the comment thread or a personal space page
        // refreshes the details, the like and follow state, and comment page 1.
        getArticleDetails();
    }

    /**
     * 获取文章详情
     */
    private void getArticleDetails(){
        // Each request replaces the shared httpUtil field. The Task id passed here is what routes
        // the reply to the matching case in onRefresh.
        httpUtil = new HttpUtil(context, this, Task.ArticleDetails, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/Match/articl_detail");
        params.addBodyParameter("articl_id",articl_id);
        // Sends the current user's stored UID, or an empty string if none is stored. The reply's
        // follow and is_click values are read against it.
        params.addBodyParameter("to_id",ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
        httpUtil.HttpPost(params);
    }

    /**
     * 获取评论
     * @param page
     */
    private void getArticleReview(int page){
        // The page is saved before the request goes out, because the reply branch reads this field
        // to decide between replacing and appending rows.
        this.page = page;
        httpUtil = new HttpUtil(context, this, Task.ArticleReview, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/User/comment_list");
        params.addBodyParameter("article_id",articl_id);
        params.addBodyParameter("page",page+"");
        httpUtil.HttpPost(params);
        Log.i("http=","article_id="+articl_id+",page="+page);
    }

    /**
     * 添加评论
     */
    private void getAddComments(String content){
        httpUtil = new HttpUtil(context, this, Task.AddComments, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/User/addComment");
        params.addBodyParameter("content",content);
        // to_uid is the current user and user_id is the article author. Until details have loaded,
        // user_id is still null.
        params.addBodyParameter("to_uid",ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
        params.addBodyParameter("article_id",articl_id);
        params.addBodyParameter("user_id",user_id);
        // Uses a fixed parent_id of "0", while replies opened from a list row pass that comment's
        // id as parent_id.
        params.addBodyParameter("parent_id","0");
        params.addBodyParameter("status","1");
        Log.i("http=","content="+content+",article_id="+articl_id+",user_id="+user_id);
        // This request is sent with HttpGet, while the others in this class use HttpPost.
        httpUtil.HttpGet(params);
    }

    /**
     * 关注或取消关注
     * type=1 关注
     * type=2 取消关注
     */
    private void getfollow(String type){
        // Stored before sending, because the reply carries no indication of which action was
        // requested.
        this.type=type;
        httpUtil = new HttpUtil(context, this, Task.IsFollow, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/User/cancel_and__follow");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("to_id",user_id);
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }

    /**
     * 文章点赞
     */
    private void getFabulous(){
        httpUtil = new HttpUtil(context, this, Task.ArticlePointPraise, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/User/ArticleClick");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("article_id",articl_id);
        // c_id is the community id taken from the launching intent.
        params.addBodyParameter("c_id",community_id);
        Log.i("http=","article_id="+articl_id+",c_id="+community_id+",user_id="+ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }

    /**
     * 取消点赞
     */
    private void getCancelPraise(){
        httpUtil = new HttpUtil(context, this, Task.CancelPraise, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/User/CncelClick");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("article_id",articl_id);
        params.addBodyParameter("c_id",community_id);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            case Task.ArticleDetails:
                // Every reply branch reads params in the same order: index 0 is the status code
                // string, 1 the message and 2 the data JSON. They go into the inherited code, msg
                // and data fields.
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")){
                    // Comments are requested only after a successful details reply, so the list
                    // always refreshes together with the header.
                    getArticleReview(1);
                    details = gson.fromJson(data,ArticleDetails.class);
                    tv_title.setText(details.getTitle());
                    ImageLoader.getInstance().displayImage(details.getUser().getHeadphoto(), roundImageView);
                    tv_name.setText(details.getUser().getNickname());
                    // A non-empty match name is shown wrapped in 《》, for example "Spring" becomes
                    // "《Spring》". An empty one hides the view.
                    if (!details.getMatch().equals("")){
                        tv_matchname.setVisibility(View.VISIBLE);
                        tv_matchname.setText("《"+details.getMatch()+"》");
                    }else {
                        tv_matchname.setVisibility(View.GONE);
                    }
                    tv_content.setText(details.getContent());
                    tv_time.setText(details.getCreate_time());
                    // Saved here because posting comments, follow requests and list-row clicks all
                    // send this id.
                    user_id = details.getUser_id();
                    // The follow button is made visible only when the author is not the current
                    // user.
                    if (!details.getUser_id().equals(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""))){
                        tv_follow.setVisibility(View.VISIBLE);
                    }
                    // A follow value of 1 shows the unfollow label and 0 shows the follow label.
                    // Any other value leaves the text unchanged.
                    if (details.getFollow()==1){
                        tv_follow.setText("取消关注");
                    }else if (details.getFollow()==0){
                        tv_follow.setText("关注");
                    }
                    // An is_click of 1 shows the liked icon; any other value shows the unliked
                    // icon.
                    if (details.getIs_click()==1){
                        iv_dianzan.setImageResource(R.mipmap.wenzhangdianzan);
                    }else {
                        iv_dianzan.setImageResource(R.mipmap.wenzhangdianzan1);
                    }
                    List<String> strings = new ArrayList<>();
                    for (int i=0;i<details.getImg().size();i++){
                        strings.add(details.getImg().get(i));
                    }
                    contentDetailsGridViewAdapter.setData(strings);
                }else {
                    showToast(msg);
                }
                break;


            case Task.ArticleReview:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The pull layout is told it succeeded for every reply that reaches this branch,
                // even one with an error code, so its loading indicator always stops.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")){
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        List<ArticleReview> list = new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            ArticleReview bean = gson.fromJson(jsonArray.get(i).toString(),ArticleReview.class);
                            list.add(bean);
                        }
                        // Replaces rows on page 1 and appends them on later pages. A page with
                        // fewer than 10 rows is taken as the last one: if page 2 returns 7 rows,
                        // they are appended and loading more is turned off. A page of exactly 10
                        // keeps it on.
                        if (list.size()>0){
                            if (page==1){
                                contentDetailsAdapter.setData(list);
                            }else {
                                contentDetailsAdapter.addData(list);
                            }
                            if (list.size()<10){
                                pullableScrollView.setCanPullup(false);
                            }else {
                                pullableScrollView.setCanPullup(true);
                            }
                        }else {
                            pullableScrollView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        pullableScrollView.setCanPullup(false);
                    }
                }else {
                    // Code 201 is handled without a toast. On page 1 it empties the list. On a
                    // later page it only stops further loading and keeps the rows already shown.
                    if (page==1&&code.equals("201")){
                        contentDetailsAdapter.getList().clear();
                        contentDetailsAdapter.notifyDataSetChanged();
                    }
                    if (!code.equals("201")){
                        showToast(msg);
                    }
                    pullableScrollView.setCanPullup(false);
                }
                break;


            case Task.AddComments:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The server message is toasted for both success and failure.
                showToast(msg);
                if (code.equals("200")) {
                    edittext.setText("");
                    HideSoftKeyboardUtil.hideSoftKeyboard(context);
                    // On success the input is cleared, the keyboard is hidden and page 1 is
                    // reloaded so the new comment appears.
                    getArticleReview(1);
                }
                break;


            case Task.IsFollow:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                if (code.equals("200")) {
                    if (type.equals("1")) {
                        tv_follow.setText("取消关注");
                    }else if (type.equals("2")){
                        tv_follow.setText("关注");
                    }
                }
                break;


            case Task.ArticlePointPraise:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                if (code.equals("200")) {
                   // The local is_click is updated as well, because the like button's next tap
                   // reads it to choose between liking and unliking.
                   iv_dianzan.setImageResource(R.mipmap.wenzhangdianzan);
                    details.setIs_click(1);
                }
                break;


            case Task.CancelPraise:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                if (code.equals("200")) {
                    iv_dianzan.setImageResource(R.mipmap.wenzhangdianzan1);
                    details.setIs_click(0);
                }
                break;
            case Task.ArticleBrowsing:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The browse-count reply is read but nothing is done with it.
                break;
            case -1:
                // Task id -1 is treated as a failed request, and only the pull layout's failure
                // state is shown.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
        }

    }

    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // Only taskid 1 is handled: it opens the personal space of the comment's author,
        // identified by the row's to_uid.
        if (taskid==1){
            Intent intent = new Intent(context, PersonalSpaceActivity.class);
            intent.putExtra("hearphoto",contentDetailsAdapter.getList().get(position).getHeadphoto());
            intent.putExtra("name",contentDetailsAdapter.getList().get(position).getNickname());
            intent.putExtra("user_id",contentDetailsAdapter.getList().get(position).getTo_uid());
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pulling down always starts again from comment page 1.
        getArticleReview(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The page is advanced before the call, and getArticleReview stores the same value again.
        // If the request fails, page stays advanced.
        getArticleReview(++page);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.roundImageView://跳转个人空间
                if (details!=null){
                    Intent intent = new Intent(context, PersonalSpaceActivity.class);
                    intent.putExtra("hearphoto",details.getUser().getHeadphoto());
                    intent.putExtra("name",details.getUser().getNickname());
                    intent.putExtra("user_id",details.getUser_id());
                    startActivity(intent);
                }
                break;
            case R.id.tv_follow:
                // The action is chosen by the button's current label. "关注" sends a follow request;
                // any other text asks for confirmation and then sends an unfollow.
                if (tv_follow.getText().toString().trim().equals("关注")){
                    getfollow("1");
                }else {
                    dialogUtil.showDialogOnlyText("确定要取消关注:"+tv_name.getText().toString().trim(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogUtil.dismiss();
                            getfollow("2");
                        }
                    }, false, "");
                };
                break;
            case R.id.iv_huifu:
                // Input that is empty after trimming shows a reminder toast. Otherwise the trimmed
                // text is posted.
                if (edittext.getText().toString().trim().equals("")){
                    showToast("忘了写评论吧~");
                }else {
                    getAddComments(edittext.getText().toString().trim());
                }
                break;
            case R.id.iv_dianzan://点赞
                // Taps before the details have loaded are ignored, because the like state is
                // unknown until then.
                if (details==null){
                    break;
                }
                // An is_click of 0 sends a like and any other value sends an unlike. The reply
                // branches then flip both the icon and the stored value.
                if (details.getIs_click()==0){
                    getFabulous();
                }else {
                    getCancelPraise();
                }
                break;
            case R.id.iv_fenxiang:
                SharePopActivity.startActivity(context,"","","","");
                break;
        }
    }
    /**
     * 浏览++
     * */
    private void Liulan(){
        httpUtil = new HttpUtil(context, this, Task.ArticleBrowsing, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/User/ArticleBrowseSetinc");
        params.addBodyParameter("article_id",articl_id);
        httpUtil.HttpPost(params);
    }
}
