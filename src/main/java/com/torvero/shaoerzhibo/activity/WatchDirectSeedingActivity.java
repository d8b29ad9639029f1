/*
 * Runs the viewer side of a live room. initData logs into the room's chat through a push session.
 * Chat, user-count and login callbacks post messages to handler, which makes every screen update
 * on the main thread. Likes, gifts and the entry notice travel as chat text with marker prefixes,
 * which onChatMsgListener turns back into system lines in a four-line rolling list. Following,
 * liking, sending text or gifts, voting and scoring start from onClick, and a hard shake of the
 * phone shows a red-packet dialog. After login, handler polls the room user count every 5.5
 * seconds until onDestroy clears iscount.
 */
package com.torvero.shaoerzhibo.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.push.chat.exception.ChatMsgIllegalException;
import com.bokecc.sdk.mobile.push.chat.listener.OnChatMsgListener;
import com.bokecc.sdk.mobile.push.chat.listener.OnChatRoomListener;
import com.bokecc.sdk.mobile.push.chat.model.ChatMsg;
import com.bokecc.sdk.mobile.push.chat.model.ChatUser;
import com.bokecc.sdk.mobile.push.core.DWPushSession;
import com.bokecc.sdk.mobile.push.core.listener.OnLoginStatusListener;
import com.bokecc.sdk.mobile.push.exception.DWPushException;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.DirectSeedingAdapter;
import com.torvero.shaoerzhibo.bean.BroadcastMessage;
import com.torvero.shaoerzhibo.bean.HomeDirectSeeding;
import com.torvero.shaoerzhibo.bean.MyGift;
import com.torvero.shaoerzhibo.dialog.MyPubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.view.PeriscopeLayout;
import com.torvero.shaoerzhibo.view.RoundImageView;

import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看直播间
 */

public class WatchDirectSeedingActivity extends BaseActivity implements View.OnClickListener {

    /** 聊天里的礼物标识：DirectSeedingActivity按它拆出"1111"和礼物json */
    public static String hongdoubibiaoshi = "1111hongdoubibiaoshi";
    /** 聊天里的点赞标识 */
    public static String dianzanbiaoshi = "dianzanbiaoshi";


    private ListView listview;
    private ImageView iv_close;
    private ImageView iv_shape;
    private ImageView iv_gift;
    private RelativeLayout rl_A_reward;
    private ImageView iv_elastic;
    private TextView tv_follow;
    private ImageView iv_edit;
    private DirectSeedingAdapter directSeedingAdapter;
    /**
     * Backing data for the chat list, kept at exactly four entries by initData and message 1 in
     * handler.
     */
    private List<BroadcastMessage> list;
    private LinearLayout ll_shake;
    private LinearLayout ll_vote;
    private TextView tv_Popular_vote;
    private TextView tv_Judges_scoring;
    private MyPubDialogUtil dialogUtil;
    private ImageView iv_Fabulous;
    private ImageView iv_bg;
    private RoundImageView roundImageView;
    private TextView tv_name;
    private TextView tv_people_number;
    private PeriscopeLayout periscopeLayout;
    /**
     * Room data passed as the "bean" extra. Its room id, user id and type feed the login, follow,
     * like, gift and vote requests.
     */
    private HomeDirectSeeding.DataBean bean;
    private DWPushSession pushSession;
    private HttpUtil httpUtil;
    private Gson gson;
    /**
     * Keeps the user-count poll in handler going. It is cleared in onDestroy so the next message 5
     * does not schedule itself again.
     */
    private boolean iscount = true;

