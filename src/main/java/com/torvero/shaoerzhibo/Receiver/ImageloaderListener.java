/*
 * Collects each bitmap that ImageLoader finishes loading through this listener, so a screen can
 * drop all its references at once with cleanBitmapList.
 */
package com.torvero.shaoerzhibo.Receiver;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录列表里加载出的图片，页面销毁时释放引用
 */
public class ImageloaderListener extends SimpleImageLoadingListener {

    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Skips null images and bitmaps already held, e.g. the same cached bitmap shown in two
        // rows.
        if (loadedImage != null && !bitmapList.contains(loadedImage)) {
            bitmapList.add(loadedImage);
        }
    }

    /** 清空记录的图片（图片仍在ImageLoader的缓存里，可能被别的页面使用，所以不回收） */
    public void cleanBitmapList() {
        bitmapList.clear();
    }
}
