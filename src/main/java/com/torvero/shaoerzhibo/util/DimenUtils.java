/*
 * Converts between dp, sp and pixels with the display's density factors. It also scales a text
 * size by how the screen's shorter side compares with a 360dp design width.
 */
package com.torvero.shaoerzhibo.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算和按屏幕宽度适配字号
 */
public class DimenUtils {

    /** 字号按这个屏幕宽度(dp)设计 */
    private static final float DESIGN_WIDTH_DP = 360f;

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** 屏幕宽高(px) */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** 按屏幕宽度缩放字号(px)：窄于设计宽度的屏幕字号变小 */
    public static int getTextSize(Activity activity, int textSizePx) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Uses the shorter side so that rotation does not change the result. For example, a 480px
        // side at density 1.5 is 320dp, so 36px text becomes 36*320/360 = 32px.
        float widthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        return (int) (textSizePx * widthDp / DESIGN_WIDTH_DP);
    }
}
