// Stand-in for the UMeng share SDK's ShareAction. No platform client can be opened here, so share()
// hands the content over at once and reports to the UMShareListener: onResult for a platform that
// has its app key (PlatformConfig), onError otherwise or when nothing is given to share. The last
// content shared is kept in lastShared ({platform, title, text, url}).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
    public static String[] lastShared;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage media;
    private String targetUrl;
    private String title;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final Throwable error;
        if (platform == null || !PlatformConfig.isConfigured(platform)) {
            error = new IllegalStateException(platform + " has no app key");
        } else if (text == null && targetUrl == null && media == null) {
            error = new IllegalArgumentException("nothing to share");
        } else {
            error = null;
            lastShared = new String[]{platform.name(), title, text, targetUrl};
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA to = platform;
        if (listener == null || activity == null) {
            return;
        }
        // onCancel is never called here, where the UMeng SDK reports it when the user backs out of
        // the platform's client.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onResult(to);
                } else {
                    listener.onError(to, error);
                }
            }
        });
    }
}
