/*
 * Shows popularity details for one player passed in as a PlayerInformation extra: avatar,
 * nickname, vote, gift and popularity counts, with a paged list below filled from the vote_detail
 * service. Pull-down reloads page 1 and pull-up asks for the next page. The page number is
 * committed only when a reply arrives, through askedPage. Taps on the avatar or on list rows open
 * the personal space or play detail screens.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.PopularityDetailsAdapter;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
import com.torvero.shaoerzhibo.bean.PopularVoteDetails;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.view.MyListView;
import com.torvero.shaoerzhibo.view.RoundImageView;

import org.xutils.http.RequestParams;

public class PopularityDetailsActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {

    private PullableScrollView pullableScrollView;
    private PullToRefreshLayout pullToRefreshLayout;
    private PopularityDetailsAdapter popularityDetailsAdapter;
    private MyListView mylistview;
    private HttpUtil httpUtil;
    /**
     * page is the last page whose reply was handled, while askedPage is the page of the request in
     * flight.
     */
    private int page=1;
    /**
     * Keeping askedPage apart from page means a failed request (task -1) leaves page unchanged, so
     * the next pull-up asks for the same page again.
     */
    private int askedPage=1;
    /**
     * Taken from the bean extra. Every request and both navigation actions read it, so the extra
     * must be present.
     */
    private PlayerInformation bean;
    private TextView tv_vote,tv_A_reward,tv_Popularity,tv_name;
    private RoundImageView roundImageView;
    private Gson gson;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_popularity_details;
    }

    @Override
    protected void initViews() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) findViewById(R.id.pullableScrollView);
        mylistview=findViewById(R.id.mylistview);
        tv_vote=findViewById(R.id.tv_vote);
        tv_A_reward=findViewById(R.id.tv_A_reward);
        tv_Popularity=findViewById(R.id.tv_Popularity);
        roundImageView=findViewById(R.id.roundImageView);
        tv_name=findViewById(R.id.tv_name);
        pullToRefreshLayout.setOnRefreshListener(this);
        pullableScrollView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        // Keeps the embedded list from taking focus inside the scroll view.
        mylistview.setFocusable(false);
        gson=new Gson();
        pullableScrollView.smoothScrollTo(0,20);
        popularityDetailsAdapter=new PopularityDetailsAdapter(context);
        mylistview.setAdapter(popularityDetailsAdapter);
        popularityDetailsAdapter.setAdapterRefresh(this);
        if (getIntent()!=null){
            bean= (PlayerInformation) getIntent().getSerializableExtra("bean");
        }
        // The header shows the player from the extra at once, before any reply.
        ImageLoader.getInstance().displayImage(bean.getHeadphoto().getHeadphoto(),roundImageView);
        tv_name.setText(bean.getHeadphoto().getNickname());
        roundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent spaceIntent = new Intent(context, PersonalSpaceActivity.class);
                spaceIntent.putExtra("hearphoto",bean.getHeadphoto().getHeadphoto());
                spaceIntent.putExtra("name",bean.getHeadphoto().getNickname());
                spaceIntent.putExtra("user_id",bean.getUser_id());

                startActivity(spaceIntent);
            }
        });
        gethttp(1);
    }
    private void gethttp(int page){
        // Recorded so the reply handler knows which page the reply answers.
        askedPage = page;
        httpUtil = new HttpUtil(context,PopularityDetailsActivity.this,Task.PopularVoteDetails,true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/Match/vote_detail");
        params.addBodyParameter("entry_id",bean.getId());
        params.addBodyParameter("user_id",bean.getUser_id());
        params.addBodyParameter("class_id",bean.getClass_id());

        params.addBodyParameter("items_id",bean.getItems_id());

        params.addBodyParameter("page",page+"");
        Log.i("http=","entry_id="+bean.getId()+",user_id="+bean.getUser_id()+",class_id="+bean.getClass_id()+
                ",items_id="+bean.getItems_id());
        httpUtil.HttpPost(params);
    }
    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            // -1 closes the pull layout as failed and leaves page untouched, because askedPage is
            // not copied.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.PopularVoteDetails:
                code= (String) params[0];
                msg= (String) params[1];
                data= (String) params[2];
                // The requested page is committed here, before the code check, so a non-200 reply
                // also moves page forward.
                page = askedPage;
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if(code.equals("200")){
                    PopularVoteDetails popularVoteDetails = gson.fromJson(data, PopularVoteDetails.class);

                    tv_vote.setText(popularVoteDetails.getNow_user().getVote());
                    tv_A_reward.setText(popularVoteDetails.getNow_user().getGift());
                    // popular is turned into text by string concatenation before display; the
                    // counts are refreshed on every page, not only page 1.
                    tv_Popularity.setText(popularVoteDetails.getNow_user().getPopular()+"");
                    if(popularVoteDetails.getNow_user().getList().size()>0){
                        // Page 1 replaces the rows and later pages append. A page with fewer than
                        // 10 rows turns pull-up off: 7 rows ends paging, while 10 keeps it on.
                        if(page==1){
                            popularityDetailsAdapter.setData(popularVoteDetails.getNow_user().getList());
                        }else {
                            popularityDetailsAdapter.addData(popularVoteDetails.getNow_user().getList());
                        }
                        if(popularVoteDetails.getNow_user().getList().size()<10){
                            pullableScrollView.setCanPullup(false);
                        }else{
                            pullableScrollView.setCanPullup(true);
                        }
                    }else{
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }
                }else{
                    // A non-200 reply keeps the rows already shown and stops load-more.
                    showToast(msg);
                    pullableScrollView.setCanPullup(false);
                }
                break;

        }
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(page+1);
    }

    /**
     * Code 10 opens play details for the player in the header whatever the position. Code 11 opens
     * the personal space of the user behind the row at position. Other codes do nothing.
     */
    @Override
    public void onRefreshAdapter(int position, int taskid) {
        if(taskid==10){
            Intent playDetailsIntent = new Intent(context, MyPlayTheDetailsActivity.class);
            playDetailsIntent.putExtra("user_id",bean.getUser_id());
            playDetailsIntent.putExtra("player_id",bean.getId());
            playDetailsIntent.putExtra("class_id",bean.getClass_id());
            playDetailsIntent.putExtra("hearphoto",bean.getHeadphoto());
            startActivity(playDetailsIntent);

        }else if(taskid==11){
            Intent spaceIntent = new Intent(context, PersonalSpaceActivity.class);
            spaceIntent.putExtra("hearphoto",popularityDetailsAdapter.getList().get(position).getUser().getHeadphoto());
            spaceIntent.putExtra("name", popularityDetailsAdapter.getList().get(position).getUser().getNickname());
            spaceIntent.putExtra("user_id", popularityDetailsAdapter.getList().get(position).getUser().getId());
            startActivity(spaceIntent);
        }

    }

}
