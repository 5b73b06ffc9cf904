/*
 * Stores strings, bitmaps and serialized objects as bytes in files under an ACache folder of the
 * app cache directory, through one shared instance. Each put turns its value into bytes and passes
 * them to write. Each get reads bytes through read and converts them, giving null if the file is
 * missing or reading or converting fails. A put replaces the whole file, so the last put for a key
 * wins whatever its value type.
 */
package com.galmevex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small file cache in the app's cache directory: one file per key, kept until overwritten or
 * the cache is cleared. Reads of a missing or unreadable entry give null.
 */
public class ACache {

    /**
     * Created on the first get and reused after that.
     */
    private static ACache sInstance;

    private final File mDir;

    /**
     * Creates the folder up front so later writes can open files in it directly.
     */
    private ACache(File dir) {
        mDir = dir;
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances. Only the first caller's
     * context is used, and only its application context.
     */
    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            sInstance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    /**
     * The file name is MD5Utils.md5(key), not the raw key, so every value type with the same key
     * uses the same file.
     */
    private File file(String key) {
        return new File(mDir, MD5Utils.md5(key));
    }

    public void put(String key, String value) {
        try {
            // Strings are stored as UTF-8, and getAsString decodes with the same charset.
            write(key, value.getBytes("UTF-8"));
        } catch (IOException e) {
            LogKw.e("ACache", "put " + key + ": " + e);
        }
    }

    public String getAsString(String key) {
        byte[] bytes = read(key);
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public void put(String key, Bitmap value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Stored as PNG, which ignores the quality value and keeps the image lossless.
        value.compress(Bitmap.CompressFormat.PNG, 100, out);
        write(key, out.toByteArray());
    }

    public Bitmap getAsBitmap(String key) {
        byte[] bytes = read(key);
        // Uses BitmapFactory, so bytes that are not an image decode to null.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public void put(String key, Serializable value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(value);
            // Closing the object stream before toByteArray pushes its buffered data into out.
            // Without it, the stored bytes could be incomplete.
            oos.close();
            write(key, out.toByteArray());
        } catch (IOException e) {
            LogKw.e("ACache", "put " + key + ": " + e);
        }
    }

    public Object getAsObject(String key) {
        byte[] bytes = read(key);
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return ois.readObject();
            } finally {
                ois.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * IO errors are logged, not thrown, so callers cannot tell that a put failed.
     */
    private void write(String key, byte[] bytes) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file(key));
            out.write(bytes);
        } catch (IOException e) {
            LogKw.e("ACache", "write " + key + ": " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Copies the whole file through a 4096-byte buffer. Any IO error gives null, the same as a
     * missing file.
     */
    private byte[] read(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
