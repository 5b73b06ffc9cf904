/* Stand-in for PictureSelector 2.x (com.luck.picture.lib): clears the picker's cache of camera shots,
 * crops and compressed copies. */
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public class PictureFileUtils {
    public static void deleteCacheDirFile(Context context) {
        File[] files = new File(context.getCacheDir(), "picture_cache").listFiles();
        if (files != null) {
            for (File file : files) file.delete();
        }
    }
}
