/*
 * Builds two Universal Image Loader option sets once each and returns the same instances on every
 * later call. One is for network images, with memory and disk caching and a placeholder for
 * loading, empty and failed states. The other is for local images to be uploaded, and it skips the
 * disk cache.
 */
package com.torvero.shaoerzhibo.config;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torvero.shaoerzhibo.R;

/**
 * 图片加载的显示配置
 */
public class CacheManager {

    private static DisplayImageOptions defaultDisplay;
    private static DisplayImageOptions localDisplay;

    /** 网络图片：内存+磁盘缓存，带占位图 */
    public static DisplayImageOptions getDefaultDisplay() {
        if (defaultDisplay == null) {
            // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, so a 1000x1000 bitmap
            // takes about 2 MB rather than 4 MB.
            defaultDisplay = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.muti_default_pic)
                    .showImageForEmptyUri(R.mipmap.muti_default_pic)
                    .showImageOnFail(R.mipmap.muti_default_pic)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return defaultDisplay;
    }

    /** 待上传的本地图片：只做内存缓存，按控件大小缩小 */
    public static DisplayImageOptions getLocalDisplayerOptions4Upload() {
        if (localDisplay == null) {
            localDisplay = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.mipmap.muti_default_pic)
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return localDisplay;
    }
}
