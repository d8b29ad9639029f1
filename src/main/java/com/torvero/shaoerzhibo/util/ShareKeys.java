/*
 * Holds process-wide static flags that track whether a WeChat payment is in progress and whether
 * it succeeded, together with constant app identifiers for WeChat and QQ. The flags are plain
 * static fields that other code reads and writes directly.
 */
package com.torvero.shaoerzhibo.util;

public class ShareKeys {
    public static boolean isWxPaySuccess =false;
    public static boolean isPayingWX =false;
    public static final String WX_APPID="YOUR_WX_APPID";
    public static final String WX_APPSECRET = "YOUR_WX_APPSECRET";
    public static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";


    public static final String QQ_APPID="YOUR_QQ_APPID";
    public static final String QQ_APPKEY ="YOUR_QQ_APPKEY";
}
