// Stand-in for Tencent UGCKit's AlbumSaver: copies a video into the shared DCIM folder.
package com.tencent.qcloud.ugckit.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AlbumSaver {
    private static final AlbumSaver INSTANCE = new AlbumSaver();

    public static AlbumSaver getInstance() {
        return INSTANCE;
    }

    /** The cover and duration are album metadata, which this stand-in does not keep. */
    public void saveVideoToDCIM(String videoPath, String coverPath, long duration) {
        File video = videoPath == null ? null : new File(videoPath);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (video == null || !video.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        try (InputStream in = new FileInputStream(video); OutputStream out = new FileOutputStream(new File(dir, video.getName()))) {
            byte[] buf = new byte[64 * 1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException ignored) {
            // the album copy is best effort, as on a device without storage access
        }
    }
}
