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

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.DirectSeedingAdapter;
import com.torvero.shaoerzhibo.bean.BroadcastMessage;
import com.torvero.shaoerzhibo.dialog.MyPubDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播间
 */

public class MyDirectSeedingActivity extends BaseActivity implements View.OnClickListener {


    private ListView listview;
    private ImageView iv_close;
    private ImageView iv_shape;
    private ImageView iv_gift;
    private RelativeLayout rl_A_reward;
    private ImageView iv_elastic;
    private TextView tv_follow;
    private ImageView iv_edit;
    private DirectSeedingAdapter directSeedingAdapter;
    private boolean ceshi = true;
    private List<BroadcastMessage> list;
    private LinearLayout ll_shake;
    private LinearLayout ll_vote;
    private TextView tv_Popular_vote;
    private TextView tv_Judges_scoring;
    private MyPubDialogUtil dialogUtil;

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_direct_seeding;
    }

    @Override
    protected void initViews() {
        String[] permissions = {Manifest.permission.CAMERA};
        if (!checkPermissions(permissions)) {  //检查是否具有所有权限
            requestPermission(permissions, 10);//请求权限
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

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
        for(int i = 0 ;i<4;i++){
            BroadcastMessage message = new BroadcastMessage();
            message.name = "";
            message.messge = "";
            list.add(message);
        }

        BroadcastMessage bean = new BroadcastMessage();
        bean.name = "刘德华";
        bean.messge = "哈哈哈，不错不错";
        list.add(bean);


        directSeedingAdapter = new DirectSeedingAdapter(context);
        listview.setAdapter(directSeedingAdapter);
        directSeedingAdapter.setData(list);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int l = 0;
                while (ceshi) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    l = l + 2;
                    list.remove(0);
                    BroadcastMessage bang = new BroadcastMessage();
                    bang.name = "刘德华" + l;
                    bang.messge = "哈哈哈，不错不错" + 1;
                    list.add(bang);



                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }).start();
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
            sensorManager.registerListener(sensorEventListener, sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
            // 第一个参数是Listener，第二个参数是所得传感器类型，第三个参数值获取传感器信息的频率
        }
    }

    private void startanimator() {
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
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(rl_A_reward, "scaleX", 1.0f, 0.0f);
                ObjectAnimator alpha1 = ObjectAnimator.ofFloat(rl_A_reward, "alpha", 1f, 0f);
                ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(rl_A_reward, "scaleY", 1f, 0f);
                AnimatorSet animatorSet1 = new AnimatorSet();
                animatorSet1.play(scaleX1).with(alpha1).with(scaleY1);
                animatorSet1.setDuration(1000);
                animatorSet1.start();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        ceshi = false;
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
                String trim = tv_follow.getText().toString().trim();
                if (trim.equals("已关注")) {
                    tv_follow.setText("+关注");
                } else {
                    tv_follow.setText("已关注");
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_elastic:
                Intent i2 = new Intent(context, SendABarrageActivity.class);
                startActivity(i2);
                break;
            case R.id.iv_edit:
                Intent i3 = new Intent(context, SendAMessageActivity.class);
                startActivity(i3);
                break;
            case R.id.iv_gift:
                Intent i4 = new Intent(context, GiftGivingActivity.class);
                startActivityForResult(i4, 1);
                break;
            case R.id.iv_shape:
                SharePopActivity.startActivity(context, "", "", "", "");
                break;
            case R.id.tv_Popular_vote:
                Intent i5 = new Intent(context, PopularVoteActivity.class);
                startActivity(i5);
                break;
            case R.id.ll_shake://我要抢红包
                dialogUtil.showDialogtitle(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtil.dismiss();
                    }
                },"为什么我没摇到红包~","没摇到~","在努力一把~");

                break;
            case R.id.tv_Judges_scoring:
                Intent i7 = new Intent(context, JudgesScoringActivity.class);
                startActivity(i7);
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
            if (Math.abs(x) > medumValue || Math.abs(y) > medumValue || Math.abs(z) > medumValue) {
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
                    directSeedingAdapter.setData(list);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    startanimator();

                    break;
            }
        }
    }
}
