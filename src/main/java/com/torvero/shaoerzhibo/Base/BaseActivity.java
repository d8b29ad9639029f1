/*
 * Base for the app's activities: onCreate wraps a subclass content layout under a shared action
 * bar and looks up the bar's views. It then calls initViews, initData and setActionBarDetail in
 * that order, so all three can use the bar fields and the last one can override the default title.
 * Every created instance stays in a static list until onDestroy, which lets clearAllActivitys,
 * openMain and openLogin close the whole stack. It also offers a reused Toast, a lazily created
 * progress dialog and a permission check and request flow that ends in permissionSuccess or
 * permissionFail.
 */
package com.torvero.shaoerzhibo.Base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvero.shaoerzhibo.MainActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.activity.LoginActivity;
import com.torvero.shaoerzhibo.dialog.DialogProgress;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Activity基类：标题栏 + 内容布局
 */
public abstract class BaseActivity extends FragmentActivity implements Refresh {

    /**
     * All live instances of subclasses, added in onCreate and removed in onDestroy; it is static,
     * so one list is shared by every activity.
     */
    private static List<Activity> activityList = new ArrayList<Activity>();

    protected Activity context;
    /**
     * Holders for the code, msg and data of the last response; subclasses fill them in onRefresh.
     */
    public String code;
    public String msg;
    public String data;

    /** action bar */
    protected View layoutAll;
    protected View actionBarView;
    protected TextView tvTitle;
    protected ImageView btnLeft;
    protected ImageView btnRight;
    protected ImageView btnRight2;
    protected Button btnRightText;

    private Toast mToast;
    private DialogProgress dialogProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activityList.add(this);
        setContentView(R.layout.activity_base);
        LinearLayout root = (LinearLayout) findViewById(R.id.layoutAll);
        layoutAll = root;
        int layoutId = setContentLayoutView();
        if (layoutId != 0) {
            View content = LayoutInflater.from(this).inflate(layoutId, root, false);
            // Height 0 with weight 1 makes the content take all the space left below the action
            // bar inside the vertical layoutAll.
            root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // Bound after the content view is added, so fields bound to views in the subclass layout
        // can be found.
        ButterKnife.bind(this);
        actionBarView = findViewById(R.id.action_bar);
        tvTitle = (TextView) findViewById(R.id.action_bar_title);
        btnLeft = (ImageView) findViewById(R.id.action_bar_left_btn);
        btnRight = (ImageView) findViewById(R.id.right_btn);
        btnRight2 = (ImageView) findViewById(R.id.right_btn2);
        btnRightText = (Button) findViewById(R.id.action_bar_right_btn_text);
        tvTitle.setText(getTitle());
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViews();
        initData();
        setActionBarDetail();
    }

    @Override
    protected void onDestroy() {
        activityList.remove(this);
        super.onDestroy();
    }

    /** 内容布局id，0表示没有内容 */
    protected abstract int setContentLayoutView();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void setActionBarDetail();

    @Override
    public void onRefresh(int taskId, Object... params) {
    }

    /** 吐丝方法，复用同一个Toast */
    protected void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            // Updating the existing Toast replaces its text, so rapid calls do not queue one toast
            // after another.
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    protected void showProgressDialog() {
        // The dialog is created once on first use and then reused; the isShowing check keeps a
        // second call from showing it again.
        if (dialogProgress == null) {
            dialogProgress = new DialogProgress(this);
        }
        if (!dialogProgress.isShowing()) {
            dialogProgress.show();
        }
    }

    protected void cancelProgressDialog() {
        if (dialogProgress != null && dialogProgress.isShowing()) {
            dialogProgress.dismiss();
        }
    }

    /** 是否已有全部权限 */
    protected boolean checkPermissions(String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void requestPermission(String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only when there is at least one result, so an empty grantResults (an
        // interrupted request) counts as a failure. Any denied entry also sends the request to
        // permissionFail, e.g. [GRANTED, DENIED].
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            permissionSuccess(requestCode);
        } else {
            permissionFail(requestCode);
        }
    }

    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
    }

    /** 关闭所有打开的页面 */
    protected void clearAllActivitys() {
        // Iterates a copy so that removals from activityList during the loop cannot disturb the
        // iteration. Clearing afterwards empties the list at once, so later onDestroy removals are
        // no-ops.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    protected void openMain() {
        // The current activity is among those finished, so only MainActivity remains.
        clearAllActivitys();
        startActivity(new Intent(this, MainActivity.class));
    }

    /** 打开登录页，isFinish为true时关闭当前页 */
    protected void openLogin(boolean isFinish) {
        startActivity(new Intent(this, LoginActivity.class));
        if (isFinish) {
            finish();
        }
    }
}
