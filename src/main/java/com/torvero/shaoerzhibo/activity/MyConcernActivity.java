/*
 * Shows a paged list of the accounts a user follows, for the signed-in user or for another user
 * named by the uid extra. Opening a row goes to that person's space. Rows can also start a RongIM
 * private chat or, after confirmation, unfollow. Load requests go through gethttp and unfollow
 * requests through onRefreshAdapter, and all replies come back in onRefresh, split by task id. The
 * requested page sits in askedPage until a reply comes back, and only then is it copied into page.
 * pos holds the row being unfollowed so it can be removed once the server confirms.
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
import com.torvero.shaoerzhibo.adapter.MyConcernAdapter;
import com.torvero.shaoerzhibo.bean.MyConcern;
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

public class MyConcernActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener, AdapterRefresh {
    private PullToRefreshLayout pullToRefreshLayout;
    private PullableListView pullableListView;
    private MyConcernAdapter myConcernAdapter;
    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * Last page a reply has come back for; onLoadMore asks for the page after this one.
     */
    private int page = 1;
    /**
     * Page the latest request asked for; it becomes page only when that reply is handled, so a
     * failed load leaves page where it was.
     */
    private int askedPage = 1;
    /**
     * Row index chosen for unfollowing, set before the confirmation dialog opens and read when the
     * Task.IsFollow reply arrives.
     */
    private int pos;
    /**
     * User whose follow list is shown, from the launching intent; it must be non-null because
     * initData calls equals on it.
     */
    private String uid;
    private PubDialogUtil dialogUtil;

    @Override
    protected void setActionBarDetail() {

    }

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_my_concern;
    }

    @Override
    protected void initViews() {
        pullableListView = (PullableListView) findViewById(R.id.pullableListView);
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pullToRefreshLayout);
        pullToRefreshLayout.setOnRefreshListener(this);
        pullableListView.setCanPulldown(true);
    }

    @Override
    protected void initData() {
        uid = getIntent().getStringExtra("uid");
        dialogUtil = new PubDialogUtil(context);

        gson = new Gson();
        myConcernAdapter = new MyConcernAdapter(context);
        if (!uid.equals(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""))) {
            // Flag 1 marks the list as another user's; onRefresh reads it back through getIs to
            // choose "TA" or "你" wording in the empty-list toasts.
            myConcernAdapter.setIs(1);
            tvTitle.setText("TA的关注");
        }
        // The adapter's row actions reach onRefreshAdapter through this link, with task id 1 for
        // chat and 2 for unfollow.
        myConcernAdapter.setAdapterRefresh(this);
        pullableListView.setAdapter(myConcernAdapter);

        pullableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, PersonalSpaceActivity.class);
                intent.putExtra("hearphoto", myConcernAdapter.getList().get(i).getHeadphoto());
                intent.putExtra("name", myConcernAdapter.getList().get(i).getNickname());
                // The target screen reads the photo under the key "hearphoto", so that spelling
                // must match there.
                intent.putExtra("user_id", myConcernAdapter.getList().get(i).getId());
                startActivity(intent);
            }
        });
        gethttp(1);
    }

    public void gethttp(int p) {
        // Only the requested page is stored here; page stays as it was until onRefresh handles the
        // reply.
        askedPage = p;
        httpUtil = new HttpUtil(context, this, Task.Myconcern, true);
        RequestParams params = new RequestParams("https://www.app.example/Api/User/follow");
        params.addBodyParameter("user_id", uid);
        params.addBodyParameter("page", p+"");
        httpUtil.HttpPost(params);
    }

    private void setuserinfo() {
        // Registers a RongIM provider that resolves a user id to a name and avatar by scanning the
        // rows currently in the adapter. Ids not in the list resolve to null.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                if (myConcernAdapter!=null){

                for (MyConcern bean : myConcernAdapter.getList()) {
                    if (userId.equals(bean.getId())) {
                        // Builds the RongIM UserInfo from the row's id, nickname and photo URL
                        // parsed into a Uri.
                        return new UserInfo(bean.getId(), bean.getNickname(), Uri.parse(bean.getHeadphoto()));

                    }
                }
                return null;
                }
                return null;
            }
        }, true);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId) {
            // Task id -1 is handled as a failed request: the gesture closes with FAIL, and page
            // keeps its old value, so the next pull-up asks for the same page again.
            case -1:
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                break;
            case Task.Myconcern:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // The requested page is committed whenever a Myconcern reply arrives, whatever its
                // code. For example, with page 2 loaded, a pull-up asks for 3, and this line makes
                // page 3 when the reply comes back.
                page = askedPage;
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                if (code.equals("200")) {
                    try {
                        JSONArray array = new JSONArray(data);
                        List<MyConcern> list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            MyConcern bean = gson.fromJson(array.get(i).toString(), MyConcern.class);
                            list.add(bean);
                        }
                        if (list.size() > 0) {
                            if (page == 1) {
                                myConcernAdapter.setData(list);
                            } else {
                                myConcernAdapter.addData(list);
                            }

                            // A page shorter than 10 rows is taken as the last one, so 4 rows
                            // disables pull-up, while 10 rows keeps it enabled.
                            if (list.size() < 10) {
                                pullableListView.setCanPullup(false);
                            } else {
                                pullableListView.setCanPullup(true);
                            }
                        } else {
                            if (myConcernAdapter.getIs() == 1) {
                                showToast("TA还没有关注其他人");
                            } else {
                                showToast("你还没有关注其他人");
                            }
                            pullableListView.setCanPullup(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (myConcernAdapter.getIs() == 1) {
                            showToast("TA还没有关注其他人");
                        } else {
                            showToast("你还没有关注其他人");
                        }
                        pullableListView.setCanPullup(false);
                    }
                    // The chat provider is registered again after every successful load, so names
                    // and avatars come from the list as it now stands.
                    setuserinfo();
                    // Leaves the switch before the shared setCanPullup(false) below, which only
                    // the 201 and error paths reach.
                    break;
                } else if (code.equals("201")) {
                    if (myConcernAdapter.getIs() == 1) {
                        showToast("TA还没有关注其他人");
                    } else {
                        showToast("你还没有关注其他人");
                    }
                } else {
                    showToast(msg);
                }
                pullableListView.setCanPullup(false);
                break;
            case Task.IsFollow:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                if (code.equals("200")) {
                    // Removes the row by the index stored in pos, so it depends on the list order
                    // not changing while the request is in flight.
                    myConcernAdapter.getList().remove(pos);
                    myConcernAdapter.notifyDataSetChanged();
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
        // Asks for the page after the last one that came back; page itself only moves forward in
        // onRefresh.
        gethttp(page + 1);
    }


    @Override
    public void onRefreshAdapter(final int position, int taskid) {
        if (taskid == 1) {
            // Task id 1 opens a RongIM private chat, using the row's id as the target and its
            // nickname as the chat title.
            RongIM.getInstance().startPrivateChat(context, myConcernAdapter.getList().get(position).getId(), myConcernAdapter.getList().get(position).getNickname());
        } else if (taskid == 2) {
            pos = position;
            dialogUtil.showDialogOnlyText("确定要取消关注:" + myConcernAdapter.getList().get(position).getNickname(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogUtil.dismiss();
                            httpUtil = new HttpUtil(context, MyConcernActivity.this, Task.IsFollow, true);
                            // Sends the signed-in user as user_id and the row's user as to_id,
                            // with type "2", to the follow endpoint; the reply comes back in
                            // onRefresh under Task.IsFollow.
                            RequestParams params = new RequestParams("https://www.app.example/Api/User/cancel_and__follow");
                            params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                            params.addBodyParameter("to_id", myConcernAdapter.getList().get(position).getId());
                            params.addBodyParameter("type", "2");
                            httpUtil.HttpPost(params);
                        }
                    }, false, "");
        }

    }

}
