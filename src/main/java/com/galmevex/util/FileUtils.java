package com.galmevex.util;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    /**
     * Total size in bytes of the files under dir; 0 when it does not exist.
     */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long length = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                length += getDirLength(child);
            }
        }
        return length;
    }

    /**
     * A byte count for display: "0B", "512B", "1.5KB", "2.3MB", "1.1GB".
     */
    public static String size(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fKB", bytes / 1024.0);
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.1fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.CHINA, "%.1fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
