/*
 * Shows a paged list of red-bean gift records for one user, player and class, under a header with
 * an avatar, a nickname and a total. initData reads the ids from the launching Intent, sets up the
 * adapter and the header, then requests page 1. Pull-down and pull-up both go through gethttp,
 * which stores the requested page in the page field before posting. The reply comes back through
 * onRefresh(int, Object...), which reads that same field to choose between replacing and appending
 * rows, and uses the row count to decide whether more pull-ups are allowed.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.PlayTheDetailsAdapter;
import com.torvero.shaoerzhibo.bean.PlayDetails;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.view.MyListView;
import com.torvero.shaoerzhibo.view.RoundImageView;

import org.xutils.http.RequestParams;

/**
 * 打赏详情
 */
public class MyPlayTheDetailsActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private MyListView mylistview;
    private RoundImageView roundImageView;
    private TextView tv_name;
    private TextView tv_redbean_number;
    /**
     * Last requested page, starting at 1. gethttp sets it before each request and the reply
     * handler reads it, so page 1 replaces the list and any other page appends to it.
     */
    private int page=1;
    private PlayTheDetailsAdapter playTheDetailsAdapter;
    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * These ids are sent with every request. player_id and class_id come only from the Intent, so
     * they are null when the extras are absent.
     */
    private String user_id, player_id, class_id;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_play_the_details;
    }

    @Override
    protected void initViews() {
        pullToRefreshLayout=(PullToRefreshLayout)findViewById(R.id.pullToRefreshLayout);
        pullableScrollView=(PullableScrollView)findViewById(R.id.pullableScrollView);
        mylistview=(MyListView)findViewById(R.id.mylistview);
        roundImageView=(RoundImageView)findViewById(R.id.roundImageView);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_redbean_number=(TextView)findViewById(R.id.tv_redbean_number);


        pullToRefreshLayout.setOnRefreshListener(this);
        // Both directions start enabled. The reply handler turns pull-up off once a short or empty
        // page arrives.
        pullableScrollView.setCanPullup(true);
        pullableScrollView.setCanPulldown(true);

    }

    @Override
    protected void initData() {

        gson=new Gson();
        user_id=getIntent().getStringExtra("user_id");
        // Without a user_id extra, falls back to the logged-in user's stored id, or to an empty
        // string when none is stored.
        if (user_id==null){
            user_id=ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,"");
        }
        player_id=getIntent().getStringExtra("player_id");
        class_id=getIntent().getStringExtra("class_id");
        pullableScrollView.smoothScrollTo(0,20);
        playTheDetailsAdapter = new PlayTheDetailsAdapter(context);
        mylistview.setAdapter(playTheDetailsAdapter);
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(context,RedBeansDetailsActivity.class);
                intent.putExtra("user_id",user_id);
                // Position indexes the adapter's list directly, so the tapped row's user id is
                // what gets passed on as from_id.
                intent.putExtra("from_id",playTheDetailsAdapter.getList().get(position).getUser().getId());
                startActivity(intent);

            }
        });
        PlayerInformation.HeadphotoBean hearphoto=(PlayerInformation.HeadphotoBean)getIntent().getSerializableExtra("hearphoto");
        // When no hearphoto extra was passed, the header shows the stored avatar and nickname
        // instead.
        if (hearphoto!=null){
            ImageLoader.getInstance().displayImage(hearphoto.getHeadphoto(),roundImageView);
            tv_name.setText(hearphoto.getNickname());
        }else{
            ImageLoader.getInstance().displayImage(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.HEADPHOTO,""),roundImageView);
            tv_name.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME,""));
        }
        gethttp(1);
    }

    @Override
    protected void setActionBarDetail() {

    }
    private void gethttp(int page){
        this.page=page;
        // A new HttpUtil is built for each request, carrying the task tag that onRefresh switches
        // on.
        httpUtil = new HttpUtil(context, MyPlayTheDetailsActivity.this, Task.JuvenileRedPlayDetails, true);
        RequestParams params = new RequestParams("https://www.app-server.example/Api/Match/gift_detail");
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("player_id", player_id);
        params.addBodyParameter("class_id", class_id);
        params.addBodyParameter("page", page+"");
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Increments page before requesting, so the reply is appended. For example, after pages 1
        // and 2 have loaded, this asks for page 3.
        gethttp(++page);
    }
    @Override
    public void onRefresh(int tag, Object... values) {
        super.onRefresh(tag, values);
        switch (tag){
            case Task.JuvenileRedPlayDetails:
                code = (String) values[0];
                msg = (String) values[1];
                data = (String) values[2];
                // The indicator is closed as succeeded for every reply under this tag, including
                // non-200 codes.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")){
                    PlayDetails playDetails = gson.fromJson(data, PlayDetails.class);

                    // A missing total is shown as 0 instead of leaving the previous text in place.
                    if(playDetails.getAll()==null){
                        tv_redbean_number.setText("0");
                    }else{
                        tv_redbean_number.setText(playDetails.getAll());
                    }

                    if(playDetails.getResult().size()>0){
                        if (page==1){
                            playTheDetailsAdapter.setData(playDetails.getResult());
                        }else{
                            playTheDetailsAdapter.addData(playDetails.getResult());
                        }
                        // A page shorter than 10 rows is treated as the last. Page 2 returning 7
                        // rows is appended and pull-up is disabled. Exactly 10 rows keeps pull-up
                        // on, so a final full page costs one more request that comes back empty.
                        if (playDetails.getResult().size()<10){
                            pullableScrollView.setCanPullup(false);
                        }else{
                            pullableScrollView.setCanPullup(true);
                        }

                    }else{
                        // An empty page leaves the current rows untouched, even on page 1, and
                        // stops further pull-ups.
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);

                    }
                }else{
                    showToast(msg);
                    pullableScrollView.setCanPullup(false);
                }
                break;
            case -1:
                // Only the indicator is marked failed; the rows and the pull-up state stay as they
                // were.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
        }
    }
}
