/*
 * Static wrappers over the UMeng social SDK. The share methods build a ShareAction on the given
 * Activity, set the target platform, image, link, title, text and callback, and start sharing. The
 * share listener reports the outcome. The login methods ask UMShareAPI for the user's profile on a
 * platform, and the UMAuthListener receives the result. The instance members are not used by the
 * static methods.
 */
package com.torvero.shaoerzhibo.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class UMengUtils {
    UMShareAPI mShareAPI;


    public UMengUtils(Context context) {

    }

    /**
     * The builder calls only record each value. share() starts the request, and the platform
     * result comes back through umShareListener.
     */
    public static void QQShareContent(Activity activity, String content,
                                      String path, String shareTitle, UMImage imgObj,
                                      UMShareListener umShareListener) {

        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                .withMedia(imgObj).withTargetUrl(path).withTitle(shareTitle)
                .withText(content).setCallback(umShareListener).share();

    }

    public static void QQZoneShareContent(Activity activity, String content,
                                          String path, String shareTitle, UMImage imgObj,
                                          UMShareListener umShareListener) {

        new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                .withMedia(imgObj).withTargetUrl(path).withTitle(shareTitle)
                .withText(content).setCallback(umShareListener).share();

    }

    public static void SinaShareContent(Activity activity, String content,
                                        String path, String shareTitle, UMImage imgObj,
                                        UMShareListener umShareListener) {

        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .withMedia(imgObj).withTargetUrl(path).withTitle(shareTitle)
                .withText(content).setCallback(umShareListener).share();
    }

    public static void WEIXINShareContent(Activity activity, String content,
                                          String path, String shareTitle, UMImage imgObj,
                                          final UMShareListener umShareListener) {
        // Shares to SHARE_MEDIA.WEIXIN_CIRCLE.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(imgObj).withTargetUrl(path).withTitle(shareTitle)
                .withText(content).setCallback(umShareListener).share();
    }

    public static void WEIXIN_FAVORITEShareContent(Activity activity, String content,
                                                   String path, String shareTitle, UMImage imgObj,
                                                   final UMShareListener umShareListener) {
        // Shares to SHARE_MEDIA.WEIXIN.
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(imgObj).withTargetUrl(path).withTitle(shareTitle)
                .withText(content).setCallback(umShareListener).share();
    }




    /**
     * The Context is cast to Activity, so a non-Activity Context throws a ClassCastException. The
     * request always targets SHARE_MEDIA.SINA, and authListener receives the profile or the error.
     */
    public static void loginSina(Context activity, SHARE_MEDIA platform,
                                 UMAuthListener authListener) {
        UMShareAPI.get(activity).getPlatformInfo((Activity) activity, SHARE_MEDIA.SINA,
                authListener);
    }

    public static void loginQQ(Context activity, SHARE_MEDIA platform,
                               UMAuthListener authListener) {
        // Needs an Activity for the same cast. The request always targets SHARE_MEDIA.QQ.
        UMShareAPI.get(activity).getPlatformInfo((Activity) activity, SHARE_MEDIA.QQ,
                authListener);
    }

    public static void loginWEIXIN(Context activity, SHARE_MEDIA platform,
                                   UMAuthListener authListener) {
        // Needs an Activity for the same cast. The request always targets SHARE_MEDIA.WEIXIN.
        UMShareAPI.get(activity).getPlatformInfo((Activity) activity,
                SHARE_MEDIA.WEIXIN, authListener);
    }

    public static void logOutOther(Context context,SHARE_MEDIA platform) {

    }



}
