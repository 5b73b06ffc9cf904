package com.galmevex.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * The external storage root, or "" when it is not mounted.
     */
    public static String getSDPath() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return "";
    }

    /**
     * Saves a JPEG under the app's cache directory and returns its path ("" on failure).
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName, boolean recycle) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return saveBitmap(context, bitmap, dir.getAbsolutePath(), fileName, Bitmap.CompressFormat.JPEG, recycle);
    }

    /**
     * Saves the bitmap as dirPath/fileName, tells the media scanner, and returns the path ("" on
     * failure). recycle frees the bitmap afterwards.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String dirPath, String fileName,
                                    Bitmap.CompressFormat format, boolean recycle) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 90, out);
            out.flush();
        } catch (IOException e) {
            LogKw.e("BitmapUtil", "save " + file + ": " + e);
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getAbsolutePath();
    }
}
