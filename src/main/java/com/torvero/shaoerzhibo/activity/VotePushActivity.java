/*
 * Lists the push messages of one category, chosen by the "type" extra, with pull-down refresh and
 * pull-up paging, and opens a category-specific screen when a row is tapped. initViews reads type
 * and sets the title from it. initData clears the unread count for that type and then loads page
 * 1. Every request goes through the shared httpUtil field and returns to onRefresh(int, Object...)
 * by Task id. page tracks the last requested page, and pos carries the tapped row into the
 * live-room check's response.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.VotePushAdapter;
import com.torvero.shaoerzhibo.bean.HomeDirectSeeding;
import com.torvero.shaoerzhibo.bean.PlayerInformation;
import com.torvero.shaoerzhibo.bean.VotePush;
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

public class VotePushActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener {
    private PullableListView pullableListView;
    private PullToRefreshLayout pullToRefreshLayout;
    private HttpUtil httpUtil;
    private Gson gson;
    private VotePushAdapter pushAdapter;
    /**
     * Last requested page, starting at 1; SystemMassageList sets it and onLoadMore increments it,
     * and the response handler reads it to choose between replacing and appending.
     */
    private int page = 1;
    private String type, title;//（1系统消息 2打赏 3红包 4关注 5点赞 6投票 7好友开播 8打分）
    /**
     * Row index saved on a type "7" tap, because the LivePlaery response carries no row and the
     * handler reads the row back by this index.
     */
    private int pos;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected void initViews() {
        pullableListView = (PullableListView) findViewById(R.id.pullableListView);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down is always allowed; pull-up is switched on or off only after each page
        // response.
        pullableListView.setCanPulldown(true);
        type = getIntent().getStringExtra("type");
        // A type outside "1" to "8" matches no case and leaves title null.
        switch (type) {
            case "1":
                title = "系统消息";
                break;
            case "2":
                title = "打赏";
                break;
            case "3":
                title = "红包";
                break;
            case "4":
                title = "关注";
                break;
            case "5":
                title = "点赞";
                break;
            case "6":
                title = "投票";
                break;
            case "7":
                title = "好友开播";
                break;
            case "8":
                title = "打分";
                break;
        }

        tvTitle.setText(title);
        Log.i("http=", "type=" + type + "title=" + title);
    }

    @Override
    protected void initData() {
        // The clear-unread request is sent first; onRefresh has no case for its Task id, so its
        // response only reaches the base class.
        ClearUnreadMessages();
        gson = new Gson();
        pushAdapter = new VotePushAdapter(context);
        pullableListView.setAdapter(pushAdapter);
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type "2" opens player details, "6" opens popularity details, "7" first checks
                // the live room, and every other type opens the plain message details.
                if (type.equals("2")) {
                    //打赏  前往选手详情
                    Intent intent = new Intent(context, MyPlayTheDetailsActivity.class);
                    intent.putExtra("user_id", pushAdapter.getList().get(position).getUser_id());
                    intent.putExtra("player_id", pushAdapter.getList().get(position).getEntry_id());
                    intent.putExtra("class_id", pushAdapter.getList().get(position).getClass_id());
                    // The sender's nickname and photo are packed into a HeadphotoBean and passed
                    // under the "hearphoto" key.
                    PlayerInformation.HeadphotoBean bean = new PlayerInformation.HeadphotoBean();
                    bean.setNickname(pushAdapter.getList().get(position).getUser().getNickname());
                    bean.setHeadphoto(pushAdapter.getList().get(position).getUser().getHeadphoto());
                    intent.putExtra("hearphoto", bean);
                    startActivity(intent);
                } else if (type.equals("6")) {
                    //投票
                    Intent popularityIntent = new Intent(context, PopularityDetailsActivity.class);
                    // A PlayerInformation is assembled from the row; its id is the row's entry_id
                    // and its photo bean comes from the row's user.
                    PlayerInformation bean = new PlayerInformation();
                    PlayerInformation.HeadphotoBean headphoto = new PlayerInformation.HeadphotoBean();
                    headphoto.setNickname(pushAdapter.getList().get(position).getUser().getNickname());
                    headphoto.setHeadphoto(pushAdapter.getList().get(position).getUser().getHeadphoto());
                    bean.setHeadphoto(headphoto);
                    bean.setId(pushAdapter.getList().get(position).getEntry_id());
                    bean.setUser_id(pushAdapter.getList().get(position).getUser_id());
                    bean.setClass_id(pushAdapter.getList().get(position).getClass_id());
                    bean.setItems_id(pushAdapter.getList().get(position).getItems_id());
                    popularityIntent.putExtra("bean", bean);
                    startActivity(popularityIntent);
                } else if (type.equals("7")) {
                    //好友开播

                    //直播确定选手是否存在
                    pos = position;
                    // No screen opens yet; the LivePlaery case in onRefresh starts the live screen
                    // only if the server reports the room as live.
                    LivePlaery(pushAdapter.getList().get(position).getRoom_id(), pushAdapter.getList().get(position).getLive_user_id());


                } else {
                    // Types "1", "3", "4", "5" and "8", and any other value, all open the message
                    // details with the row's content and time.
                    Intent intent = new Intent(context, SystemMessageDetailsActivity.class);
                    intent.putExtra("notice", pushAdapter.getList().get(position).getContent());
                    intent.putExtra("time", pushAdapter.getList().get(position).getCreate_time());
                    startActivity(intent);
                }

            }
        });
        SystemMassageList(1);
    }

    //消息列表接口
    private void SystemMassageList(int page) {
        // Storing the page before the request lets the response decide whether it replaces or
        // extends the list.
        this.page = page;
        httpUtil = new HttpUtil(context, this, Task.SystemMassageList, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/User/MySystemMassageList");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("type", type);
        params.addBodyParameter("page", "" + page);
        httpUtil.HttpPost(params);
    }

    //直播确定选手是否存在
    private void LivePlaery(String room_id, String user_id) {
        httpUtil = new HttpUtil(context, this, Task.LivePlaery, true);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/Register/GetLivePlaery");
        params.addBodyParameter("roomid", room_id);
        params.addBodyParameter("user_id", user_id);
        Log.i("http=", "roomid=" + room_id + "user_id=" + user_id);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);

        switch (taskId) {
            // Task id -1 ends the pull gesture with FAIL; the base class's handling of it runs
            // first.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.SystemMassageList://消息列表
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The refresh is marked SUCCEED before the code is checked, so the spinner stops
                // even when the server returns an error code.
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                if (code.equals("200")) {
                    try {
                        // data is read as a JSON array, and each element is converted to a
                        // VotePush on its own.
                        JSONArray array = new JSONArray(data);
                        List<VotePush> pushes = new ArrayList<>();

                        for (int i = 0; i < array.length(); i++) {
                            VotePush bean = gson.fromJson(array.get(i).toString(), VotePush.class);
                            pushes.add(bean);
                        }

                        if (pushes.size() > 0) {
                            // Page 1 replaces the list, so a pull-down drops earlier pages; later
                            // pages are appended to it.
                            if (page == 1) {
                                pushAdapter.setData(pushes);
                            } else {
                                pushAdapter.addData(pushes);
                            }

                            // A page with fewer than 10 items is treated as the last: 7 items
                            // turns pull-up off, and 10 items keeps it on.
                            if (pushes.size() < 10) {
                                pullableListView.setCanPullup(false);
                            } else {
                                pullableListView.setCanPullup(true);
                            }

                        } else {
                            // An empty page shows the no-more-data toast and turns off pull-up;
                            // page keeps its incremented value.
                            showToast("没有更多数据");
                            pullableListView.setCanPullup(false);
                        }

                    } catch (JSONException e) {
                        // A malformed array is handled like the end of the data.
                        e.printStackTrace();
                        showToast("没有更多数据");
                        pullableListView.setCanPullup(false);
                    }


                } else {
                    // "201" shows the no-more-data toast, any other code shows the server message,
                    // and both turn pull-up off.
                    if (code.equals("201")) {
                        showToast("没有更多数据");
                    } else {
                        showToast(msg);
                    }

                    pullableListView.setCanPullup(false);
                }
                break;
            case Task.LivePlaery://直播确定选手是否存在
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];

                if (code.equals("200")) {
                    // The room counts as live only when the code is "200" and data is exactly "1";
                    // otherwise the server message is shown.
                    if (data.equals("1")) {
                        Intent intent = new Intent(context, WatchDirectSeedingActivity.class);

                        // The live screen's bean is built from the row saved in pos; its user id
                        // is the row's live_user_id, not the row's user_id.
                        HomeDirectSeeding.DataBean dataBean1 = new HomeDirectSeeding.DataBean();
                        dataBean1.setNickname(pushAdapter.getList().get(pos).getUser().getNickname());
                        dataBean1.setHeadphoto(pushAdapter.getList().get(pos).getUser().getHeadphoto());
                        dataBean1.setRoom_id(pushAdapter.getList().get(pos).getRoom_id());
                        Log.i("live_type==", "live_type==" + pushAdapter.getList().get(pos).getLive_type());
                        dataBean1.setType(pushAdapter.getList().get(pos).getLive_type());
                        dataBean1.setUser_id(pushAdapter.getList().get(pos).getLive_user_id());//直播人
                        dataBean1.setNeed_time(pushAdapter.getList().get(pos).getNeed_time());

                        intent.putExtra("bean", dataBean1);
                        startActivity(intent);

                    } else {
                        showToast(msg);
                    }

                } else {
                    showToast(msg);
                }

                break;

        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // A pull-down always starts again from page 1.
        SystemMassageList(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // The prefix increment updates the field before the call, so after page 1 this requests
        // page 2.
        SystemMassageList(++page);

    }

    //清除未读消息
    private void ClearUnreadMessages() {
        httpUtil = new HttpUtil(context, this, Task.ClearUnreadMessages, false);
        RequestParams params = new RequestParams("https://www.app-api.example/Api/User/EmptyUnreadMsg");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        // Only the current type is cleared, so other categories keep their unread counts.
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }
}
