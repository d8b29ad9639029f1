/*
 * Shows a paged feed of local live broadcasts, selfie videos and articles for a chosen area, with
 * pull-down to reload and pull-up to fetch the next page. Every load goes through gethttp, which
 * stores the area id and page, posts the request, and leaves onRefresh(int, Object...) to parse
 * the JSON answer into HomeLocal items that replace or extend the adapter's list. The first page
 * is fetched once, by initData or lazyLoad, whichever runs first with its flags set. After that,
 * pull gestures and the address picker's result trigger the reloads, and tapping an item opens a
 * screen chosen by its play value.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.MainActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.AddressSelectionActivity;
import com.torvero.shaoerzhibo.activity.ContentDetailsActivity;
import com.torvero.shaoerzhibo.activity.LifePatActivity;
import com.torvero.shaoerzhibo.activity.WatchDirectSeedingActivity;
import com.torvero.shaoerzhibo.adapter.HomeLocalAdapter;
import com.torvero.shaoerzhibo.bean.HomeArticle;
import com.torvero.shaoerzhibo.bean.HomeDirectSeeding;
import com.torvero.shaoerzhibo.bean.HomeLocal;
import com.torvero.shaoerzhibo.bean.LocalBroadcast;
import com.torvero.shaoerzhibo.bean.LocalSelf;
import com.torvero.shaoerzhibo.bean.Selfie;
import com.torvero.shaoerzhibo.bean.SortModel;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableScrollView;
import com.torvero.shaoerzhibo.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Feed of local items of three kinds, told apart by the "play" field. Requests go through HttpUtil
 * with a task id, Task.HomeLocal for the list and Task.GetAddressid for the address lookup, and
 * the answer comes back to onRefresh(int, Object...) under that id.
 */
