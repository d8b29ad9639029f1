/*
 * Shows one community: its header (title, image, introduction), up to three pinned articles and a
 * paged article list, and lets the user join, leave or publish. gethttp posts a page request
 * through HttpUtil, and the reply comes back into onRefresh(actionId, params) as code, message and
 * data strings, which fill the header and either replace or extend the list. Pull-down reloads
 * page 1 and pull-up asks for page + 1; page only advances once a reply arrives, through
 * askedPage. The join button's label doubles as the membership state that both the join/leave
 * toggle and the publish button read.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torvero.shaoerzhibo.Base.Refresh;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.CircleTitleAdapter;
import com.torvero.shaoerzhibo.bean.SocialContent;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.DimenUtils;
import com.torvero.shaoerzhibo.view.ImageViewTouch;
import com.torvero.shaoerzhibo.view.MyListView;

import org.xutils.http.RequestParams;

public class CircleTitleActivity extends Activity implements PullToRefreshLayout.OnRefreshListener, View.OnClickListener, Refresh {
    private PullableScrollView pullableScrollView;
    private PullToRefreshLayout pullToRefreshLayout;
    private Context context;
    private MyListView myListView;
    private CircleTitleAdapter circleTitleAdapter;
    /**
     * Last page whose reply has been applied; onLoadMore builds the next request from it.
     */
    private int page = 1;
    /**
     * Page of the request most recently sent; copied into page only when a SocialContent reply
     * arrives.
     */
    private int askedPage = 1;
    private TextView tv_add;
    private ImageViewTouch iv_fabu, iv_back;
    /**
     * Latest parsed reply, kept so the pinned-row clicks can read article ids at indices 0 to 2.
     */
    private SocialContent content;

    private TextView tv_name, tv_introduce, textview1, textview2, textview3;
    private ImageView imageview;
    private TextView tv_zhidin1, tv_zhidin2, tv_zhidin3;
    private LinearLayout ll_zhidin1, ll_zhidin2, ll_zhidin3;
    private HttpUtil httpUtil;
    /**
     * Scratch copies of the latest callback's strings, overwritten by every reply of either task.
     */
    private String code, msg, data, community_id;
    private Gson gson;
    PubDialogUtil dialogUtil;
    /**
     * Single toast reused by showToast so a new message replaces the shown text.
     */
    protected Toast mToast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, since Android rejects window feature requests
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // On Lollipop and later the layout is drawn behind transparent status and navigation bars;
        // older versions keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
            window.setNavigationBarColor(android.graphics.Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_circle_title);
        // context is read by initViews for text sizing and by initData for the adapter and dialog,
        // so it must be set first.
        context = this;
        initViews();
        initData();
    }

    protected void initViews() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
        pullableScrollView.setCanPulldown(true);
        myListView = (MyListView) findViewById(R.id.myListView);
        tv_add = (TextView) findViewById(R.id.tv_add);
        iv_fabu = (ImageViewTouch) findViewById(R.id.iv_fabu);

        tv_name = (TextView) findViewById(R.id.tv_name);
        imageview = (ImageView) findViewById(R.id.imageview);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);

        ll_zhidin1 = (LinearLayout) findViewById(R.id.ll_zhidin1);
        ll_zhidin2 = (LinearLayout) findViewById(R.id.ll_zhidin2);
        ll_zhidin3 = (LinearLayout) findViewById(R.id.ll_zhidin3);

        tv_zhidin1 = (TextView) findViewById(R.id.tv_zhidin1);
        tv_zhidin2 = (TextView) findViewById(R.id.tv_zhidin2);
        tv_zhidin3 = (TextView) findViewById(R.id.tv_zhidin3);
        iv_back = (ImageViewTouch) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_zhidin1.setOnClickListener(this);
        ll_zhidin2.setOnClickListener(this);
        ll_zhidin3.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        iv_fabu.setOnClickListener(this);
        pullToRefreshLayout.setOnRefreshListener(this);
        pullableScrollView.setCanPullup(true);
        // Converts 14sp to pixels, lets DimenUtils.getTextSize adjust it, and converts back to sp;
        // the labels below get 13sp if the result is under 14, else 14sp. For example a result of
        // 12 gives 13sp, and 16 gives 14sp.
        int textSize=DimenUtils.px2sp(context, DimenUtils.getTextSize((Activity) context,DimenUtils.sp2px(context,14)));
        tv_add.setTextSize(textSize<14?13:14);
        tv_name.setTextSize(textSize<14?13:14);
        tv_introduce.setTextSize(textSize<14?13:14);
        tv_zhidin1.setTextSize(textSize<14?13:14);
        tv_zhidin2.setTextSize(textSize<14?13:14);
        tv_zhidin3.setTextSize(textSize<14?13:14);
        textview1.setTextSize(textSize<14?13:14);
        textview2.setTextSize(textSize<14?13:14);
        textview3.setTextSize(textSize<14?13:14);
        // community_id stays null if the intent lacks the extra, and that value is sent with every
        // request and forwarded to the next screens.
        if (getIntent() != null) {
            community_id = getIntent().getStringExtra("community_id");
        }
    }

    protected void initData() {
        gson = new Gson();
        dialogUtil = new PubDialogUtil(context);
        myListView.setFocusable(false);
        circleTitleAdapter = new CircleTitleAdapter(context);
        myListView.setAdapter(circleTitleAdapter);
        // Universal Image Loader keeps loading during normal scrolling and pauses only during a
        // fling (pauseOnScroll false, pauseOnFling true).
        myListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true));
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, ContentDetailsActivity.class);
                // The click position is used directly as an index into the adapter's list.
                intent.putExtra("articl_id", circleTitleAdapter.getList().get(i).getId());
                intent.putExtra("community_id", community_id);
                startActivity(intent);
            }
        });
        // The first load asks for page 1, so its reply replaces rather than appends.
        gethttp(1);
    }

    /**
     * Records the requested page before posting; the failure callback (-1) never touches page, so
     * after a failed load-more the next pull asks for the same page again. Example: page 2 shown,
     * pull-up sends 3, it fails, page stays 2 and the next pull sends 3 again.
     */
    public void gethttp(int page) {
        askedPage = page;
        // A new HttpUtil per request; Task.SocialContent is the action id the reply arrives under
        // in onRefresh.
        httpUtil = new HttpUtil(context, this, Task.SocialContent, true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/Match/community_content");
        // The stored user id, or an empty string when none is saved.
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("community_id", community_id);
        params.addBodyParameter("page", page + "");
        Log.i("http=", "community_id=" + community_id);
        httpUtil.HttpPost(params);
    }

    /**
     * Callback from HttpUtil, dispatched on the action id; params hold code, message and data
     * strings in that order.
     */
    @Override
    public void onRefresh(int actionId, Object... params) {
        switch (actionId) {
            // Failure only stops the pull animation with FAIL; list, header and page stay as they
            // were.
            case -1:
                if (pullToRefreshLayout != null) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
                break;
            case Task.JoinCommunity:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                // A join/leave reply flips the label itself rather than reloading: data "1"
                // matches the join type sent by jiaruquanzi, and "2" matches the leave type.
                if (code.equals("200")) {
                    if (data.equals("1")) {
                        tv_add.setText("取消");
                    } else if (data.equals("2")) {
                        tv_add.setText("加入");
                    }
                }
                break;
            case Task.SocialContent:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The requested page is committed for any reply, before the code is checked.
                page = askedPage;
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    content = gson.fromJson(data, SocialContent.class);
                    tv_name.setText(content.getTitle());
                    // The image view's tag holds the last loaded image URL, so a refresh with the
                    // same image skips reloading it.
                    if (!content.getImg().equals(imageview.getTag())){
                        ImageLoader.getInstance().displayImage(content.getImg(),imageview);
                        imageview.setTag(content.getImg());
                    }
                    tv_introduce.setText(content.getIntroduce());
                    // Only 1 and 0 change the label; any other is_join value leaves it as it was.
                    if (content.getIs_join() == 1) {
                        tv_add.setText("取消");
                    } else if (content.getIs_join() == 0) {
                        tv_add.setText("加入");
                    }
                    // One pinned row per article for 1 to 3 articles; with 0 or more than 3 all
                    // three rows are hidden. For example 4 pinned articles show no rows.
                    if (content.getArticles().size() == 1) {
                        ll_zhidin1.setVisibility(View.VISIBLE);
                        ll_zhidin2.setVisibility(View.GONE);
                        ll_zhidin3.setVisibility(View.GONE);
                        textview1.setText(content.getArticles().get(0).getTitle());
                    } else if (content.getArticles().size() == 2) {
                        ll_zhidin1.setVisibility(View.VISIBLE);
                        ll_zhidin2.setVisibility(View.VISIBLE);
                        ll_zhidin3.setVisibility(View.GONE);
                        textview1.setText(content.getArticles().get(0).getTitle());
                        textview2.setText(content.getArticles().get(1).getTitle());
                    } else if (content.getArticles().size() == 3) {
                        ll_zhidin1.setVisibility(View.VISIBLE);
                        ll_zhidin2.setVisibility(View.VISIBLE);
                        ll_zhidin3.setVisibility(View.VISIBLE);
                        textview1.setText(content.getArticles().get(0).getTitle());
                        textview2.setText(content.getArticles().get(1).getTitle());
                        textview3.setText(content.getArticles().get(2).getTitle());
                    } else {
                        ll_zhidin1.setVisibility(View.GONE);
                        ll_zhidin2.setVisibility(View.GONE);
                        ll_zhidin3.setVisibility(View.GONE);
                    }
                    if (content.getArticle_detail().size() > 0) {
                        // Page 1 replaces the adapter's data; later pages append to it.
                        if (page == 1) {
                            circleTitleAdapter.setData(content.getArticle_detail());
                        } else {
                            circleTitleAdapter.addData(content.getArticle_detail());
                        }
                        // Fewer than 10 items is taken as the last page and turns pull-up off.
                        // Exactly 10 keeps it on, so the next pull may return an empty page and
                        // reach the branch below.
                        if (content.getArticle_detail().size() < 10) {
                            pullableScrollView.setCanPullup(false);
                        } else {
                            pullableScrollView.setCanPullup(true);
                        }
                    } else {
                        // An empty page keeps the current list, shows a toast and turns pull-up
                        // off.
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }
                } else {
                    // Code 201 on the first page empties the list; on later pages the loaded items
                    // stay.
                    if (code.equals("201") && page == 1) {
                        circleTitleAdapter.getList().clear();
                        circleTitleAdapter.notifyDataSetChanged();
                    }
                    showToast(msg);
                    pullableScrollView.setCanPullup(false);
                }
                break;
        }
    }


    /**
     * Pull-down always restarts from page 1, whose reply replaces the list.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Builds on the last applied page, not on the last requested one.
        gethttp(page + 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_fabu:
                // The label is the membership flag: only the joined label ("取消", the text set when
                // is_join is 1) opens ReleaseActivity, and the not-joined label shows a toast
                // instead.
                if (tv_add.getText().toString().trim().equals("取消")) {
                    Intent intent = new Intent(context, ReleaseActivity.class);
                    intent.putExtra("community_id", community_id);
                    startActivity(intent);
                } else if (tv_add.getText().toString().trim().equals("加入")) {
                    showToast("请先加入社群，才可发布文章!");
                }
                break;
            case R.id.tv_add:
                // Leaving asks for confirmation and sends type "2"; joining sends type "1" at
                // once.
                if (tv_add.getText().toString().trim().equals("取消")) {
                    dialogUtil.showDialogOnlyText("确定要退出社群?", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtil.dismiss();
                            jiaruquanzi("2");
                        }
                    }, false, "");
                } else if (tv_add.getText().toString().trim().equals("加入")) {
                    jiaruquanzi("1");
                }
                break;
            case R.id.ll_zhidin1:
                Intent zhidin1Intent = new Intent(context, ContentDetailsActivity.class);
                // The pinned rows read from content, set by the last successful reply; indices 0
                // to 2 match the rows filled in onRefresh.
                zhidin1Intent.putExtra("articl_id", content.getArticles().get(0).getId());
                zhidin1Intent.putExtra("community_id", community_id);
                startActivity(zhidin1Intent);
                break;
            case R.id.ll_zhidin2:
                Intent zhidin2Intent = new Intent(context, ContentDetailsActivity.class);
                zhidin2Intent.putExtra("articl_id", content.getArticles().get(1).getId());
                zhidin2Intent.putExtra("community_id", community_id);
                startActivity(zhidin2Intent);
                break;
            case R.id.ll_zhidin3:
                Intent zhidin3Intent = new Intent(context, ContentDetailsActivity.class);
                zhidin3Intent.putExtra("articl_id", content.getArticles().get(2).getId());
                zhidin3Intent.putExtra("community_id", community_id);
                startActivity(zhidin3Intent);
                break;
            default:
                break;
        }
    }

    /**
     * Posts a join ("1") or leave ("2") for the current user and community; the reply arrives
     * under Task.JoinCommunity. It reassigns the same httpUtil field that gethttp uses.
     */
    public void jiaruquanzi(String type) {
        httpUtil = new HttpUtil(context, this, Task.JoinCommunity, true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/Match/add_circle");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("community_id", community_id);
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }
    /**
     * Reuses one Toast, so a second message replaces the first instead of queueing behind it.
     */
    protected void showToast(String message)
    {
        if (mToast == null)
        {
            mToast = Toast.makeText(getApplicationContext(), message,Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
