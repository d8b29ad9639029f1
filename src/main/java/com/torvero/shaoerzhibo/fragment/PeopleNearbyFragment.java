/*
 * Lists users near the device's location in a pull-to-refresh list, with a follow or unfollow
 * action on each row. MyBDLocation fixes fill lat and lng, and the first fix starts the page-1
 * search. Later pages come from pull-up. HttpUtil sends every reply to onRefresh(int, Object...)
 * with a task id, and that id decides how the reply is read. Follow actions come from the adapter
 * through onRefreshAdapter, which stores position and task so the IsFollow reply knows which row
 * to update and to what state.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.PersonalSpaceActivity;
import com.torvero.shaoerzhibo.adapter.PeopleNearbyAdapter;
import com.torvero.shaoerzhibo.bean.PeopleNearby;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableListView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.MyBDLocation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class PeopleNearbyFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,MyBDLocation.LocationStatus,AdapterRefresh{
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private PeopleNearbyAdapter peopleNearbyAdapter;
    /**
     * The last page requested. The reply handler reads it to decide whether a batch replaces the
     * list (page 1) or is appended to it.
     */
    private int page=1;
    private Gson gson;
    private PubDialogUtil dialogUtil;
    private HttpUtil httpUtil;
    /**
     * Written by onRefreshAdapter and read when the IsFollow reply arrives, so they always
     * describe the most recent follow action that was started.
     */
    private int position,task;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_my_comments_participate_in);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) baseV
                .findViewById(R.id.pullToRefreshLayout);
        pullableListView = (PullableListView) baseV
                .findViewById(R.id.pullableListView);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Only pull-down is enabled at first. Pull-up is switched on later, once a full batch has
        // arrived.
        pullableListView.setCanPulldown(true);
    }
    @Override
    protected void initData() {
        dialogUtil=new PubDialogUtil(fActivity);
        // Location updates start here. The location callback, not initData, sends the first
        // search.
        myBDLocation=new MyBDLocation(fActivity);
        myBDLocation.setLocationStatus(this);
        myBDLocation.start();
        gson=new Gson();
        peopleNearbyAdapter=new PeopleNearbyAdapter(fActivity);
        peopleNearbyAdapter.setAdapterRefresh(this);
        pullableListView.setAdapter(peopleNearbyAdapter);
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent individualCentre=new Intent(fActivity,PersonalSpaceActivity.class);
                // Row data is read from the adapter's current list at the tapped position and
                // passed under the keys "hearphoto", "name" and "user_id".
                individualCentre.putExtra("hearphoto",peopleNearbyAdapter.getList().get(position).getHeadphoto());
                individualCentre.putExtra("name",peopleNearbyAdapter.getList().get(position).getNickname());
                individualCentre.putExtra("user_id",peopleNearbyAdapter.getList().get(position).getId());
                startActivity(individualCentre);
            }
        });
    }
    /**
     * Posts one page of the nearby search using the current lat and lng and the stored user id,
     * which is an empty string when none is saved. Page is recorded first so the reply handler can
     * tell a fresh load from a load-more.
     */
    public void gethttp(int page){
        this.page=page;
        // Tagged Task.PeopleNearby so the reply is handled by that case of onRefresh.
        httpUtil=new HttpUtil(fActivity,this,Task.PeopleNearby,true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/User/searchByLatAndLng");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID,""));
        params.addBodyParameter("page",page+"");
        params.addBodyParameter("lat",lat+"");
        params.addBodyParameter("lng",lng+"");
        httpUtil.HttpPost(params);
    }
    /**
     * Sends a follow change for the row at the stored position. Type "1" comes from a direct
     * follow and "2" from a confirmed unfollow in onRefreshAdapter.
     */
    public void getFollow(String type){
        httpUtil=new HttpUtil(fActivity,this,Task.IsFollow,true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/User/cancel_and__follow");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID,""));
        params.addBodyParameter("to_id", peopleNearbyAdapter.getList().get(position).getId());
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }
    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            // Task id -1 is handled as a failed request. The pull gesture ends with FAIL and the
            // list is left as it was.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.PeopleNearby:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The gesture is marked successful as soon as a reply arrives, even when the code
                // later means no results.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray=new JSONArray(data);
                        List<PeopleNearby>list=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            // throws JSONException if the element is not an object
                            new JSONObject(jsonArray.get(i).toString());
                            // Each element is parsed twice. The JSONObject step sends the whole
                            // batch to the catch if any element is not an object, and Gson then
                            // builds the PeopleNearby bean.
                            PeopleNearby bean=gson.fromJson(jsonArray.get(i).toString(),PeopleNearby.class);
                            list.add(bean);
                        }
                        if (list.size()>0){
                            // Page 1 replaces the rows and later pages append to them.
                            if (page==1){
                                peopleNearbyAdapter.setData(list);
                            }else {
                                peopleNearbyAdapter.addData(list);
                            }
                            // A batch shorter than 10 counts as the last page. For example, 7 rows
                            // turns pull-up off, while 10 rows leaves it on for another page.
                            if (list.size()<10){
                                pullableListView.setCanPullup(false);
                            }else {
                                pullableListView.setCanPullup(true);
                            }
                        }else {
                            // An empty array leaves the current rows untouched. It only shows the
                            // no-results toast and stops pull-up.
                            showToast("没有搜到附近的人");
                            pullableListView.setCanPullup(false);
                        }
                    }catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed data gets the same result as an empty batch.
                        showToast("没有搜到附近的人");
                        pullableListView.setCanPullup(false);
                    }
                } else if (code.equals("201")) {
                    // Code "201" is also treated as no results.
                    showToast("没有搜到附近的人");
                    pullableListView.setCanPullup(false);
                } else {
                    // Any other code shows the server message and leaves pull-up as it was.
                    showToast(msg);
                }
                break;
            case Task.IsFollow:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                // The row's follow flag changes only locally and only on code 200. Task picks 1 or
                // 0, and the list redraws without fetching again.
                if (code.equals("200")){
                    if (task==1){
                        peopleNearbyAdapter.getList().get(position).setFollow(1);
                        peopleNearbyAdapter.notifyDataSetChanged();
                    }else if (task==0){
                        peopleNearbyAdapter.getList().get(position).setFollow(0);
                        peopleNearbyAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }
    //下拉刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Lat stays 0 until the first fix, so a pull before then fails at once instead of
        // searching with no coordinates.
        if (lat==0){
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            showToast("正在定位中...");
        }else {
            gethttp(1);
        }

    }
    //上拉加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Page is incremented before the request. With 2 pages shown, this asks for page 3, and
        // the reply appends it.
        gethttp(++page);
    }
    private MyBDLocation myBDLocation;
    private double lat,lng;
    private boolean islocat=false;
    @Override
    public void LocationSuccess(BDLocation location) {
        // Every fix updates lat and lng. Islocat lets only the first fix start a search, and later
        // fixes just feed the next pull.
        lat = location.getLatitude();
        lng = location.getLongitude();
        if (!islocat){
            gethttp(1);
        }
        islocat=true;
    }
    @Override
    public void LocationFail(BDLocation location) {

    }
    @Override
    public void onRefreshAdapter(int position, int taskid) {
        this.position=position;
        task=taskid;
        if (taskid==1){
            getFollow("1");
        }else if (taskid==0){
            dialogUtil.showDialogOnlyText("确定要取消关注:" + peopleNearbyAdapter.getList().get(position).getNickname(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogUtil.dismiss();
                    getFollow("2");
                }
            }, false, "");
        }
    }
}
