package com.veldavio.lanlinghui.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public class CacheUtil {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtil.delete(child);
            }
        }
    }

    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }
}
