/*
 * Converts dp to pixels with the screen density, rounding by adding 0.5 before truncating, and
 * reads the screen width in pixels.
 */
package com.torvero.shaoerzhibo.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 屏幕宽度(px) */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
