/*
 * Application entry point that sets up, once per process, the SDKs the app uses: multidex, social
 * sharing, push, live streaming, WeChat registration, view injection, instant messaging with its
 * listeners, a global image loader and analytics. Several of these are switched to debug logging.
 * getListOptions supplies the default image display settings, and getCurProcessName finds the name
 * of the running process.
 */
package com.torvero.shaoerzhibo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.bokecc.sdk.mobile.push.DWPushEngine;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.config.AutoLayoutConifg;
import com.torvero.shaoerzhibo.Receiver.MyConnectionStatusListener;
import com.torvero.shaoerzhibo.Receiver.MyReceiveMessageListener;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.IOException;

import org.xutils.x;

public class MyApplication extends Application {


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs before onCreate so that classes in secondary dex files can be loaded by the
        // initialisation code that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //在使用SDK各组间之前初始化context信息
        UMShareAPI.get( this ) ;
        // Debug logging is turned on here for the share SDK, on the next lines for push, and at
        // the end for analytics, while xUtils debug is turned off.
        Config.DEBUG = true;
        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);
        DWPushEngine.init(this, true);


        /*
        微信 appid appsecret
        */
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // The same app id is passed to the share platform config above, to the API factory and to
        // registerApp.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", true);
        iwxapi.registerApp("YOUR_WEIXIN_APP_ID");// 将应用的appId注册到微信
        /*
        新浪微博 appkey appsecret
        */
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");/*
        QQ zone appid appkey
        */
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        Config.REDIRECT_URL="http://open.weibo.com/OAuth2/authorize";

        AutoLayoutConifg.getInstance().useDeviceSize();//按照设置进行
        // Initialised here, before any fragment calls x.view().inject.
        x.Ext.init(this);
        x.Ext.setDebug(false);

        /////////////////////融云//////////////////////////
        RongIM.init(this);
        // The listeners are set right after init so that incoming messages and connection changes
        // reach the app's receiver classes.
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        RongIM.setConnectionStatusListener(new MyConnectionStatusListener());


        File cacheDir = StorageUtils.getOwnCacheDirectory(
                getApplicationContext(), "shaoerzhibo/imgCache");// 获取到缓存的目录地址
        // At most 30 MB and 50 files; if the folder cannot be opened, the builder's own cache
        // with the same limits is used.
        DiskCache diskCache = null;
        try {
            // 30 * 1024 * 1024 is 31,457,280 bytes, and 50 caps the file count. An IOException
            // leaves diskCache null.
            diskCache = new LruDiscCache(cacheDir, null, new Md5FileNameGenerator(), 30 * 1024 * 1024, 50);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 创建配置ImageLoader(所有的选项都是可选的,只使用那些你真的想定制)，这个可以设定在APPLACATION里面，设置为全局的配置参数
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                // 设置加载显示图片队列进程的优先级
                .threadPoolSize(3)
                // 线程池内线程的数量
                .denyCacheImageMultipleSizesInMemory()
                // 当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                // 设置图片下载和显示的工作队列排序
                .memoryCache(new WeakMemoryCache())
                // 你可以通过自己的内存缓存实现,内存缓存实现类---弱引用
                .memoryCacheExtraOptions(480, 800)
                // max width, max height，即保存的每个缓存文件的最大长宽
                .memoryCacheSizePercentage(50)
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5 加密
                .diskCacheSize(30 * 1024 * 1024)
                .diskCache(diskCache)
                // disk cache 磁盘缓存的路径，如果不设定imageloader使用默认路径
                .diskCacheFileCount(50)
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(
                        new BaseImageDownloader(getApplicationContext(), 5 * 1000, 30 * 1000))
                .memoryCacheExtraOptions(480, 800)
                .defaultDisplayImageOptions(getListOptions())
                .writeDebugLogs()
                .build();
        // Must run before any ImageLoader display call, because this config applies to the whole
        // process.
        ImageLoader.getInstance().init(config);

        /*
        友盟统计
         */
        MobclickAgent.UMAnalyticsConfig analyticsConfig = new MobclickAgent.UMAnalyticsConfig(this,"YOUR_UMENG_APP_KEY","anzhishichang", MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Analytics starts with the configured key and channel label.
        MobclickAgent.startWithConfigure(analyticsConfig);
        MobclickAgent.setDebugMode(true);

    }

    /**
     * Builds a new options object on each call. The same placeholder shows while loading, for an
     * empty URI and on failure. RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a
     * 480×800 bitmap takes 768,000 bytes instead of 1,536,000. Loading waits 100 ms and then fades
     * in over 100 ms.
     */
    public static DisplayImageOptions getListOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.muti_default_pic) // resource or drawable
                .showImageForEmptyUri(R.mipmap.muti_default_pic) // resource or drawable
                .showImageOnFail(R.mipmap.muti_default_pic) // resource or drawable
                .cacheInMemory(true).cacheOnDisc(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .delayBeforeLoading(100).resetViewBeforeLoading(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }


    /**
     * Compares this process's pid with each running app process and returns the name of the
     * matching entry, or null when none matches. For example, with pid 4321 only the entry whose
     * pid is 4321 is returned.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

}
