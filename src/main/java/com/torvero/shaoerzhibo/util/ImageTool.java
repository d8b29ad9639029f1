/*
 * Static image helpers that read a photo's EXIF rotation and apply it to a Bitmap, fetch a Bitmap
 * over HTTP, and blur a Bitmap. fastblur copies its input to a mutable ARGB_8888 bitmap, then runs
 * boxBlur along rows and down columns on that copy.
 */
package com.torvero.shaoerzhibo.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片旋转、下载和模糊
 */
public class ImageTool {

    /** 照片EXIF里的旋转角度 */
    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /** 按角度旋转图片，角度为0时原样返回 */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // For 90 or 270 degrees the returned bitmap has its width and height swapped; the filter
        // flag smooths the resampled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 下载网络图片（在子线程调用），失败返回null */
    public static Bitmap getBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** 模糊：横竖两遍盒式模糊，返回新图 */
    public static Bitmap fastblur(Activity activity, Bitmap sentBitmap, int radius) {
        Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 still returns the copy, so callers always get a new mutable bitmap.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        // The first pass treats each of the h rows as a line of w pixels (step 1, stride w) and
        // writes into tmp. The second pass treats each of the w columns as a line of h pixels
        // (step w, stride 1) and writes back into pix.
        boxBlur(pix, tmp, w, h, radius, 1, w);
        boxBlur(tmp, pix, h, w, radius, w, 1);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** 对lines条线各做一次滑动平均；线上第i个像素在 line*lineStride + i*step */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int r, int step, int lineStride) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStride;
            int a = 0, red = 0, g = 0, b = 0;
            // Primes the window sum for pixel 0, clamping indexes to the line so the edge pixel is
            // counted again for each position outside it. For example, r=2 counts pixel 0 three
            // times, plus pixels 1 and 2.
            for (int k = -r; k <= r; k++) {
                int p = in[base + Math.min(len - 1, Math.max(0, k)) * step];
                a += p >>> 24;
                red += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                // After writing the window average, the window slides one pixel by removing the
                // clamped pixel at i-r and adding the clamped pixel at i+r+1. Alpha is read with
                // >>> 24, so opaque pixels do not turn negative.
                int pOut = in[base + Math.max(0, i - r) * step];
                int pIn = in[base + Math.min(len - 1, i + r + 1) * step];
                a += (pIn >>> 24) - (pOut >>> 24);
                red += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }
}
