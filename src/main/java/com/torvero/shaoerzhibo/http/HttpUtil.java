/*
 * Sends GET and POST requests through xUtils, with this object as the callback for each one, and
 * reports results to a Refresh listener. On success it parses the response with
 * JsonResultUtil.checkResult and passes the code, message and data to onRefresh under the caller's
 * taskId. On error it reports task -1 and shows a toast. onFinished then dismisses the progress
 * dialog, which is created when a request starts.
 */
package com.torvero.shaoerzhibo.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.torvero.shaoerzhibo.Base.Refresh;
import com.torvero.shaoerzhibo.dialog.DialogProgress;
import com.torvero.shaoerzhibo.entiy.ResultRequest;
import com.torvero.shaoerzhibo.util.JsonResultUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpUtil implements Callback.CommonCallback<String> {
    private boolean isReturnErrorMsg = true;
    private boolean isDialog = false;
    private Toast mToast = null;
    private DialogProgress dialogProgress;
    private Context context;
    private Refresh refresh;
    /**
     * This field is static, so every instance's onSuccess overwrites it, and it holds the most
     * recent parsed response.
     */
    public static ResultRequest resultRequest;
    /**
     * Sent back as the first argument of onRefresh so one Refresh can tell its requests apart; the
     * values come from Task.
     */
    private int taskId;




    public HttpUtil(Context context, Refresh refresh, int taskId, boolean isDialog){
        this.context = context;
        this.refresh = refresh;
        this.taskId = taskId;
        this.isDialog = isDialog;
    }

    @Override
    public void onSuccess(String result) {
        Log.d("HttpUtil:", "========请求成功========" + result);
        // When checkResult returns null, onRefresh is not called at all.
        resultRequest = JsonResultUtil.checkResult(this.context, result, false);
        if (resultRequest != null && isReturnErrorMsg) {
            List<Object> listBackParams = new ArrayList<>();

            // The receiver gets the values by position: index 0 is the code, 1 is the message and
            // 2 is the data.
            listBackParams.add(resultRequest.getCode());
            listBackParams.add(resultRequest.getMsg());
            listBackParams.add(resultRequest.getData());
            refresh.onRefresh(taskId, listBackParams.toArray());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.d("HttpUtil:", "========请求失败========" + "onError==" + ex + ",isOnCallback=" + isOnCallback);
        List<Object> listBackParams = new ArrayList<>();
        // Failures report -1 with an empty array, not this request's taskId.
        refresh.onRefresh(-1, listBackParams.toArray());
        showToast("请求失败！", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.d("HttpUtil:", "========请求取消========");
    }

    @Override
    public void onFinished() {
        Log.d("HttpUtil:", "========请求完毕========");
        dialogProgress.dismiss();
    }


    public void HttpGet(RequestParams params) {
        if (HttpsLinkUtil.isNetworkConnected(context)) {
            x.http().get(params, this);
            // The dialog is created here even when isDialog is false, so onFinished has a dialog
            // to dismiss.
            isShowProgress();
        } else {
            showToast("网络异常，请检查网络是否连接", Toast.LENGTH_SHORT);
        }
    }

    // POST的请求
    public void HttpPost(RequestParams params) {
        if (HttpsLinkUtil.isNetworkConnected(context)) {
            Log.d("HttpUtil:", "========请求开始========");
            x.http().post(params, this);
            isShowProgress();
        } else {
            showToast("网络异常，请检查网络是否连接", Toast.LENGTH_SHORT);
        }
    }

    // 判断是否显示进度条
    private void isShowProgress() {
        // One dialog is reused for every request made by this instance.
        if (dialogProgress == null) {
            dialogProgress = new DialogProgress(context);
        }
        if (isDialog) {
            dialogProgress.show();
        }

    }

    private void showToast(final String msg, final int length) {
        // A single Toast is reused, so a new message replaces the text shown rather than adding
        // another toast.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, length);
        } else {
            mToast.setText(msg);
        }

        mToast.show();
    }
}
