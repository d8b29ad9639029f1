/*
 * Adapts one cover string to IBanner and reports neither a resource id nor a bitmap.
 */
package com.torvero.shaoerzhibo.bean;

import android.graphics.Bitmap;

/**
 * A picture by URL or local path (cover); isAdd marks the "add a photo" tile of AddImageAdapter.
 */
public class PublicImage implements IBanner {
    public boolean isAdd;
    public String cover;

    @Override
    public String getUrl() {
        return cover;
    }

    @Override
    public int getResource() {
        // Always 0, because the picture comes only from cover.
        return 0;
    }

    @Override
    public Bitmap getImgBg() {
        // Always null, because no bitmap is ever stored.
        return null;
    }
}
