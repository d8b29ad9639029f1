/*
 * Each image source implementation must also be Serializable, since the interface extends it, so
 * any field it holds must be serializable too.
 */
package com.torvero.shaoerzhibo.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * An image shown by BannerView and the photo viewer: a drawable resource (above 0), a bitmap or a URL.
 */
public interface IBanner extends Serializable {
    String getUrl();

    int getResource();

    Bitmap getImgBg();
}
