/*
 * Looks up this app's own PackageInfo with no extra flags, returning null instead of throwing when
 * the package name is not found.
 */
package com.torvero.shaoerzhibo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 设备和应用信息
 */
public class DeviceUtil {

    /** 本应用的包信息，取不到时为null */
    public static PackageInfo getMPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