public class HomeLocalFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableScrollView pullableScrollView;
    private MyListView mylistview;
    /**
     * True until the first gethttp call, so the initial page is requested at most once even though
     * both initData and lazyLoad can try.
     */
    private boolean isstart = true;
    /**
     * Last page requested; the answer handler reads it to decide whether to replace the list (page
     * 1) or append to it.
     */
    private int page = 1;
    /**
     * A new HttpUtil is made for each request, so this holds only the most recent one.
     */
    private HttpUtil httpUtil;
    private RelativeLayout rl_address;
    private HomeLocalAdapter homeLocalAdapter;
    private Gson gson;
    /**
     * Starting area id, used until gethttp stores another one; pull-down and pull-up both resend
     * whatever value is held here.
     */
    private String cityid = "4217";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id is set before the base onCreateView runs.
        setViewLayoutId(R.layout.fragment_home_local);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) baseV.findViewById(R.id.pullToRefreshLayout);
        pullableScrollView = (PullableScrollView) baseV.findViewById(R.id.pullableScrollView);
        mylistview = (MyListView) baseV.findViewById(R.id.mylistview);
        rl_address = (RelativeLayout) baseV.findViewById(R.id.rl_address);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down is enabled from the start; pull-up stays off until a full page has arrived.
        pullableScrollView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        mylistview.setFocusable(false);
        pullableScrollView.smoothScrollTo(0, 20);
        // 设置滑动暂停加载图片
        mylistview.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                .getInstance(), false, true));
        // 为ListView绑定适配器
        homeLocalAdapter = new HomeLocalAdapter(fActivity);
        mylistview.setAdapter(homeLocalAdapter);
        // 点击地址
        rl_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(fActivity, AddressSelectionActivity.class);
                // Request code 10 is matched in onActivityResult, which reloads the feed for the
                // picked area.
                startActivityForResult(intent, 10);
            }
        });
        //点击
        mylistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //接口Play参数，2是直播，3是自拍视频，4是文章
                if ( homeLocalAdapter.getList().get(position).getPlay() ==2){
                    // A live item is turned into a HomeDirectSeeding.DataBean with the
                    // LocalBroadcast fields copied across, since the watch screen reads its data
                    // from the "bean" extra.
                    Intent intent = new Intent(fActivity, WatchDirectSeedingActivity.class);
                    HomeDirectSeeding.DataBean data=new HomeDirectSeeding.DataBean();
                    data.setUser_id(homeLocalAdapter.getList().get(position).getLocalBroadcast().getUser_id());
                    data.setType(homeLocalAdapter.getList().get(position).getLocalBroadcast().getType());
                    data.setHeadphoto(homeLocalAdapter.getList().get(position).getLocalBroadcast().getHeadphoto());
                    data.setNickname(homeLocalAdapter.getList().get(position).getLocalBroadcast().getNickname());
                    data.setRoom_id(homeLocalAdapter.getList().get(position).getLocalBroadcast().getRoom_id());
                    data.setNeed_time(homeLocalAdapter.getList().get(position).getLocalBroadcast().getNeed_time());
                    Log.i("lsw","type1==="+data.getType());
                    Log.i("lsw","type2==="+ homeLocalAdapter.getList().get(position).getLocalBroadcast().getType());
                    intent.putExtra("bean", data);
                    startActivity(intent);
                }else   if ( homeLocalAdapter.getList().get(position).getPlay() ==3){
                    // A selfie item copies the LocalSelf fields into a Selfie bean for the player
                    // screen.
                    Intent intent = new Intent(fActivity, LifePatActivity.class);
                    Selfie selfie=new Selfie();
                    selfie.setNickname( homeLocalAdapter.getList().get(position).getLocalSelf().getNickname());
                    selfie.setHeadphoto( homeLocalAdapter.getList().get(position).getLocalSelf().getHeadphoto());
                    selfie.setType( homeLocalAdapter.getList().get(position).getLocalSelf().getType());
                    selfie.setImage_url( homeLocalAdapter.getList().get(position).getLocalSelf().getImage_url());
                    selfie.setUser_id( homeLocalAdapter.getList().get(position).getLocalSelf().getUser_id());
                    selfie.setVideoid( homeLocalAdapter.getList().get(position).getLocalSelf().getVideoid());
                    selfie.setDuration( homeLocalAdapter.getList().get(position).getLocalSelf().getDuration());
                    intent.putExtra("bean",selfie);
                    startActivity(intent);
                }else   if ( homeLocalAdapter.getList().get(position).getPlay() ==4){
                    // An article item only needs its id and community id; the details screen takes
                    // them as separate extras. Items with any other play value do nothing on tap.
                    Intent intent = new Intent(fActivity, ContentDetailsActivity.class);
                    intent.putExtra("articl_id", homeLocalAdapter.getList().get(position).getHomeArticle().getId());
                    intent.putExtra("community_id", homeLocalAdapter.getList().get(position).getHomeArticle().getCid());
                    startActivity(intent);
                }


            }
        });
        // isVisible is inherited; if the fragment is not visible yet, lazyLoad makes the first
        // request instead.
        if (isVisible && isstart) {
            gethttp(MainActivity.CityId, 1);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // isinit is inherited; this covers the case where the fragment becomes visible after
        // initData has run.
        if (isstart && isinit) {
            gethttp(MainActivity.CityId, 1);
        }
    }

    /**
     * Posts a city name under Task.GetAddressid, so the answer lands in that case of
     * onRefresh(int, Object...).
     */
    private void GetAddressid(String CityName) {
        httpUtil = new HttpUtil(fActivity, this, Task.GetAddressid, true);
        RequestParams params = new RequestParams("https://www.app.example/Api/User/getAddressID");
        params.addBodyParameter("CityName", CityName);
        httpUtil.HttpPost(params);
    }

    /**
     * Storing cityid and page here lets later pulls repeat the same area and lets the answer
     * handler know which page it is handling.
     */
    public void gethttp(String cityid,int page) {
        this.cityid=cityid;
        this.page=page;
        httpUtil = new HttpUtil(fActivity, this, Task.HomeLocal, true);
        RequestParams params = new RequestParams("https://www.app.example/Api/User/localhost_lists");
        params.addBodyParameter("address_id", cityid);
        params.addBodyParameter("page", page+"");
        Log.i("http=","cityid="+cityid);
        httpUtil.HttpPost(params);
        // Cleared after the first request, so initData and lazyLoad never load again; later loads
        // come only from the calls in this class.
        isstart = false;
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // Task -1 ends the pull as failed; answers to Task.HomeLocal end it as succeeded.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.GetAddressid:
                // The answer arrives as code, message and data strings, stored in inherited
                // fields.
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if (code.equals("200")) {
                }
                break;
            case Task.HomeLocal:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The pull is ended as succeeded before the code is checked, so an error answer
                // still closes the pull without the failed state.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {//请求成功
                    JSONArray jsonArray = null;
                    try {
                        // data must be a JSON array; each element holds an int "play" and a "list"
                        // whose JSON text is parsed by Gson into the type that matches play.
                        jsonArray = new JSONArray(data);
                        List<HomeLocal> homeLocals = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HomeLocal homeLocal = new HomeLocal();
                            JSONObject json = new JSONObject(jsonArray.get(i).toString());
                            int play = json.getInt("play");
                            String list = json.getString("list");
                            homeLocal.setPlay(play);
                            // play 2, 3 and 4 fill exactly one of the three beans; any other value
                            // leaves all three unset, but the item is still added.
                            if (play == 2) {
                                LocalBroadcast localBroadcast = gson.fromJson(list, LocalBroadcast.class);
                                homeLocal.setLocalBroadcast(localBroadcast);
                            } else if (play == 3) {
                                LocalSelf localSelf = gson.fromJson(list, LocalSelf.class);
                                homeLocal.setLocalSelf(localSelf);
                            } else if (play == 4) {
                                HomeArticle homeArticle = gson.fromJson(list, HomeArticle.class);
                                homeLocal.setHomeArticle(homeArticle);
                            }

                            homeLocals.add(homeLocal);
                        }


                        // An empty array is treated as the end of the feed.
                        if (homeLocals.size() > 0) {
                            if (page == 1) {
                                homeLocalAdapter.setData(homeLocals);
                            } else {
                                homeLocalAdapter.addData(homeLocals);
                            }
                            // Pages are assumed to hold 10 items. For example, page 1 with 10
                            // items keeps pull-up on; page 2 with 4 items turns it off because no
                            // further page is expected.
                            if (homeLocals.size() < 10) {
                                pullableScrollView.setCanPullup(false);
                            } else {
                                pullableScrollView.setCanPullup(true);
                            }
                        } else {
                            showToast("没有更多数据了");
                            pullableScrollView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("没有更多数据了");
                        pullableScrollView.setCanPullup(false);
                    }


                } else {//请求出错，没有数据
                    // On a failed first page the old items are cleared so another area's feed is
                    // not left on screen; on later pages the items already loaded are kept.
                    if (page == 1) {
                        homeLocalAdapter.getList().clear();
                        homeLocalAdapter.notifyDataSetChanged();
                    }
                    showToast(msg);
                    pullableScrollView.setCanPullup(false);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == FragmentActivity.RESULT_OK) {
            // The picker returns a SortModel in the "bean" extra; its id becomes the new area id
            // and the feed restarts at page 1.
            gethttp(((SortModel) data.getSerializableExtra("bean")).getId(), 1);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Pull-down always reloads page 1 of the area held in cityid.
        gethttp(cityid,1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The counter is advanced before the request, and gethttp writes the same value back into
        // page.
        page++;
        gethttp(cityid,page);
    }
}
