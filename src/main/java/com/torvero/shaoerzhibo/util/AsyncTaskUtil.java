/*
 * Downloads one URL on a new background thread to a file in an AsyncTaskDownload folder on
 * external storage. It reports progress, success or failure by posting an AsyncTaskRunnable to the
 * given Handler. execute() clears isfinish before the thread starts, and the thread sets it back
 * when done, so callers can poll isfinish() to avoid overlapping downloads. download() throws on
 * any error, and run() turns that into a single failure post.
 */
package com.torvero.shaoerzhibo.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载文件到 SD卡/AsyncTaskDownload/，进度通过 AsyncTaskRunnable 显示在通知栏
 * (16 下载中，17 成功，18 失败)
 */
public class AsyncTaskUtil {

    public static final int STATUS_PROGRESS = 16;
    public static final int STATUS_SUCCESS = 17;
    public static final int STATUS_FAIL = 18;

    private Context context;
    private Handler handler;
    /** 没有下载在进行 */
    public volatile boolean isfinish = true;

    public AsyncTaskUtil(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public boolean isfinish() {
        return isfinish;
    }

    /** 下载url，保存为fileName */
    public void execute(final String url, final String fileName) {
        // Cleared on the calling thread before the worker starts, so an isfinish() check right
        // after execute() already sees the download as running.
        isfinish = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, fileName);
                    post(STATUS_SUCCESS, 100);
                } catch (Exception e) {
                    e.printStackTrace();
                    post(STATUS_FAIL, 0);
                }
                // Set back only after the final success or failure post has been queued.
                isfinish = true;
            }
        }).start();
    }

    private void download(String url, String fileName) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "AsyncTaskDownload");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength() is -1 when the server sends no length; total is then not positive
            // and no progress is posted.
            long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(new File(dir, fileName));
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        int percent = (int) (done * 100 / total);
                        // Posts only when the whole-number percent changes, so a file gets at most
                        // 101 progress posts. For example, with total 1000000 the first 8192-byte
                        // read posts 0.8192, and the next post comes at 16384 bytes with percent
                        // 1.
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(STATUS_PROGRESS, done * 100f / total);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private void post(int status, float size) {
        // A new runnable per post keeps each queued status and value separate.
        AsyncTaskRunnable runnable = new AsyncTaskRunnable(context);
        runnable.setDatas(status, size);
        handler.post(runnable);
    }
}
