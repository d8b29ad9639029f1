/*
 * Lets the grid's user decide how each image is loaded, which ImageView holds it and what a tap
 * does.
 */
package com.torvero.shaoerzhibo.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片的显示和点击
 */
public abstract class NineGridImageViewAdapter<T> {

    /** 显示一张图片，size为图片总数 */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t, int size);

    /**
     * The default cell crops its image to fill the square; override this to supply a different
     * view.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected abstract void onItemImageClick(Context context, int index, List<T> list);
}
