/*
 * Measures and empties the app's internal and external cache directories by walking each tree
 * recursively. A missing external cache (null) counts as size 0 and is skipped on delete.
 */
package com.torvero.shaoerzhibo.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小和清除缓存
 */
public class DataCleanManager {

    /** 内部和外部缓存目录的总大小 */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    /** 清空内部和外部缓存目录 */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles() returns null for an unreadable directory, which then adds nothing to the
        // size.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before delete() because a directory is removed only when it is
            // empty; the cache roots themselves are kept.
            deleteContents(child);
            child.delete();
        }
    }

    /** 如 0K、12.50KB、3.20MB */
    private static String getFormatSize(double size) {
        double kb = size / 1024;
        if (kb < 1) {
            // Anything under 1024 bytes, including an empty cache, shows as 0K.
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is TB. For example, 5242880
        // bytes is 5120 KB, which becomes 5.00MB.
        while (kb >= 1024 && unit < units.length - 1) {
            kb /= 1024;
            unit++;
        }
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
