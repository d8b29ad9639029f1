// Stand-in for the UMeng share SDK's UMShareAPI (third-party sign-in). There is no QQ, WeChat or
// Weibo client here to sign in with, so getPlatformInfo answers "cancelled" unless a test gave the
// platform an account with setTestAccount; then it completes with that account's fields (the keys
// the app reads: "screen_name" and "openid" for QQ, "unionid" for WeChat, "id" for Weibo).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    /** The action reported to UMAuthListener for getPlatformInfo. */
    public static final int ACTION_GET_PROFILE = 2;

    private static final Map<SHARE_MEDIA, Map<String, String>> TEST_ACCOUNTS = new HashMap<>();
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Test hook: the account the platform signs in with from now on (null: none, i.e. cancelled). */
    public static void setTestAccount(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            TEST_ACCOUNTS.remove(platform);
        } else {
            TEST_ACCOUNTS.put(platform, new HashMap<>(account));
        }
    }

    /**
     * The activity is ignored and nothing is launched, so an answer never comes back through
     * onActivityResult.
     */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account = TEST_ACCOUNTS.get(platform);
        final boolean configured = PlatformConfig.isConfigured(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!configured) {
                    listener.onError(platform, ACTION_GET_PROFILE,
                            new IllegalStateException(platform + " has no app key"));
                } else if (account == null) {
                    listener.onCancel(platform, ACTION_GET_PROFILE);
                } else {
                    listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(account));
                }
            }
        });
    }

    /** Answers come straight to the listeners here, so no activity result is pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
