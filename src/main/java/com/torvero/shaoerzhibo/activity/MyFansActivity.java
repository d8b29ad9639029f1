/*
 * Shows a paged list of a user's fans, whose id arrives in the starting Intent, and lets the
 * viewer chat with, unfollow or follow back each fan. gethttp posts a page request and records its
 * number in askedPage. The shared HTTP callback onRefresh(int, Object...) copies that number into
 * page only when the reply arrives, then replaces or appends the adapter rows. Row buttons call
 * back into onRefreshAdapter, which stores the action and row in task and pos so the follow-status
 * reply can update that row. After each successful list load, a chat user-info provider is
 * registered that looks fans up among the loaded rows.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.AdapterRefresh;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.MyFansAdapter;
import com.torvero.shaoerzhibo.bean.MyFans;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.pullableview.PullToRefreshLayout;
import com.torvero.shaoerzhibo.pullableview.PullableListView;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.xutils.http.RequestParams;

public class MyFansActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {
    private PullableListView pullableListView;
    private PullToRefreshLayout pullToRefreshLayout;
    private MyFansAdapter myFansAdapter;
    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * Last page the server answered for; load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Page number of the request in flight. A Myfans reply copies it into page, so a failed
     * request (taskid -1) leaves page unchanged and the next pull-up asks for the same page again.
     */
    private int askedPage = 1;
    private PubDialogUtil dialogUtil;
    private String uid;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_my_concern;
    }

    @Override
    protected void initViews() {
        pullableListView = (PullableListView) findViewById(R.id.pullableListView);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setOnRefreshListener(this);
        // Pull-down is always allowed; pull-up is switched on only after a reply returns a full
        // page.
        pullableListView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        uid = getIntent().getStringExtra("uid");
        dialogUtil = new PubDialogUtil(context);
        gson = new Gson();
        myFansAdapter = new MyFansAdapter(context);
        // When the intent uid differs from the stored login uid, setIs(1) flags the adapter and
        // the title changes. getIs() later uses that flag to pick the wording of the empty-list
        // toasts.
        if(!uid.equals(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""))){
            myFansAdapter.setIs(1);
            tvTitle.setText("TA的粉丝");
        }
        myFansAdapter.setAdapterRefresh(this);
        pullableListView.setAdapter(myFansAdapter);
        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                // Position i indexes the adapter list directly, so the extras come from the row
                // that was tapped.
                intent.putExtra("hearphoto",myFansAdapter.getList().get(i).getHeadphoto());
                intent.putExtra("name",myFansAdapter.getList().get(i).getNickname());
                intent.putExtra("user_id",myFansAdapter.getList().get(i).getId());
                startActivity(intent);
            }
        });
        // The first load always asks for page 1, which replaces any existing rows.
        gethttp(1);
    }

    /**
     * The provider answers chat lookups by a linear scan of the rows loaded so far. An id that is
     * not among them returns null.
     */
    private void setuserinfo() {
        /**
         * 设置会话界面（ConversationFragment)中用户头像、用户名、以及用户 Id 的监听，供开发者提供用户信息。
         */
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {//根据 userId 去你的用户系统里查询对应的用户信息返回给融云 SDK。

                if (myFansAdapter != null) {
                    for (MyFans person : myFansAdapter.getList()) {
                        if (userId.equals(person.getId())) {
                            return new UserInfo(person.getId(), person.getNickname(), Uri.parse(person.getHeadphoto()));
                        }

                    }
                }


                return null;

            }

        }, true);
    }


    /**
     * Each call builds a new HttpUtil bound to Task.Myfans, so the reply comes back through
     * onRefresh with that task id.
     */
    public void gethttp(int page) {
        askedPage = page;
        httpUtil = new HttpUtil(context, this, Task.Myfans, true);
        RequestParams params = new RequestParams("https://www.app-server.example/Api/User/fans");//粉丝列表
        params.addBodyParameter("user_id",uid);
        params.addBodyParameter("page",page+"");
        httpUtil.HttpPost(params);
    }

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    public void onRefresh(int taskid, Object... args) {
        super.onRefresh(taskid, args);
        switch (taskid) {
            // -1 is the failure id: only the refresh indicator is closed, and both page and the
            // adapter rows keep their previous values.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.Myfans:
                code = (String) args[0];
                msg = (String) args[1];
                data = (String) args[2];
                page = askedPage;
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        List<MyFans> list = new ArrayList<>();
                        for(int i = 0;i<jsonArray.length();i++){
                            MyFans bean = gson.fromJson(jsonArray.get(i).toString(), MyFans.class);
                            list.add(bean);
                        }


                        if (list.size() > 0) {
                            // Page 1 comes from the first load or a pull-down, so it replaces the
                            // rows; any later page is appended.
                            if (page == 1) {
                                myFansAdapter.setData(list);
                            } else {
                                myFansAdapter.addData(list);
                            }
                            // Fewer than 10 rows is treated as the last page. For example, 10 rows
                            // keep pull-up on so the next pull asks for page + 1, while 7 rows
                            // switch it off.
                            if (list.size() < 10) {
                                pullableListView.setCanPullup(false);
                            } else {
                                pullableListView.setCanPullup(true);
                            }
                        } else {
                            if(myFansAdapter.getIs()==1){
                                showToast("TA还没有粉丝");
                            }else{
                                showToast("你还没有粉丝");
                            }
                            pullableListView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if(myFansAdapter.getIs()==1){
                            showToast("TA还没有粉丝");
                        }else{
                            showToast("你还没有粉丝");
                        }
                        pullableListView.setCanPullup(false);
                    }

                    setuserinfo();
                } else if(code.equals("201")){
                    if(myFansAdapter.getIs()==1){
                        showToast("TA还没有粉丝");
                    }else{
                        showToast("你还没有粉丝");
                    }
                    pullableListView.setCanPullup(false);
                }else{
                    showToast(msg);
                    pullableListView.setCanPullup(false);
                }
                break;
            // Reply to an unfollow or follow-back request. The task and pos fields set in
            // onRefreshAdapter tell which row to update and which new status to give it.
            case Task.IsFollow:
                code = (String) args[0];
                msg = (String) args[1];
                data = (String) args[2];
                showToast(msg);
                if (code.equals("200")) {
                    // An unfollow (task 2) sets the row status to "1", and a follow-back (task 3)
                    // sets it to "2". notifyDataSetChanged then redraws the list.
                    if(task == 2){
                        myFansAdapter.getList().get(pos).setStatus("1");
                    }else if(task ==3 ){
                        myFansAdapter.getList().get(pos).setStatus("2");
                    }

                    myFansAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(1);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        gethttp(page + 1);
    }

    /**
     * These fields hold the most recent follow action. A second action started before the first
     * reply overwrites them, so that reply updates the later row.
     */
    private int task;
    private int pos;
    @Override
    public void onRefreshAdapter(int position, int taskid) {
        // taskid 1 opens a private chat straight away and sends no request, so task and pos are
        // left unchanged.
        if(taskid == 1){//私聊
            RongIM.getInstance().startPrivateChat(context, myFansAdapter.getList().get(position).getId(), myFansAdapter.getList().get(position).getNickname());
        }else if(taskid ==2){//取消关注
            task = taskid;
            pos = position;
            // Unfollow sends its request only after the dialog is confirmed, and that request uses
            // type "2". task and pos are already set before the dialog is shown.
            dialogUtil.showDialogOnlyText("确定要取消关注:" + myFansAdapter.getList().get(position).getNickname(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogUtil.dismiss();
                    httpUtil = new HttpUtil(context, MyFansActivity.this, Task.IsFollow, true);
                    RequestParams params = new RequestParams("https://www.app-server.example/Api/User/cancel_and__follow");
                    params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                    params.addBodyParameter("to_id", myFansAdapter.getList().get(position).getId());
                    params.addBodyParameter("type", "2");
                    httpUtil.HttpPost(params);
                }
            }, false, "");
        }else if(taskid == 3){//互相关注
            task = taskid;
            pos = position;
            httpUtil = new HttpUtil(context, this, Task.IsFollow, true);
            RequestParams params = new RequestParams("https://www.app-server.example/Api/User/cancel_and__follow");
            params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
            params.addBodyParameter("to_id", myFansAdapter.getList().get(position).getId());
            params.addBodyParameter("type", "1");
            httpUtil.HttpPost(params);
        }
    }
}
