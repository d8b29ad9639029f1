// Stand-in for the UMeng share SDK's global settings.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static boolean DEBUG = false;
    /** Weibo's callback address. */
    public static String REDIRECT_URL;
    /** Shown while a share is under way. */
    public static Dialog dialog;
}
