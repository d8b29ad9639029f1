/*
 * Picks one or more images without a screen of its own. onCreate opens the camera or the gallery,
 * and onActivityResult turns what comes back into local file paths and finishes with them. Callers
 * start it through startActivityForSiglePhoto and read the result with getDataPath or
 * getDataPathArr. Content Uris are copied into the cache directory by toPath, which ShotActivity
 * also uses for videos, so every returned path is a plain file.
 */
package com.torvero.shaoerzhibo.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：没有自己的界面，打开系统相册或相机，把选中的图片路径返回给调用者
 */
public class TakePhotoActivity extends Activity {

    /**
     * Public and static, holding the mode of the most recent launch for every caller; it is not
     * reset when the pick ends.
     */
    public static boolean IS_CAMERA = false;

    private boolean isCamera;
    private boolean isMany;
    private int maxCount;

    public static void startActivityForSiglePhoto(Activity context, int requestCode, boolean isCamera) {
        startActivityForSiglePhoto(context, requestCode, isCamera, false, 1);
    }

    /**
     * @param isMany   是否多选
     * @param maxCount 多选时最多可选的张数
     */
    public static void startActivityForSiglePhoto(Activity context, int requestCode, boolean isCamera, boolean isMany, int maxCount) {
        Intent intent = new Intent(context, TakePhotoActivity.class);
        intent.putExtra("isCamera", isCamera);
        intent.putExtra("isMany", isMany);
        intent.putExtra("maxCount", maxCount);
        context.startActivityForResult(intent, requestCode);
    }

    public static String getDataPath(Intent data) {
        return data == null ? null : data.getStringExtra("path");
    }

    public static List<String> getDataPathArr(Intent data) {
        List<String> list = data == null ? null : data.getStringArrayListExtra("paths");
        // Does not return null: a missing intent or a missing list both give an empty list.
        return list == null ? new ArrayList<String>() : list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCamera = getIntent().getBooleanExtra("isCamera", false);
        isMany = getIntent().getBooleanExtra("isMany", false);
        maxCount = getIntent().getIntExtra("maxCount", 1);
        // After recreation the picker is already open and its result will reach this new instance,
        // so launching again would open a second picker. The extras are read before this check so
        // onActivityResult still knows isMany and maxCount.
        if (savedInstanceState != null) return;
        IS_CAMERA = isCamera;
        Intent intent;
        if (isCamera) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Multiple selection is requested only from the gallery; the camera path yields one
            // image.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isMany);
        }
        try {
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            Toast.makeText(this, "没有可用的相册或相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (isMany && clipData != null) {
                // maxCount caps successful paths, not items tried, and a value of 0 or less
                // removes the cap. Example: with maxCount 3 and five items where the second fails
                // to copy, items 1, 3 and 4 are returned.
                for (int i = 0; i < clipData.getItemCount() && (maxCount <= 0 || paths.size() < maxCount); i++) {
                    String path = toPath(this, clipData.getItemAt(i).getUri(), ".jpg");
                    if (path != null) paths.add(path);
                }
            } else if (data.getData() != null) {
                String path = toPath(this, data.getData(), ".jpg");
                if (path != null) paths.add(path);
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                // 相机只返回了缩略图
                try {
                    // This branch handles a camera that returned only a small bitmap. A
                    // timestamped name keeps repeated captures from overwriting each other, and
                    // the bitmap is saved as JPEG at quality 90.
                    File file = new File(getCacheDirs(this), "photo_" + System.currentTimeMillis() + ".jpg");
                    OutputStream out = new FileOutputStream(file);
                    ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    paths.add(file.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (paths.size() > 0) {
            Intent intent = new Intent();
            // "path" holds the first path for single-pick callers, and "paths" holds all of them
            // in selection order.
            intent.putExtra("path", paths.get(0));
            intent.putStringArrayListExtra("paths", paths);
            setResult(RESULT_OK, intent);
        } else {
            // Cancelled, failed and empty results all report RESULT_CANCELED with no data, so
            // getDataPath then returns null.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * 选中文件的本地路径，content:// 的内容先复制到缓存目录
     */
    static String toPath(Context context, Uri uri, String suffix) {
        if (uri == null) return null;
        // A file Uri already names a local file, so its path is returned without copying.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try {
            // The name combines time, the Uri hash and the suffix, so items copied in the same
            // millisecond usually get different files.
            File file = new File(getCacheDirs(context), "pick_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + suffix);
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or write failure returns null, and callers skip that item.
            return null;
        }
    }

    private static File getCacheDirs(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the internal
        // cache directory is used instead.
        return dir != null ? dir : context.getCacheDir();
    }
}
