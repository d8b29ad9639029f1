/*
 * Runs the settings screen: a fixed list of nine menu entries where the tapped position picks an
 * action, a logout button, and a background check for a newer app version. Each server call builds
 * a new HttpUtil bound to this activity with a task id. The reply comes back through onRefresh,
 * where that id selects the handler, and the params arrive as code, message and data strings. The
 * check started in initData uses id 10000 and only passes a newer version to the adapter. The
 * update menu entry uses Task.GetVersionNumber and can start the download, which is held in a
 * static field and shared by every instance of this screen.
 */
package com.torvero.shaoerzhibo.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvero.shaoerzhibo.Base.BaseActivity;
import com.torvero.shaoerzhibo.R;
import com.torvero.shaoerzhibo.adapter.MyAdapter;
import com.torvero.shaoerzhibo.dialog.PubDialogUtil;
import com.torvero.shaoerzhibo.http.HttpUtil;
import com.torvero.shaoerzhibo.http.Task;
import com.torvero.shaoerzhibo.shareUser.ShareUserInfoUtil;
import com.torvero.shaoerzhibo.util.AsyncTaskUtil;
import com.torvero.shaoerzhibo.util.DataCleanManager;
import com.torvero.shaoerzhibo.util.DeviceUtil;
import com.torvero.shaoerzhibo.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class SetupActivity extends BaseActivity{


    private MyListView listview;
    private List<String> list;
    private TextView tv_loginout;
    PubDialogUtil dialogUtil;
    HttpUtil httpUtil;
    private MyAdapter myAdapter;
    /**
     * Static, so it outlives any single instance of the screen; it is passed to every
     * AsyncTaskUtil created for the update download.
     */
    private static Handler handler = new Handler();

    @Override
    protected int setContentLayoutView() {
        return R.layout.activity_setup;
    }

    @Override
    protected void initViews() {
        listview = (MyListView) findViewById(R.id.listview);
        tv_loginout = (TextView) findViewById(R.id.tv_loginout);
        dialogUtil = new PubDialogUtil(context);
    }

    @Override
    protected void initData() {
        DeviceUtil.getMPackageInfo(getApplicationContext());
        //列表显示
        list = new ArrayList<>();
        // The order of these entries must match the switch in onItemClick (position 0 is account
        // management, 8 is the user agreement), so inserting or moving an entry shifts every later
        // case.
        list.add("账户管理");
        list.add("关于我们");
        list.add("服务商入驻申请");
        list.add("给我五星好评");
        list.add("实名认证");
        list.add("清除缓存");
        // The label carries the installed versionName, e.g. 版本更新（1.2.0） for versionName 1.2.0.
        list.add("版本更新（"+getVersionName()+"）");
        list.add("使用帮助");
        list.add("用户协议");


        myAdapter = new MyAdapter(context,list,"2");
        listview.setAdapter(myAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        Intent intent = new Intent(context, AccountManagementActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent aboutIntent = new Intent(context, AboutUsActivity.class);
                        startActivity(aboutIntent);
                        break;
                    case 2:
                        // This does not open the application screen directly: the server is asked
                        // first, and onRefresh opens ServiceProviderActivity only for code 200
                        // with data "1".
                        WhetherTheServiceProvider();
                        break;
                    case 3: //给我五星好评
                        try {
                            // The market: scheme opens the store page for this package; if no app
                            // can handle it, startActivity throws and the catch shows a toast
                            // instead of crashing.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(marketIntent);
                        }catch (Exception e){
                            showToast("您的手机没有安装Android应用市场");
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                        // An empty stored ID-card value, including the "" default when nothing is
                        // stored, means not yet verified and opens verification; any other value
                        // only shows a toast.
                        String userIDCard = ShareUserInfoUtil.getInstance(context).
                                getString(ShareUserInfoUtil.IDCARD, "");
                        if (userIDCard.equals("")) {
                        Intent realNameIntent = new Intent(context, RealNameAuthenticationActivity.class);
                        startActivity(realNameIntent);
                        } else {
                            showToast("您已经实名认证过，无需再认证！");
                        }
                        break;
                    case 5:
                        dialogUtil.showDialogOnlyText("确定要清除所有缓存", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DataCleanManager.clearAllCache(context);
                                dialogUtil.dismiss();
                                myAdapter.notifyDataSetChanged();
                            }
                        },false,"");
                        break;
                    case 6: //版本更新
                        // The first tap creates the shared task, and a finished task is replaced
                        // by a fresh one before it could run again; isfinish then decides whether
                        // a version check may start or a download is still running.
                        if (mDownloadAsyncTask == null) {
                            mDownloadAsyncTask = new AsyncTaskUtil(context.getApplication(), handler);
                        }
                        if (mDownloadAsyncTask.isfinish()) {
                            mDownloadAsyncTask = new AsyncTaskUtil(context.getApplication(), handler);
                        }
                        if (mDownloadAsyncTask.isfinish) {
                            // This only asks the server; the download itself starts later from the
                            // confirm dialog in onRefresh.
                            GetVersionNumber();
                        } else {
                            showToast("正在更新中...");
                        }
                        break;
                    case 7: //使用帮助
                        Intent helpIntent = new Intent(context, UseHelpActivity.class);
                        startActivity(helpIntent);
                        break;
                    case 8:
                        UserAgreementActivity.startactivity(context, "5");
                        break;
                }
            }
        });

        tv_loginout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUtil.showDialogOnlyText("您确定要退出登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogUtil.dismiss();
                        // Local login data is not touched here; it is cleared only after the
                        // server confirms the logout in onRefresh.
                        ExitLogin();
                    }
                },false,"");
            }
        });

        // Task id 10000 routes this reply to its own case in onRefresh, which updates only the
        // adapter's version label and stays silent when the app is current.
        httpUtil = new HttpUtil(context, this, 10000, true);
        RequestParams params=new RequestParams("https://www.api.example/Api/Match/get_version");
        httpUtil.HttpPost(params);
    }

    @Override
    protected void onResume() {
            super.onResume();
            // The null check covers a resume before initData has created the adapter.
            if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the stored user id, or "" if none is stored, and the reply is handled under
     * Task.ExitLogin.
     */
    public void ExitLogin(){
        httpUtil = new HttpUtil(context, this, Task.ExitLogin, true);
        RequestParams  params=new RequestParams("https://www.api.example/Api/User/out_login");
        params.addBodyParameter("user_id",ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
        httpUtil.HttpPost(params);
    }
    /**
     * Sends the stored user id, and the reply under Task.WhetherTheServiceProvider decides whether
     * the application screen opens.
     */
    public void WhetherTheServiceProvider(){
        httpUtil = new HttpUtil(context, this, Task.WhetherTheServiceProvider, true);
        RequestParams  params=new RequestParams("https://www.api.example/Api/Register/is_server_apply");
        params.addBodyParameter("user_id",ShareUserInfoUtil.getInstance(context).getString(ShareUserInfoUtil.UID,""));
        httpUtil.HttpPost(params);
    }

    @Override
    public void onRefresh(int taskId, Object... params) {
        super.onRefresh(taskId, params);
        switch (taskId){
            // Task id 5 has no follow-up here: its message is shown whatever the code.
            case 5:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                showToast(msg);
                break;
            case Task.ExitLogin:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                // On success the stored user data and all open activities are dropped before the
                // login screen opens, so back navigation cannot return to a logged-in screen.
                if (code.equals("200")) {
                    ShareUserInfoUtil.getInstance(context).clearCache();
                    clearAllActivitys();
                    openLogin(true);
                }else {
                    showToast(msg);
                }
                break;
            case Task.GetVersionNumber:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                Log.i("http=", "version="+getVersionCode()+"data="+data);
                if(code.equals("200")){
                    // The data string is parsed as a number and compared with the installed
                    // versionCode: with versionCode 12, data "13" offers the update and "12"
                    // reports the app is current.
                    if(getVersionCode()<Float.valueOf(data)){
                        dialogUtil.showDialogOnlyText("当前不是最新版本，确定要更新吗？",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialogUtil.dismiss();
                                        // isfinish is checked again when the button is pressed,
                                        // because a download may have started while the dialog was
                                        // open; execute receives the download address and the
                                        // local file name.
                                        if (mDownloadAsyncTask.isfinish) {
                                            mDownloadAsyncTask.execute("https://203.0.113.10/update/app-release.apk", "yipaierhong.apk");
                                            showToast("正在后台更新，请勿退出APP");
                                        } else {
                                            showToast("正在更新中...");
                                        }
                                    }
                                },false,"");
                    }else {
                        showToast("当前已是最新版本");
                    }
                }else {
                    showToast(msg);
                }
                break;
            case Task.WhetherTheServiceProvider:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                if(code.equals("200")){
                    // Code 200 alone is not enough: only data "1" opens the application screen,
                    // and any other data just shows the server message.
                    if(data.equals("1")){        //跳转到服务商入驻申请
                        Intent intent = new Intent(context, ServiceProviderActivity.class);
                        startActivity(intent);
                    }else {
                        showToast(msg);
                    }
                }else {
                    showToast(msg);
                }
                break;
            case 10000:
                code = (String) params[0];
                msg = (String) params[1];
                data = (String) params[2];
                Log.i("http=", "version="+getVersionCode()+"data="+data);
                if(code.equals("200")){
                    // Same comparison as the update case, but a newer version is only handed to
                    // the adapter for display instead of prompting.
                    if(getVersionCode()<Float.valueOf(data)){
                        myAdapter.setVersionNumber(data);
                    }
                }else {
                    showToast(msg);
                }
                break;
        }
    }
    /**
     * Static, so one download is shared across instances of this screen for the life of the
     * process; it is created lazily in the update menu case.
     */
    private static AsyncTaskUtil mDownloadAsyncTask;
    private void GetVersionNumber(){
        httpUtil = new HttpUtil(context, this, Task.GetVersionNumber, true);
        RequestParams  params=new RequestParams("https://www.api.example/Api/Match/get_version");
        httpUtil.HttpPost(params);
    }

    @Override
    protected void setActionBarDetail() {

    }

    //获取当前版本名称
    private String getVersionName() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Read from the PackageManager for this package and shown in the update entry label.
        return packInfo.versionName;
    }
    //获取当前版本号
    private int getVersionCode() {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The integer compared with the server's version data in both version cases of onRefresh.
        return packInfo.versionCode;
    }
}
