package com.veldavio.lanlinghui.utils;

import java.io.File;

public class FileUtil {

    /** Deletes the file, or the folder with everything in it. */
    public static void delAllFile(String path) {
        delete(new File(path));
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
