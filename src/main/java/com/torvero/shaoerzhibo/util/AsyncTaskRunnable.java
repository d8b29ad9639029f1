/*
 * Shows the state of a download in one notification and opens the package installer when the
 * download succeeds. A caller stores a status and a percentage with setDatas, then runs this
 * object, usually posted to a thread with a Looper because run may show a Toast and start an
 * activity. The constructor builds one Notification and one RemoteViews, and every run reuses
 * them. Each run repaints that same notification, so repeated progress posts update a single
 * entry.
 */
package com.torvero.shaoerzhibo.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.torvero.shaoerzhibo.R;

import java.io.File;
import java.text.DecimalFormat;

public class AsyncTaskRunnable implements Runnable {

    private NotificationManager mNotificationManager = null;
    private Notification mNotification = null;
    private RemoteViews mRemoteViews = null;
    private Context mContext = null;

    /**
     * Download percentage, expected in 0–100. It is shown with two decimals and passed truncated
     * to the progress bar.
     */
    private float mSize;
    /**
     * Compared with AsyncTaskUtil's STATUS_ constants. Any other value makes run do nothing.
     */
    private int mStatus;

    public static final String TAG = "AsyncTaskRunnable";
    /**
     * All states post under this one id, so each notify replaces the previous content and cancel
     * removes it.
     */
    private static final int NOTIFICATION_ID = 1;

    /**
     * Must be called before each run. run reads these fields when it executes, so a later setDatas
     * call before a queued run executes changes what that run shows.
     */
    public void setDatas(int status, float size) {

        mStatus = status;
        mSize = size;

    }

    public AsyncTaskRunnable(Context context) {

        mContext = context;

        // Only the manager and layout are prepared here. Nothing is shown until run posts the
        // notification.
        mNotificationManager =
                (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);

        mNotification = new Notification();
        mNotification.icon = R.drawable.ic_launcher;
        mNotification.tickerText = mContext.getResources().getString(R.string.app_name);

        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.down_notification);

        mRemoteViews.setImageViewResource(R.id.id_download_icon, R.drawable.ic_launcher);
    }

    @Override
    public void run() {

        switch (mStatus) {

            // download in progress
            case AsyncTaskUtil.STATUS_PROGRESS:

                // For example, mSize 45.678 shows "45.68 %", while the bar receives (int) 45.678 =
                // 45 out of a maximum of 100.
                DecimalFormat df=new DecimalFormat("0.00");
                String progress=df.format(mSize);
                Log.d(TAG, "the progress of the download " + progress);
                mRemoteViews.setTextViewText(R.id.id_download_textview, "正在下载 : "
                        + progress + " %");
                mRemoteViews.setProgressBar(R.id.id_download_progressbar, 100,
                        (int) mSize, false);
                // The content view is assigned again on each run, before notify, so the latest
                // RemoteViews changes are posted.
                mNotification.contentView = mRemoteViews;
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);
                break;

            // download succeeded: open the installer for the downloaded apk
            case AsyncTaskUtil.STATUS_SUCCESS:

                mRemoteViews.setTextViewText(R.id.id_download_textview, "下载成功 ! ");
                mRemoteViews.setProgressBar(R.id.id_download_progressbar, 100, 100,
                        false);

                mNotification.contentView = mRemoteViews;
                // The finished state is posted and then cancelled at once, so the notification
                // disappears and the Toast confirms the download instead.
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);

                mNotificationManager.cancel(NOTIFICATION_ID);

                Toast.makeText(mContext, "下载成功 ", Toast.LENGTH_SHORT).show();

                // Asks the system to view the file at a fixed path under external storage as an
                // APK, which opens the installer. The path has to match where the download was
                // written.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory()
                                .toString()
                                + "/AsyncTaskDownload/yipaierhong.apk")),
                        "application/vnd.android.package-archive");
                // Needed because mContext may not be an Activity, and starting an activity from
                // any other Context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);

                break;

            // download failed
            case AsyncTaskUtil.STATUS_FAIL:

                mRemoteViews.setTextViewText(R.id.id_download_textview, "下载失败");

                // The bar stays at the last percentage given, so the user can see how far the
                // download got before it failed.
                mRemoteViews.setProgressBar(R.id.id_download_progressbar, 100,
                        (int) mSize, false);
                mNotification.contentView = mRemoteViews;
                mNotificationManager.notify(NOTIFICATION_ID, mNotification);

                break;

            default:
                break;
        }

    }

}
