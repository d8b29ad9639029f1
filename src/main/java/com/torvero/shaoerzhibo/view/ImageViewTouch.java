/*
 * A plain ImageView subclass that adds no behaviour and only exposes ImageView's code and XML
 * constructors.
 */
package com.torvero.shaoerzhibo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 标题栏返回按钮等处使用的ImageView
 */
public class ImageViewTouch extends ImageView {

    public ImageViewTouch(Context context) {
        super(context);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