    /**
     * Account id for the chat login, sent together with the room id and the viewer's nickname.
     */
    private String ccid = "YOUR_CC_USER_ID";

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_watch_direct_seeding;
    }

    @Override
    protected void initViews() {
        String[] permissions = {Manifest.permission.CAMERA};
        // The camera permission is requested without waiting for the answer; a grant adds nothing
        // in permissionSuccess, and a denial only shows a toast.
        if (!checkPermissions(permissions)) {  //检查是否具有所有权限
            requestPermission(permissions, 10);//请求权限
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Fullscreen plus no layout limits lets the room content extend behind the system bars
        // across the whole display.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        layoutAll.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        listview = (ListView) findViewById(R.id.listview);
        tv_follow = (TextView) findViewById(R.id.tv_follow);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_shape = (ImageView) findViewById(R.id.iv_shape);
        iv_elastic = (ImageView) findViewById(R.id.iv_elastic);
        iv_gift = (ImageView) findViewById(R.id.iv_gift);
        rl_A_reward = (RelativeLayout) findViewById(R.id.rl_A_reward);
        iv_edit = (ImageView) findViewById(R.id.iv_edit);
        ll_shake = (LinearLayout) findViewById(R.id.ll_shake);
        ll_vote = (LinearLayout) findViewById(R.id.ll_vote);
        tv_Popular_vote = (TextView) findViewById(R.id.tv_Popular_vote);
        tv_Judges_scoring = (TextView) findViewById(R.id.tv_Judges_scoring);
        iv_Fabulous = (ImageView) findViewById(R.id.iv_Fabulous);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        roundImageView = (RoundImageView) findViewById(R.id.roundImageView);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_people_number = (TextView) findViewById(R.id.tv_people_number);
        periscopeLayout = (PeriscopeLayout) findViewById(R.id.periscopeLayout);
        iv_Fabulous.setOnClickListener(this);
        tv_Popular_vote.setOnClickListener(this);
        tv_Judges_scoring.setOnClickListener(this);
        ll_shake.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
        iv_elastic.setOnClickListener(this);
        iv_shape.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        dialogUtil = new MyPubDialogUtil(this);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // Four empty messages fix the list size, so message 1 can always remove index 0. After
        // messages A to E arrive, the list holds B, C, D, E.
        for(int i = 0 ;i<4;i++){
            BroadcastMessage message = new BroadcastMessage();
            message.name = "";
            message.messge = "";
            list.add(message);
        }

        directSeedingAdapter = new DirectSeedingAdapter(context);
        listview.setAdapter(directSeedingAdapter);
        directSeedingAdapter.setData(list);

        gson = new Gson();
        // The "bean" extra must be present, since the lines below use it straight away.
        bean = (HomeDirectSeeding.DataBean) getIntent().getSerializableExtra("bean");
        ImageLoader.getInstance().displayImage(bean.getHeadphoto(), roundImageView);
        ImageLoader.getInstance().displayImage(bean.getHeadphoto(), iv_bg);
        tv_name.setText(bean.getNickname());
        //比赛直播才有投票和评委打分
        ll_vote.setVisibility("3".equals(bean.getType()) ? View.VISIBLE : View.GONE);
        pushSession = new DWPushSession();
        pushSession.setOnChatRoomListener(onChatRoomListener);
        pushSession.setOnChatMsgListener(onChatMsgListener);
        // Listeners are attached before login. The login result arrives in onLoginStatusListener,
        // whose success sends the entry notice and starts the count polling.
        pushSession.login(ccid, bean.getRoom_id(), ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME, ""), "", onLoginStatusListener);
    }

    //点赞
    public void LivePointPraise() {
        // On success, onRefresh broadcasts the like marker instead of updating the screen; the
        // heart and system line come from receiving that marker in onReceivedPublic.
        httpUtil = new HttpUtil(context, this, Task.LivePointPraise, false);
        RequestParams params = new RequestParams("https://www.app-host.example/Api/Register/spot_laud");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("to_id", bean.getUser_id());
        params.addBodyParameter("type", bean.getType());
        httpUtil.HttpPost(params);
    }

    //关注 type 1 / 取消关注 type 2
    public void getFollow(String type) {
        // The type is chosen in onClick from the button's current label, and the reply's data then
        // sets the new label.
        httpUtil = new HttpUtil(context, this, Task.IsFollow, true);
        RequestParams params = new RequestParams("https://www.app-host.example/Api/User/cancel_and__follow");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("to_id", bean.getUser_id());
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... param) {
        super.onRefresh(taskId, param);
        if (taskId == Task.LivePointPraise) {
            code = (String) param[0];
            msg = (String) param[1];
            data = (String) param[2];
            if (code.equals("200")) {
                // Only the marker is sent here; the heart and the system line are produced where
                // the marker is received.
                sendChat(dianzanbiaoshi);
            } else {
                showToast(msg);
            }
        } else if (taskId == Task.IsFollow) {
            code = (String) param[0];
            msg = (String) param[1];
            data = (String) param[2];
            showToast(msg);
            if (code.equals("200")) {
                // A data value of "0" means not following and shows the follow label; any other
                // value shows the followed label.
                tv_follow.setText(data.equals("0") ? "+关注" : "已关注");
            }
        }
    }

    private void sendChat(String text) {
        try {
            // Carries likes, gift notices, the entry notice and typed text. An illegal message
            // raises an exception that only produces a toast, so the text is dropped.
            pushSession.sendChatMsgToAll(text);
        } catch (ChatMsgIllegalException e) {
            e.printStackTrace();
            showToast("发送失败");
        }
    }

    /**
     * Called from chat callbacks, so the list change is handed to handler as message 1 and applied
     * on the main thread.
     */
    private void addMessage(String name, String messge) {
        BroadcastMessage message = new BroadcastMessage();
        message.name = name;
        message.messge = messge;
        Message m = new Message();
        m.what = 1;
        m.obj = message;
        handler.sendMessage(m);
    }

    /**
     * 聊天信息监听器：礼物、点赞、进入房间的标识换成系统消息
     */
    private OnChatMsgListener onChatMsgListener = new OnChatMsgListener() {
        @Override
        public void onReceivedPublic(ChatUser user, ChatMsg msg, boolean isSpectator) {
            String text = msg.getMsg();
            // The text after the gift marker is parsed as MyGift and shown as a system line with
            // the sender's name and count. Malformed JSON is logged and the message is dropped.
            if (text.startsWith(hongdoubibiaoshi)) {
                try {
                    MyGift myGift = gson.fromJson(text.substring(hongdoubibiaoshi.length()), MyGift.class);
                    addMessage("系统消息", myGift.getName() + "打赏了主播" + myGift.getNum() + "个礼物");
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            } else if (text.startsWith("jingruzhibojianbiaoshi")) {
                // The text after the entry marker is the nickname that successed appends below.
                addMessage("系统消息", text.substring("jingruzhibojianbiaoshi".length()) + "进入房间");
            } else if (text.equals(dianzanbiaoshi)) {
                // The like marker must match exactly. Besides the system line, it asks handler for
                // a floating heart.
                addMessage("系统消息", user.getUserName() + "给主播点了赞");
                handler.sendEmptyMessage(2);
            } else {
                // Text without any marker is ordinary chat, shown under the sender's name.
                addMessage(user.getUserName(), text);
            }
        }

        @Override
        public void onReceivedPrivate(ChatUser from, ChatUser to, ChatMsg msg, boolean isSpectator) {
        }

        @Override
        public void onError(String errorMsg) {
            Log.i("http=", "聊天出错：" + errorMsg);
        }
    };

    private OnChatRoomListener onChatRoomListener = new OnChatRoomListener() {
        @Override
        public void onRoomUserCountUpdate(int count) {
            Message message = new Message();
            message.what = 3;
            // The count travels in arg1 to message 3, which writes it to the viewer-number label.
            message.arg1 = count;
            handler.sendMessage(message);
        }
    };

    private OnLoginStatusListener onLoginStatusListener = new OnLoginStatusListener() {
        @Override
        public void failed(DWPushException e) {
            Log.i("http=", "OnLoginStatus:" + e.getErrorMessage());
            // Message 4 only shows a toast; no new login is attempted.
            handler.sendEmptyMessage(4);
        }

        @Override
        public void successed() {
            // Announces the viewer's own entry, then starts the count loop with message 5.
            sendChat("jingruzhibojianbiaoshi" + ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME, ""));
            handler.sendEmptyMessage(5);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing iscount first means a poll still queued sees false and neither queries the
        // exited session nor reschedules itself.
        iscount = false;
        pushSession.exit();
    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);


    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        showToast("您已拒绝授权");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {// 注册监听器
            // Registered in onResume and removed in onStop, so shake detection runs only while the
            // screen is in front.
            sensorManager.registerListener(sensorEventListener, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
            // 第一个参数是Listener，第二个参数是所得传感器类型，第三个参数值获取传感器信息的频率
        }
    }

    private void startanimator() {
        // Grows and fades in the reward banner over 1 s. After a 2 s hold it shrinks and fades out
        // over 1 s, about 4 s in all.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rl_A_reward, "scaleX", 0.0f, 1.0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(rl_A_reward, "alpha", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(rl_A_reward, "scaleY", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(alpha).with(scaleY);
        animatorSet.setDuration(1000);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(rl_A_reward, "scaleX", 1.0f, 0.0f);
                ObjectAnimator alpha1 = ObjectAnimator.ofFloat(rl_A_reward, "alpha", 1f, 0f);
                ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(rl_A_reward, "scaleY", 1f, 0f);
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.play(scaleX1).with(alpha1).with(scaleY1);
                animatorSet1.setDuration(1000);
                animatorSet1.setStartDelay(2000);
                animatorSet1.start();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sensorManager != null) {// 取消监听器
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    protected void setActionBarDetail() {
        actionBarView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                String followText = tv_follow.getText().toString().trim();
                // The label doubles as the follow state: the followed label unfollows with "2",
                // and anything else follows with "1".
                if (followText.equals("已关注")) {
                    getFollow("2");
                } else {
                    getFollow("1");
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_elastic:
                Intent barrageIntent = new Intent(context, SendABarrageActivity.class);
                // Both text screens use request code 0x0a and return their text as "msg", so one
                // branch in onActivityResult sends either.
                startActivityForResult(barrageIntent, 0x0a);
                break;
            case R.id.iv_edit:
                Intent messageIntent = new Intent(context, SendAMessageActivity.class);
                startActivityForResult(messageIntent, 0x0a);
                break;
            case R.id.iv_Fabulous:
                LivePointPraise();
                break;
            case R.id.iv_gift:
                Intent giftIntent = new Intent(context, GiftGivingActivity.class);
                giftIntent.putExtra("mingxing", "1");
                giftIntent.putExtra("id", bean.getRoom_id());
                giftIntent.putExtra("need_time", bean.getNeed_time());
                giftIntent.putExtra("user_id", bean.getUser_id());
                // Request code 1 brings the result back to onActivityResult, which plays the
                // banner animation and broadcasts the gift.
                startActivityForResult(giftIntent, 1);
                break;
            case R.id.iv_shape:
                SharePopActivity.startActivity(context, "", "", "", "");
                break;
            case R.id.tv_Popular_vote:
                Intent voteIntent = new Intent(context, PopularVoteActivity.class);
                voteIntent.putExtra("toid", bean.getUser_id());
                startActivity(voteIntent);
                break;
            case R.id.ll_shake://我要抢红包
                // The button shows the same dialog that a shake produces in handler message 10.
                dialogUtil.showDialogtitle(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtil.dismiss();
                    }
                },"为什么我没摇到红包~","没摇到~","在努力一把~");

                break;
            case R.id.tv_Judges_scoring:
                Intent scoringIntent = new Intent(context, JudgesScoringActivity.class);
                scoringIntent.putExtra("toid", bean.getUser_id());
                startActivity(scoringIntent);
                break;

        }
    }

    private SensorManager sensorManager;
    private Vibrator vibrator;
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            float x = sensorEvent.values[SensorManager.DATA_X];// x轴方向的重力加速度，向右为正
            float y = sensorEvent.values[SensorManager.DATA_Y];// y轴方向的重力加速度，向前为正
            float z = sensorEvent.values[SensorManager.DATA_Z];// z轴方向的重力加速度，向上为正
            Log.i("sensor", "x轴方向的重力加速度" + x + "；y轴方向的重力加速度" + y + "；z轴方向的重力加速度" + z);
            // 任一方向的加速度超过该值即视为摇晃手机
            int medumValue = 30;
            // Accelerometer values are in m/s² and include gravity (about 9.8), so a reading of 32
            // on x triggers, while a phone lying still reads about 9.8 on z and does not.
            if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
                // Readings are ignored while the dialog is showing, so an ongoing shake does not
                // keep vibrating or stacking dialogs.
                if (dialogUtil.isshowing()) {
                    return;
                }
                vibrator.vibrate(200);
                Message msg = new Message();
                msg.what = 10;
                handler.sendMessage(msg);
            }
        }


        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };
    /**
     * Created with the activity on the main thread, so every case runs there. The cases are: 10
     * shake dialog, 1 new chat line, 2 heart, 3 user count, 4 login failure, 5 count poll.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    Log.i("sensor", "检测到摇晃，执行操作！");
                    dialogUtil.showDialogtitle(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogUtil.dismiss();
                        }
                    },"为什么我没摇到红包~","没摇到~","在努力一把~");
                    break;
                case 1:
                    // Drops the oldest line and appends the newest, then rebinds the adapter.
                    list.remove(0);
                    list.add((BroadcastMessage) msg.obj);
                    directSeedingAdapter.setData(list);
                    break;
                case 2:
                    periscopeLayout.addHeart();
                    break;
                case 3:
                    tv_people_number.setText(msg.arg1 + "");
                    break;
                case 4:
                    showToast("连接失败");
                    break;
                case 5:
                    if (iscount) {
                        pushSession.getRoomUserCount();
                        // Queues itself again every 5.5 seconds while iscount holds.
                        sendEmptyMessageDelayed(5, 5500);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    startanimator();
                    // Gift details come from the gift screen's result extras. The sender's name
                    // and photo come from saved user info, and rednum defaults to 0.
                    MyGift myGift = new MyGift();
                    myGift.setName(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME, ""));
                    myGift.setNum(data.getStringExtra("number"));
                    myGift.setUrl(data.getStringExtra("url"));
                    myGift.setRednum(data.getFloatExtra("rednum", 0));
                    myGift.setHearphoto(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.HEADPHOTO, ""));
                    // Uses the same marker-plus-JSON form that onReceivedPublic parses for every
                    // viewer in the room.
                    sendChat(hongdoubibiaoshi + gson.toJson(myGift));
                    break;
                case 0x0a:
                    // The text from either input screen goes out as plain chat, unchanged.
                    sendChat(data.getStringExtra("msg"));
                    break;
            }
        }
    }
}
