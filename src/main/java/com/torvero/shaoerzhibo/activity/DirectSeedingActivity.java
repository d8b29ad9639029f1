/*
 * Runs the broadcaster's side of a live stream: it pushes the camera feed through DWPushSession,
 * shows the room chat, and tracks viewer, like and red-bean counts. Setup starts in initViews and
 * initData, which check permissions and call initcc to prepare the push session. Pressing start
 * checks the title and cover, then asks the server for a room; the reply fills roomid and roompass
 * and posts message 17, which logs in and, once login succeeds, starts pushing and a viewer-count
 * poller. HTTP replies come back through onRefresh by task id. SDK callbacks are turned into
 * Handler messages so view updates happen on the main thread.
 */
package com.torvero.shaoerzhibo.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.bokecc.sdk.mobile.push.core.DWPushConfig;
import com.bokecc.sdk.mobile.push.core.DWPushSession;
import com.bokecc.sdk.mobile.push.core.listener.DWOnPushStatusListener;
import com.bokecc.sdk.mobile.push.core.listener.OnLoginStatusListener;
import com.bokecc.sdk.mobile.push.exception.DWPushException;
import com.bokecc.sdk.mobile.push.view.DWTextureView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.GiftAnimation.GiftFrameLayout;
import com.torvero.shaoerzhibo.GiftAnimation.GiftSendModel;
import com.torvero.shaoerzhibo.MainActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.DirectSeedingAdapter;
import com.torvero.shaoerzhibo.bean.BroadcastMessage;
import com.torvero.shaoerzhibo.bean.IBanner;
import com.torvero.shaoerzhibo.bean.MyGift;
import com.torvero.shaoerzhibo.bean.PointPraise;
import com.torvero.shaoerzhibo.bean.PublicImage;
import com.torvero.shaoerzhibo.bean.Roominfo;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.http.HttpsLinkUtil;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.StringUtil;
import com.torvero.shaoerzhibo.view.PeriscopeLayout;
import com.torvero.shaoerzhibo.view.RoundImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class DirectSeedingActivity extends BaseActivity implements View.OnClickListener {
    private ListView listview;
    private LinearLayout ll_start;
    private TextView tv_start;
    private RelativeLayout rl_isrun;
    private DirectSeedingAdapter directSeedingAdapter;
    private PeriscopeLayout periscopeLayout;
    private ImageView iv_Fabulous, iv_close, iv_shape, iv_elastic, iv_gift, iv_gifts, iv_edit, imageview, iv_close1, iv_sganguangdeng, iv_fanzhuan;
    private TextView tv_follow;
    private EditText et_title;
    private TextView tv_reward_name;
    private TextView tv_gift_number;
    private TextView tv_people_number;
    private RelativeLayout rl_A_reward;
    /**
     * Rolling window of chat lines shown in the list view; initData fills it with five blank
     * entries, and every incoming line removes index 0 and appends, so the size stays at five.
     */
    private List<BroadcastMessage> list;
    private DWPushConfig pushConfigBuilder;
    /**
     * Red-bean value of one gift, taken from the gift result in onActivityResult; it is multiplied
     * by numbers both for the order currency and for the broadcast gift message.
     */
    private int rednum;
    private String gifturl;
    /**
     * Live category sent with the room, like and totals requests; initViews replaces the default
     * with the "type" extra whenever an Intent is present.
     */
    private String type = "1";

    private DWPushSession pushSession;
    private DWTextureView id_push_gl_surface;
    /**
     * Requested together under request code 10; permissionSuccess is the callback that continues
     * setup once they are granted.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Gift count and per-gift poll from the last gift result, parsed from string extras, with 0
     * used when an extra is missing.
     */
    private int numbers;
    private int polls;
    private SensorManager sensorManager;
    private TextView tv_redbean_number;
    private TextView tv_fabulous_number;
    /**
     * Like total shown on screen; the chat listener reads the current TextView value into it and
     * adds one before message 20 displays it.
     */
    private int fabulous_number;
    /**
     * Cleared when a like request fails with any code other than 200 or 201.
     */
    private boolean isdianzan = false;
    private RoundImageView roundImageView;
    private TextView tv_name;
    private String title;
    /**
     * Holds at most one PublicImage, the cover from the latest successful upload; it is cleared
     * before each add.
     */
    List<IBanner> imgs = new ArrayList<>();
    /**
     * Stays null until an upload returns 200, and tv_start refuses to request a room while it is
     * null.
     */
    private String imgurl = null;
    /**
     * Set only in the push onSuccessed callback; it decides whether pause and resume reach the
     * session and whether the back key exits through the server.
     */
    private boolean isdzhibo = false;//是否直播中

    /**
     * Sent to login and to the exit request; a successful room request replaces it with the
     * room_id from the server.
     */
    private String roomid = "D6AD3A99B8E5AC5E9C33DC5901307461";
    /**
     * Empty until the room request succeeds, which keeps initcc from logging in during first
     * setup.
     */
    private String roompass = "";
    private String ccid = "YOUR_CC_USER_ID";
    private Gson gson;
    /**
     * Two slots for gift animations, so at most two gifts animate at once and later ones wait in
     * givelist.
     */
    private GiftFrameLayout giftFrameLayout1;
    private GiftFrameLayout giftFrameLayout2;
    private Vibrator vibrator;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_direct_seeding;
    }

    @Override
    protected void initViews() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);//获取传感器管理服务
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        listview = findViewById(R.id.listview);
        periscopeLayout = findViewById(R.id.periscopeLayout);
        giftFrameLayout1 = findViewById(R.id.gift_layout1);
        giftFrameLayout2 = findViewById(R.id.gift_layout2);

        tv_follow = findViewById(R.id.tv_follow);
        tv_follow.setVisibility(View.GONE);
        iv_Fabulous = findViewById(R.id.iv_Fabulous);
        iv_close = findViewById(R.id.iv_close);
        iv_shape = findViewById(R.id.iv_shape);
        iv_elastic = findViewById(R.id.iv_elastic);
        iv_gift = findViewById(R.id.iv_gift);
        rl_A_reward = findViewById(R.id.rl_A_reward);
        tv_reward_name = findViewById(R.id.tv_reward_name);
        iv_gifts = findViewById(R.id.iv_gifts);
        tv_gift_number = findViewById(R.id.tv_gift_number);
        iv_edit = findViewById(R.id.iv_edit);
        imageview = findViewById(R.id.imageview);
        rl_isrun = findViewById(R.id.rl_isrun);
        ll_start = findViewById(R.id.ll_start);
        tv_start = findViewById(R.id.tv_start);
        id_push_gl_surface = findViewById(R.id.id_push_gl_surface);
        iv_sganguangdeng = findViewById(R.id.iv_sganguangdeng);
        iv_fanzhuan = findViewById(R.id.iv_fanzhuan);
        iv_close1 = findViewById(R.id.iv_close1);

        tv_people_number = findViewById(R.id.tv_people_number);
        et_title = findViewById(R.id.et_title);
        tv_redbean_number = findViewById(R.id.tv_redbean_number);
        tv_fabulous_number = findViewById(R.id.tv_fabulous_number);
        roundImageView = findViewById(R.id.roundImageView);
        tv_name = findViewById(R.id.tv_name);

        tv_redbean_number.setText("0");
        tv_fabulous_number.setText("0");

        iv_Fabulous.setOnClickListener(this);
        iv_close1.setOnClickListener(this);
        iv_sganguangdeng.setOnClickListener(this);
        iv_fanzhuan.setOnClickListener(this);
        tv_start.setOnClickListener(this);
        iv_edit.setOnClickListener(this);
        iv_gift.setOnClickListener(this);
        iv_elastic.setOnClickListener(this);
        iv_shape.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_follow.setOnClickListener(this);

        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
        }
    }

    @Override
    protected void setActionBarDetail() {
        actionBarView.setVisibility(View.GONE);
    }

    /**
     * Frame rate and bitrate given to the push config builder in initcc.
     */
    private int mFpsCurrentValue = 20;
    private int mBitrateCurrentValue = 580;
    /**
     * RTMP node index; initData overwrites it with the session's recommended index before initcc
     * builds the config.
     */
    private int mRecommendIndex = 0;

    /**
     * Builds the push config (front camera, orientation 1, resolution 2, current bitrate, fps and
     * node index), binds the preview view and both chat listeners to the shared session, and
     * prepares it. The same pushConfigBuilder object is reused later by start in the login
     * callback, so this must run before login.
     */
    public void initcc() {
        pushConfigBuilder = new DWPushConfig.DWPushConfigBuilder()
                .cameraType(Camera.CameraInfo.CAMERA_FACING_FRONT)
                .orientation(1)
                .videoResolution(2)
                .bitrate(mBitrateCurrentValue)
                .fps(mFpsCurrentValue)
                .rtmpNodeIndex(mRecommendIndex)
                .build();
        pushSession = DWPushSession.getInstance();
        pushSession.setTextureView(id_push_gl_surface);//设置推流预览视图
        pushSession.setVolume(1);
        pushSession.setBeautifulLevel(8, 8, 3);//美颜参数都是8,8,3
        pushSession.setOnChatRoomListener(onChatRoomListener);//聊天室监听
        pushSession.setOnChatMsgListener(onChatMsgListener);//设置聊天监听
        pushSession.prepare(context, pushConfigBuilder);//初始化
        // Login happens here only when a room password is already known, i.e. when permissions
        // were granted after the room request; on first setup only preparation happens and login
        // waits for message 17.
        if (!roompass.equals("")) {
            startcc();//开始直播
        }
    }

    /**
     * Logs into the room with the stored nickname; the result arrives in onLoginStatusListener,
     * whose successed starts the push.
     */
    public void startcc() {
        pushSession.login(ccid, roomid, ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME, ""), roompass, onLoginStatusListener);//登录
    }

    private HttpUtil httpUtil;
    PubDialogUtil pubdialogUtil;

    /**
     * Starts a background thread that posts message 18 about every 5.5 seconds while iscount is
     * true, so the Handler can ask the session for the viewer count on the main thread.
     */
    public void getcount() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // iscount is tested only before each sleep, so one more message can arrive after
                // it is cleared; case 18 tests iscount again for that reason.
                while (iscount) {
                    try {
                        Thread.sleep(5500);//休眠时间
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = new Message();
                    message.what = 18;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    @Override
    public void permissionSuccess(int permissionId) {
        Log.i("http=", "" + permissionId);
        ispermission = true;
        initcc();
    }

    @Override
    protected void initData() {

        ImageLoader.getInstance().displayImage(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.HEADPHOTO, ""), roundImageView);
        tv_name.setText(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME, ""));

        gson = new Gson();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//这句功能就是可以让屏幕不息屏，一直亮着
        // Must be read before initcc, because the builder there uses mRecommendIndex.
        mRecommendIndex = DWPushSession.getInstance().getRecommendIndex();
        if (!checkPermissions(permissions)) {//权限判断
            requestPermission(permissions, 10);
        } else {
            ispermission = true;
        }
        pubdialogUtil = new PubDialogUtil(context);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked photo comes back in onActivityResult with request code 999 and is
                // then uploaded.
                TakePhotoActivity.startActivityForSiglePhoto(context, 999, false);
            }
        });

        list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            BroadcastMessage bean = new BroadcastMessage();
            bean.name = "";
            bean.messge = "";
            list.add(bean);
        }
        // The adapter starts empty; the first incoming chat line hands it the whole list through
        // setData.
        directSeedingAdapter = new DirectSeedingAdapter(context);
        listview.setAdapter(directSeedingAdapter);

        // Created here because the gift animation code adds to it and reads from it.
        givelist = new ArrayList<>();
        if (ispermission) {
            initcc();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null && isdzhibo) {
            pushSession.onResume(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isdzhibo) {
            pushSession.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            pushSession.onDestory();//销毁直播
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ends the viewer-count thread loop started by getcount.
        iscount = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_follow:
                // Toggles the follow label purely on screen; no request is sent.
                if (tv_follow.getText().toString().trim().equals("已关注")) {
                    tv_follow.setText("+关注");
                } else {
                    tv_follow.setText("已关注");
                }
                break;
            case R.id.iv_close:
                // Exits through the server: exit_live_room posts QuitLive, and the stream is
                // stopped and the activity finished only when that reply has code 200.
                pubdialogUtil.showDialogOnlyText("确定要退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pubdialogUtil.dismiss();
                        exit_live_room();

                    }
                }, false, "");
                break;
            case R.id.iv_elastic:
                // The text typed there comes back with request code 0x0a and is broadcast to the
                // room.
                Intent intent = new Intent(context, SendABarrageActivity.class);
                startActivityForResult(intent, 0x0a);
                break;
            case R.id.iv_Fabulous:
                // Adds a heart animation locally only; nothing is sent to the server or the chat.
                periscopeLayout.addHeart();
                break;
            case R.id.iv_shape:
                SharePopActivity.startActivity(context, "", "", "", "");
                break;
            case R.id.iv_close1:
                // This close button stops and exits the session and finishes at once, without
                // telling the server.
                pubdialogUtil.showDialogOnlyText("确定要退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pubdialogUtil.dismiss();
                        iscount = false;
                        if (pushSession != null) {
                            pushSession.stop();
                            pushSession.exit();
                        }
                        finish();
                    }
                }, false, "");

                break;
            case R.id.iv_fanzhuan:
                pushSession.switchCamera();//切换前置/后置摄像头。
                break;
            case R.id.iv_sganguangdeng:
                pushSession.toggleFlashlight();
                break;
            case R.id.tv_start:
                // Start checks run in order: a non-empty title first, then an uploaded cover, then
                // the network type.
                title = et_title.getText().toString().trim();
                if (title.equals("")) {
                    showToast("请输入直播标题");
                } else if (imgurl == null) {
                    showToast("请上传封面");
                } else {
                    // On Wi-Fi the room request goes out at once; on any other network the same
                    // request is built only after the user confirms the dialog.
                    if (HttpsLinkUtil.isWiFiActive(context)) {//判断是否是WiFi连接
                        httpUtil = new HttpUtil(context, this, Task.GetRoomNumber, true);
                        RequestParams params = new RequestParams("https://www.app-host.example/Api/Register/live_room_id");
                        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                        params.addBodyParameter("img_url", imgurl);
                        params.addBodyParameter("title", title);
                        params.addBodyParameter("type", type);
                        // The city id is read from the static field on MainActivity at send time.
                        params.addBodyParameter("address", MainActivity.CityId);
                        params.addBodyParameter("introduce", "直播介绍");
                        httpUtil.HttpPost(params);
                    } else {
                        pubdialogUtil.showDialogOnlyText("当前连接网络不是WiFi，是否继续直播", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pubdialogUtil.dismiss();
                                httpUtil = new HttpUtil(context, DirectSeedingActivity.this, Task.GetRoomNumber, true);
                                RequestParams params = new RequestParams("https://www.app-host.example/Api/Register/live_room_id");
                                params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
                                params.addBodyParameter("img_url", imgurl);
                                params.addBodyParameter("title", title);
                                params.addBodyParameter("type", type);
                                params.addBodyParameter("address", MainActivity.CityId);
                                params.addBodyParameter("introduce", "直播介绍");
                                httpUtil.HttpPost(params);
                            }
                        }, false, "");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(int taskId, Object... param) {
        super.onRefresh(taskId, param);
        switch (taskId) {
            case Task.UploadPictures:
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                if (code.equals("200")) {
                    imgurl = data;
                    ImageLoader.getInstance().displayImage(imgurl, imageview);
                    imgs.clear();
                    PublicImage publicImage = new PublicImage();
                    publicImage.cover = imgurl;
                    imgs.add(publicImage);
                    // Marks that a cover is present, alongside imgurl and imgs.
                    ISpic = true;
                } else {
                    showToast(msg);
                }
                break;
            // 41 is the task id GenerateOrder registers, so this handles the gift order reply.
            case 41:
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                showToast(msg);
                if (code.equals("200")) {
                    if (pushSession != null) {
                        MyGift myGift = new MyGift();
                        myGift.setName(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.NICKNAME, ""));
                        myGift.setNum("" + numbers);
                        myGift.setUrl(gifturl);
                        // Total red beans sent: for example rednum 5 and numbers 3 give 15.
                        myGift.setRednum(rednum * numbers);
                        myGift.setHearphoto(ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.HEADPHOTO, ""));
                        // The chat text is the marker from WatchDirectSeedingActivity followed by
                        // the gift JSON; onReceivedPublic splits on the same marker to rebuild the
                        // MyGift.
                        String giftmsg = WatchDirectSeedingActivity.hongdoubibiaoshi + gson.toJson(myGift);
                        Log.i("http=", "giftmsg=" + giftmsg);
                        Log.i("http=", "rednum=" + rednum);
                        Log.i("http=", "numbers=" + numbers);
                        try {
                            pushSession.sendChatMsgToAll(giftmsg);
                        } catch (ChatMsgIllegalException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case Task.GetRoomNumber:
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                if (code.equals("200")) {
                    // Disabling start stops a second room request once a room exists.
                    tv_start.setEnabled(false);
                    // Loads the current red-bean and like totals for display as soon as the room
                    // exists.
                    getPointOfPraise();
                    Roominfo roominfo = gson.fromJson(data, Roominfo.class);
                    roomid = roominfo.getRoom_id();
                    // The concatenation turns the password value into a String for login.
                    roompass = "" + roominfo.getPublisherpass();
                    Log.i("http=", "" + roominfo.getRoom_id());
                    // With permissions held, message 17 triggers login; otherwise the request goes
                    // out again, and permissionSuccess then calls initcc, which logs in because
                    // roompass is now set.
                    if (ispermission) {
                        Message message = new Message();
                        message.what = 17;
                        handler.sendMessage(message);
                    } else {
                        requestPermission(permissions, 10);
                    }
                } else {
                    showToast(msg);
                }
                break;
            case Task.QuitLive:
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                showToast(msg);
                if (code.equals("200")) {
                    // Stopping the poller before exiting the session keeps message 18 from
                    // querying a closed session.
                    iscount = false;
                    if (pushSession != null) {
                        pushSession.stop();
                        pushSession.exit();
                    }
                    finish();
                }
                break;
            //点赞
            case Task.LivePointPraise:
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                if (code.equals("200")) {
                    if (pushSession != null) {
                        try {
                            pushSession.sendChatMsgToAll(WatchDirectSeedingActivity.dianzanbiaoshi);
                        } catch (ChatMsgIllegalException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!code.equals("201")) {
                    isdianzan = false;
                }
                break;
            //点赞数
            case Task.PointOfPraise:
                code = (String) param[0];
                msg = (String) param[1];
                data = (String) param[2];
                if (code.equals("200")) {
                    PointPraise pointPraise = gson.fromJson(data, PointPraise.class);
                    // An empty bean string shows "0" and keeps redbean_number at its current
                    // value; otherwise the value is shown and parsed into the float that incoming
                    // gifts add to.
                    if (pointPraise.getBean().equals("")) {
                        tv_redbean_number.setText("0");
                    } else {
                        tv_redbean_number.setText(pointPraise.getBean());
                        redbean_number = Float.valueOf(pointPraise.getBean());
                    }
                    if (pointPraise.getNum().equals("")) {
                        tv_fabulous_number.setText("0");
                    } else {
                        tv_fabulous_number.setText(pointPraise.getNum());
                    }
                } else {
                    showToast(msg);
                    // A failed totals request is reissued at once, so it repeats until the server
                    // returns 200.
                    getPointOfPraise();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or screens return without doing anything.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 999:
                    // Photo picker result: the chosen path is encoded and uploaded, and the cover
                    // is set when the upload reply comes back.
                    String path = TakePhotoActivity.getDataPath(data);
                    UploadPictures(path);
                    break;
                // Gift result: the poll and count strings become polls and numbers, and the order
                // is placed. For example poll "2", number "3" and rednum 5 send poll "6" and
                // currency 15.
                case 0x01:
                    String poll = data.getStringExtra("poll");
                    String number = data.getStringExtra("number");
                    String order_no = data.getStringExtra("order_no");
                    String id = data.getStringExtra("id");
                    rednum = data.getIntExtra("rednum", 0);
                    gifturl = data.getStringExtra("url");
                    if (poll == null) {
                        polls = 0;
                    } else {
                        polls = Integer.valueOf(poll);
                    }
                    if (number == null) {
                        numbers = 0;
                    } else {
                        numbers = Integer.valueOf(number);
                    }
                    GenerateOrder(null, null, null, id, ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""), "" + polls * numbers, number, order_no, numbers * rednum);
                    break;
                // Text from the barrage screen is broadcast to the whole room; a rejected message
                // only shows a toast.
                case 0x0a:
                    if (data != null) {
                        String msg = data.getStringExtra("msg");
                        try {
                            pushSession.sendChatMsgToAll(msg);
                        } catch (ChatMsgIllegalException e) {
                            e.printStackTrace();
                            showToast("发送失败");
                        }
                    }

                    break;
            }
        }

    }

    /**
     * 上传图片
     */
    public void UploadPictures(String path) {
        // Sends the image as a Base64 string in the request body instead of as a multipart file.
        httpUtil = new HttpUtil(context, this, Task.UploadPictures, true);
        RequestParams params = new RequestParams("https://www.app-host.example/Api/Match/item_upload");
        Bitmap bitmap = StringUtil.GetLocalOrNetBitmap(path);
        String img = StringUtil.Bitmap2StrByBase64(bitmap);
        params.addBodyParameter("img", img);
        // The bitmap is recycled right after encoding because the Base64 string already holds its
        // contents.
        bitmap.recycle();
        httpUtil.HttpPost(params);
    }

    //点赞
    public void LivePointPraise() {
        // Both user_id and to_id are the current user, so the like is recorded against the
        // broadcaster themself; the loading flag passed to HttpUtil is false.
        httpUtil = new HttpUtil(context, this, Task.LivePointPraise, false);
        RequestParams params = new RequestParams("https://www.app-host.example/Api/Register/spot_laud");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("to_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("type", type);
        httpUtil.HttpPost(params);
    }

    /**
     * 退出房间
     */
    public void exit_live_room() {
        // Asks the server to close the room; the QuitLive reply stops the stream and finishes the
        // activity.
        httpUtil = new HttpUtil(context, this, Task.QuitLive, true);
        RequestParams params = new RequestParams("https://www.app-host.example/Api/Register/exit_live_room");
        params.addBodyParameter("roomid", roomid);
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }

    //送礼
    private void GenerateOrder(String items_id, String player_id, String committee_id, String gift_id, String user_id, String poll, String num, String order_no, int currency) {
        // Uses raw task id 41, which onRefresh matches; the item, player and committee ids are
        // passed as null by the only caller shown.
        httpUtil = new HttpUtil(context, this, 41, true);
        RequestParams params = new RequestParams("https://www.app-host.example/Api/Match/gift_record");
        params.addBodyParameter("from_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("items_id", items_id);
        params.addBodyParameter("player_id", player_id);
        params.addBodyParameter("committee_id", committee_id);
        params.addBodyParameter("gift_id", gift_id);
        params.addBodyParameter("user_id", user_id);
        params.addBodyParameter("poll", poll);
        params.addBodyParameter("num", num);
        params.addBodyParameter("order_no", order_no);
        params.addBodyParameter("currency", currency + "");
        Log.i("http=", "from_id=" + ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, "") + "items_id" + items_id + "player_id=" + player_id + "committee_id=" + committee_id + "gift_id=" + gift_id + "user_id=" + user_id + "poll=" + poll + "num=" + num + "order_no=" + order_no);
        httpUtil.HttpPost(params);
    }

    /**
     * 获取点赞数
     */
    public void getPointOfPraise() {
        // Reads the red-bean and like totals for the current user under the current type; handled
        // in the PointOfPraise case.
        httpUtil = new HttpUtil(context, this, Task.PointOfPraise, false);
        RequestParams params = new RequestParams("https://www.app-host.example/Api/Register/red_bean_and_spot");
        params.addBodyParameter("user_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        params.addBodyParameter("type", type);
        params.addBodyParameter("to_id", ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID, ""));
        httpUtil.HttpPost(params);
    }

    /**
     * Cleared in onDestroy and on every exit path; it controls both the poller loop and the count
     * query in message 18.
     */
    private boolean iscount = true;
    private boolean ispermission = false;
    private boolean ISpic = false;
    private float redbean_number;

    /**
     * Created on the main thread, so all messages run there; SDK listeners and the poller post
     * here instead of touching views themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Posted after a successful room request when permissions are already held.
                case 17:
                    startcc();
                    break;
                //更新房间人数
                case 18:
                    if (pushSession != null && iscount) {
                        pushSession.getRoomUserCount();//获取直播间观众数量
                    }
                    break;
                case 9:
                    showToast("连接失败");
                    break;
                case 12:
                    showToast("连接已断开");
                    break;
                case 13:
                    showToast("重新连接");
                    break;
                // arg1 holds the viewer count passed by onRoomUserCountUpdate.
                case 15:
                    Log.i("http=", msg.arg1 + ".");
                    tv_people_number.setText(msg.arg1 + "");
                    break;
                case 16:
                    showToast("聊天出错");
                    break;
                // fabulous_number has already been incremented by the chat listener; this only
                // shows it and plays a heart.
                case 20:
                    tv_fabulous_number.setText(fabulous_number + "");
                    periscopeLayout.addHeart();
                    break;
                // Shows the red-bean total with two decimals (12.5 becomes "12.50"), then queues
                // the gift carried in the Bundle for animation.
                case 21:
                    DecimalFormat df = new DecimalFormat("0.00");
                    tv_redbean_number.setText(df.format(redbean_number));
                    MyGift myGift = (MyGift) msg.getData().getSerializable("bean");
                    starGiftAnimation(createGiftSendModel(myGift));
                    break;
            }
        }
    };

    /**
     * 聊天信息监听器
     */
    private OnChatMsgListener onChatMsgListener = new OnChatMsgListener() {

        // Sorts each public message in order: a gift broadcast, a room-entry notice, the like
        // marker, or plain chat. Gift and entry checks apply only to messages longer than 16 and
        // 22 characters.
        @Override
        public void onReceivedPublic(ChatUser user, ChatMsg msg, boolean isSpectator) {
            if (msg.getMsg().length() > 16) {
                // A gift message splits into "1111" before the marker and the gift JSON after it;
                // any other shape falls through to the next checks.
                String[] split = msg.getMsg().split("hongdoubibiaoshi");
                if (split.length > 1 && split[0].equals("1111")) {
                    MyGift myGift;
                    try {
                        myGift = gson.fromJson(split[1], MyGift.class);
                        if (myGift == null) {
                            return;
                        }
                        // The parse result is discarded; it only confirms that num is numeric, so
                        // createGiftSendModel can later parse it without failing. A gift that
                        // fails to parse is dropped without showing anything.
                        Integer.valueOf(myGift.getNum());
                    } catch (JsonParseException | NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    Log.i("http=", "giftjson=" + split[1]);
                    // The running total is changed here and formatted later on the main thread by
                    // message 21.
                    redbean_number += myGift.getRednum();
                    Message message = new Message();
                    message.what = 21;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", myGift);
                    message.setData(bundle);
                    handler.sendMessage(message);
                    return;
                } else if (msg.getMsg().length() > 22) {
                    String[] split2 = msg.getMsg().split("zhibojianbiaoshi");
                    // An entry notice has "jingru" before the marker and the user name after it,
                    // and is shown as a system line.
                    if (split2.length > 1 && split2[0].equals("jingru")) {
                        list.remove(0);
                        BroadcastMessage bean = new BroadcastMessage();
                        bean.name = "系统消息";
                        bean.messge = split2[1] + "进入房间";
                        list.add(bean);
                        directSeedingAdapter.setData(list);
                        return;
                    }
                }
            }
            // The like marker is the exact text the like reply broadcasts; each one becomes a
            // system line and adds one to the on-screen like count.
            if (msg.getMsg().equals(WatchDirectSeedingActivity.dianzanbiaoshi)) {
                list.remove(0);
                BroadcastMessage bean = new BroadcastMessage();
                bean.name = "系统消息";
                bean.messge = user.getUserName() + "给主播点了赞";
                list.add(bean);
                directSeedingAdapter.setData(list);
                // The count is taken from the TextView, so it builds on the value from the totals
                // request: "7" becomes 8.
                fabulous_number = Integer.valueOf(tv_fabulous_number.getText().toString().trim());
                fabulous_number++;
                Message message = new Message();
                message.what = 20;
                handler.sendMessage(message);
            } else {
                // Any other message, including long ones that matched neither marker, is shown as
                // ordinary chat under the sender's name.
                list.remove(0);
                BroadcastMessage bean = new BroadcastMessage();
                bean.name = user.getUserName();
                bean.messge = msg.getMsg();
                list.add(bean);
                directSeedingAdapter.setData(list);
            }
        }

        @Override
        public void onReceivedPrivate(ChatUser from, ChatUser to, ChatMsg msg, boolean isSpectator) {
        }

        @Override
        public void onError(String errorMsg) {
            Log.i("http=", "聊天出错：" + errorMsg);
            Message message = new Message();
            message.what = 16;
            handler.sendMessage(message);
        }
    };
    /**
     * 房间信息监听器
     */
    private OnChatRoomListener onChatRoomListener = new OnChatRoomListener() {
        @Override
        public void onRoomUserCountUpdate(int count) {
            Message message = new Message();
            message.what = 15;
            message.arg1 = count;
            handler.sendMessage(message);
        }

    };
    /**
     * 推流状态监听器
     */

    private final DWOnPushStatusListener dwOnPushStatusListener = new DWOnPushStatusListener() {
        @Override
        public void onConfigMessage(String msg) {
            Log.i("http=", "onConfigMessage:" + msg);
        }

        @Override
        public void onSuccessed() {
            Log.i("http=", "onSuccessed:推流成功");
            ll_start.setVisibility(View.GONE);
            rl_isrun.setVisibility(View.VISIBLE);
            isdzhibo = true;
            Message message = new Message();
            message.what = 11;
            handler.sendMessage(message);

        }

        @Override
        public void onFailed(String errorMsg) {
            Message message = new Message();
            message.what = 9;
            handler.sendMessage(message);
            Log.i("http=", "onFailed:" + errorMsg);
        }

        @Override
        public void onDisconnected() {
            Message message = new Message();
            message.what = 12;
            handler.sendMessage(message);
        }

        @Override
        public void onReconnect() {
            Message message = new Message();
            message.what = 13;
            handler.sendMessage(message);
        }

        @Override
        public void onClosed(int code) {
            Message message = new Message();
            message.what = 14;
            handler.sendMessage(message);
        }
    };

    /**
     * 登录状态监听器
     */
    private OnLoginStatusListener onLoginStatusListener = new OnLoginStatusListener() {
        @Override
        public void failed(DWPushException e) {
            Log.i("http=", "OnLoginStatus:" + e.getErrorMessage() + e.getErrorCode());
            pubdialogUtil.showDialogOnlyText(e.getErrorMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pubdialogUtil.dismiss();
                }
            }, true, "知道了", false);

        }

        @Override
        public void successed() {
            pushSession.getRoomUserCount();
            getcount();
            pushSession.start(context, pushConfigBuilder, dwOnPushStatusListener);//开始直播
            Log.i("http=", "OnLoginStatus: successed");

        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            pubdialogUtil.showDialogOnlyText("确定要退出直播", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pubdialogUtil.dismiss();
                    // While streaming, exit goes through the server and finishes on the QuitLive
                    // reply; otherwise the session is stopped and the activity finishes at once.
                    if (isdzhibo) {
                        exit_live_room();
                    } else {
                        if (pushSession != null) {
                            pushSession.stop();
                            pushSession.exit();
                        }
                        finish();
                    }
                }
            }, false, "");
        }
        return true;
    }

    /**
     * Gifts waiting because both animation slots are busy.
     */
    List<GiftSendModel> givelist;


    /**
     * Uses the first free slot, then the second; when both are showing, the gift is queued.
     */
    private void starGiftAnimation(GiftSendModel model) {
        if (!giftFrameLayout1.isShowing()) {
            sendGiftAnimation(giftFrameLayout1, model);
        } else if (!giftFrameLayout2.isShowing()) {
            sendGiftAnimation(giftFrameLayout2, model);
        } else {
            givelist.add(model);
        }

    }

    /**
     * Plays the gift's animation for its count; when it ends, the same slot takes the next queued
     * gift, so each slot keeps draining the queue.
     */
    private void sendGiftAnimation(final GiftFrameLayout view, GiftSendModel model) {
        view.setModel(model);
        AnimatorSet animatorSet = view.startAnimation(model.getGiftCount());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (givelist.size() > 0) {
                    // Takes the most recently queued gift first, so waiting gifts play newest
                    // first.
                    sendGiftAnimation(view, givelist.get(givelist.size() - 1));
                    givelist.remove(givelist.size() - 1);
                }


            }
        });
    }

    /**
     * Converts a decoded gift into an animation model: the count becomes the gift count, the
     * sender's photo the avatar, and the gift image url is stored as the gift id.
     */
    private GiftSendModel createGiftSendModel(MyGift myGift) {
        GiftSendModel giftSendModel = new GiftSendModel(Integer.valueOf(myGift.getNum()));
        giftSendModel.setNickname(myGift.getName());
        giftSendModel.setUserAvatarRes(myGift.getHearphoto());
        giftSendModel.setSig("打赏了你");
        giftSendModel.setGift_id(myGift.getUrl());

        return giftSendModel;
    }
}
