/*
 * Offers two capture entry points, each gated by a server check before ShotActivity opens. A tap
 * on either image posts the stored user id through HttpUtil, which is given this fragment as
 * callback and a Task id; the reply comes back through onRefresh as code, message and data
 * strings, and the Task id picks the branch. The first image opens ShotActivity with type "1"
 * unless the account is reported disabled. The second opens it with type "2" only when the sign-up
 * check returns data "1".
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.ShotActivity;
import com.torvero.shaoerzhibo.bean.IWantToLive;
import com.torvero.shaoerzhibo.dialog.MyPubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class IWantToSelfTimeFragment extends BaseFragment implements View.OnClickListener {
    private Gson gson;
    private HttpUtil httpUtil;
    private MyPubDialogUtil dialogUtil;
    /**
     * Filled in initData with two fixed entries, each pairing a display name with a type label.
     */
    private List<IWantToLive> lives;

    private ImageView iv_shenhuopai, iv_bisaipai;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_i_want_to_self_time);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        iv_shenhuopai = baseV.findViewById(R.id.iv_shenhuopai);
        iv_bisaipai = baseV.findViewById(R.id.iv_bisaipai);
        iv_shenhuopai.setOnClickListener(this);
        iv_bisaipai.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        gson = new Gson();
        dialogUtil = new MyPubDialogUtil(fActivity);
        lives = new ArrayList<>();
        IWantToLive wantToLive = new IWantToLive();
        wantToLive.name = "秀出你的精彩";
        wantToLive.Type = "生活拍";
        lives.add(wantToLive);
        wantToLive = new IWantToLive();
        wantToLive.name = "菜价比赛海选";
        wantToLive.Type = "比赛拍";
        lives.add(wantToLive);
    }

    private void UserIsDisabled() {
        // A new HttpUtil is built for every request and stored in the shared field; the Task id
        // passed here routes the reply to the UserIsDisabled branch of onRefresh. The user id
        // falls back to an empty string when none is stored.
        httpUtil = new HttpUtil(fActivity, this, Task.UserIsDisabled, true);
        RequestParams params = new RequestParams("https://www.api-host.example/Api/User/GetStatus");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shenhuopai:
                UserIsDisabled();
                break;
            case R.id.iv_bisaipai:

                // Same request pattern as UserIsDisabled, but the reply lands in the IsSignUp
                // branch; nothing opens until that reply arrives.
                httpUtil = new HttpUtil(fActivity, this, Task.IsSignUp, true);
                RequestParams params = new RequestParams("https://www.api-host.example/Api/Match/is_entry");
                params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
                httpUtil.HttpPost(params);

                break;
        }
    }

    @Override
    public void onRefresh(int taskId, Object... obj) {
        super.onRefresh(taskId, obj);
        switch (taskId) {
            case Task.IsSignUp:  //判断是否报名
                // obj is read by position, index 0 code, 1 message, 2 data, all cast to String,
                // into fields inherited from BaseFragment.
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")) {
                    // Only "1" opens the shot screen and only "0" shows the sign-up prompt; with
                    // code "200" any other data value does nothing.
                    if (data.equals("1")) {
                        Intent intent = new Intent(fActivity, ShotActivity.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    } else if (data.equals("0")) {
                        dialogUtil.showDialogtitle(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogUtil.dismiss();
                            }
                        }, "您还未报名，快去报名吧");
                    }
                } else {
                    // Non-200 replies show the server's message in the same single-button dialog,
                    // which closes itself when tapped.
                    dialogUtil.showDialogtitle(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogUtil.dismiss();
                        }
                    }, msg);
                }

                break;
            case Task.UserIsDisabled:
                code = (String) obj[0];
                msg = (String) obj[1];
                data = (String) obj[2];
                if (code.equals("200")) {
                    //0是封号，不可以上传
                    if (data.equals("0")) {
                        dialogUtil.showDialogtitle(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialogUtil.dismiss();
                            }
                        }, "你的账号已被禁用，不能上传视频");
                    } else {
                        Intent intent = new Intent(fActivity, ShotActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                } else {
                    // A failed status check goes to a toast here, not to the dialog used by the
                    // sign-up check.
                    showToast(msg);
                }
                break;
        }
    }
}
