/*
 * Offers three kinds of live broadcast and opens DirectSeedingActivity with a type extra of "1",
 * "3" or "2" once that option's checks pass. Every option first needs a stored IDCARD value;
 * without one, the user is sent to real-name authentication instead. The personal option then
 * opens directly. The match option posts to a server check and opens only when data is "1". The
 * star option fetches the user's identity and opens only when it equals "8". Each answer comes
 * back in onRefresh under the task id its request was built with, and the types field records
 * which option started the identity check.
 */
package com.torvero.shaoerzhibo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvero.shaoerzhibo.Base.BaseFragment;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.DirectSeedingActivity;
import com.torvero.shaoerzhibo.activity.RealNameAuthenticationActivity;
import com.torvero.shaoerzhibo.bean.IWantToLive;
import com.torvero.shaoerzhibo.dialog.MyPubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class IWantToLiveFragment extends BaseFragment implements View.OnClickListener{

    private ImageView iv_putong,iv_bisai,iv_mingxing;

    private List<IWantToLive> lives;

    private HttpUtil httpUtil;

    private MyPubDialogUtil dialogUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_i_want_to_live);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void initView() {
        iv_putong=(ImageView)baseV.findViewById(R.id.iv_putong);
        iv_bisai=(ImageView)baseV.findViewById(R.id.iv_bisai);
        iv_mingxing=(ImageView)baseV.findViewById(R.id.iv_mingxing);
        iv_putong.setOnClickListener(this);
        iv_bisai.setOnClickListener(this);
        iv_mingxing.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // One dialog helper is shared by every refusal message.
        dialogUtil=new MyPubDialogUtil(fActivity);

        lives = new ArrayList<>();
        IWantToLive personalLive = new IWantToLive();
        personalLive.name = "人人都可以直播";
        personalLive.Type = "个人直播";
        lives.add(personalLive);
        IWantToLive matchLive = new IWantToLive();
        matchLive.name = "组委会可以发布";
        matchLive.Type = "比赛直播";
        lives.add(matchLive);
        IWantToLive starLive = new IWantToLive();
        starLive.name = "平台签约明星可以发布";
        starLive.Type = "明星直播";
        lives.add(starLive);
    }


    /**
     * Set in onClick before a request: 1 for the match option and 2 for the star option. The
     * GetUserIdentity handler reads it to pick which identity value to require.
     */
    int types;
    /**
     * 查看组委会身份
     */
    private void GetUserIdentity(){
        // Each call builds a new HttpUtil tied to Task.GetUserIdentity and sends the stored UID as
        // user_id, so the answer arrives in onRefresh under that id.
        httpUtil=new HttpUtil(fActivity,this,Task.GetUserIdentity,true);
        RequestParams params=new RequestParams("https://www.app.example/Api/User/UserIdentity");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }

    /**
     * 比赛直播
     */
    private void LiveBroadcast(){
        // Built the same way but tied to Task.LiveBroadcast, so its answer is handled by the
        // second case in onRefresh.
        httpUtil=new HttpUtil(fActivity,this,Task.LiveBroadcast,true);
        RequestParams params=new RequestParams("https://www.app.example/Api/User/can_match_live");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            case Task.GetUserIdentity:
                // The params array carries the code, the message and the data string, in that
                // order.
                code=(String)params[0];
                msg=(String)params[1];
                data=(String)params[2];
                if (code.equals("200")){
                    // The returned identity is saved under CARD before it is checked, so it is
                    // stored even when access is then refused.
                    ShareUserInfoUtil.getInstance(fActivity).setString(ShareUserInfoUtil.CARD,data);
                    // With types 1, only identity "4" opens the match broadcast; with types 2,
                    // only "8" opens the star broadcast. Any other value shows a refusal dialog
                    // whose button just closes it.
                    if (types==1){
                        if (data.equals("4")){
                            Intent intent = new Intent(fActivity, DirectSeedingActivity.class);
                            intent.putExtra("type", "3");//比赛直播
                            startActivity(intent);
                        }else {
                            dialogUtil.showDialogtitle(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogUtil.dismiss();
                                }
                            },"对不起，您还不是组委会!");
                        }
                    }else if (types==2){
                        if (data.equals("8")){
                            Intent intent = new Intent(fActivity, DirectSeedingActivity.class);
                            intent.putExtra("type", "2");//发布明星直播
                            startActivity(intent);
                        }else {
                            dialogUtil.showDialogtitle(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogUtil.dismiss();
                                }
                            },"对不起，您还没有明星权限!");
                        }
                    }
                }else {
                    showToast(msg);
                }
                break;
            case Task.LiveBroadcast:
                code=(String)params[0];
                msg=(String)params[1];
                data=(String)params[2];
                if (code.equals("200")){
                    // data "0" shows the server's message in a dialog and "1" opens the match
                    // broadcast. Any other value does nothing.
                    if (data.equals("0")){
                        dialogUtil.showDialogtitle(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogUtil.dismiss();
                            }
                        },msg);
                    }else if (data.equals("1")){
                        Intent intent = new Intent(fActivity, DirectSeedingActivity.class);
                        intent.putExtra("type", "3");//发布比赛直播
                        startActivity(intent);
                    }
                }else {
                    showToast(msg);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tile first checks for a stored IDCARD value. If it is empty, the user goes to
        // real-name authentication and no request is made.
        switch (v.getId()){
            case R.id.iv_putong:
                //普通直播
                if (ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.IDCARD,"").equals("")){
                    Intent intent = new Intent(fActivity, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(fActivity, DirectSeedingActivity.class);
                    intent.putExtra("type", "1");//普通直播
                    startActivity(intent);
                }
                break;
            case R.id.iv_bisai:
                //比赛
                if (ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.IDCARD,"").equals("")){
                    Intent intent = new Intent(fActivity, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                }else{
                    // types is set before the request goes out so the handler in onRefresh can
                    // tell which option asked.
                    types=1;
                    LiveBroadcast();
                }
                break;
            case R.id.iv_mingxing:
                //明星
                if (ShareUserInfoUtil.getInstance(fActivity).getString(ShareUserInfoUtil.IDCARD,"").equals("")){
                    Intent intent = new Intent(fActivity, RealNameAuthenticationActivity.class);
                    startActivity(intent);
                }else{
                    // Marks the star option so that the GetUserIdentity answer is checked against
                    // "8".
                    types=2;
                    GetUserIdentity();
                }
                break;
        }
    }
}
