// Stand-in for Tencent UGCKit's TXUGCPublish (the VOD upload host): keeps the uploaded video in the
// app's files dir and answers with a file:// URL that serves it back. Runs on the calling thread.
package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TXUGCPublish {
    public static final int ERR_SIGNATURE = 1011;
    public static final int ERR_VIDEO_FILE = 1012;
    public static final int ERR_UPLOAD = 1013;
    private final Context context;
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    /**
     * customKey is ignored here, while the real publisher uses it to keep each user's
     * resumable-upload records apart.
     */
    public TXUGCPublish(Context context, String customKey) {
        this.context = context.getApplicationContext();
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** 0 when the upload ran (its result goes to the listener), else why it could not start. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (TextUtils.isEmpty(param.signature)) {
            return ERR_SIGNATURE;
        }
        File video = param.videoPath == null ? null : new File(param.videoPath);
        if (video == null || !video.isFile()) {
            return ERR_VIDEO_FILE;
        }
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        File dir = new File(context.getFilesDir(), "vod");
        File stored = new File(dir, System.currentTimeMillis() + "_" + video.getName());
        long total = video.length();
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (InputStream in = new FileInputStream(video); OutputStream out = new FileOutputStream(stored)) {
                byte[] buf = new byte[64 * 1024];
                long done = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null) {
                        listener.onPublishProgress(done, total);
                    }
                }
            }
            result.retCode = 0;
            result.descMsg = "publish success";
            result.videoURL = Uri.fromFile(stored).toString();
        } catch (IOException e) {
            stored.delete();
            result.retCode = ERR_UPLOAD;
            result.descMsg = e.getMessage();
        }
        if (listener != null) {
            listener.onPublishComplete(result);
        }
        return 0;
    }
}
