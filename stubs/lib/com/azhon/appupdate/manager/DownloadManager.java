// Stand-in for AppUpdate 2.x/3.x (com.azhon.appupdate, not served): downloads the APK url with okhttp into the app's
// cache and reports start, progress, done or error on the main thread; installing it is left to the device.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static DownloadManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UpdateConfiguration configuration = new UpdateConfiguration();
    private String apkName = "update.apk";
    private String apkUrl;
    private boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /**
     * The icon is dropped because this stub posts no notification, while AppUpdate shows the
     * download's progress in a notification with it.
     */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public UpdateConfiguration getConfiguration() {
        return configuration;
    }

    public synchronized void download() {
        if (downloading) return;
        downloading = true;
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File apk = new File(dir, apkName);
        String url = apkUrl;
        post(OnDownloadListener::start);
        new Thread(() -> {
            try {
                if (url == null) throw new IOException("no apk url");
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    int max = (int) body.contentLength();
                    byte[] buffer = new byte[8192];
                    int progress = 0;
                    int lastPercent = -1;
                    int n;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            progress += n;
                            int done = progress;
                            int percent = max > 0 ? (int) (100L * done / max) : -1;
                            if (percent != lastPercent || max <= 0) {
                                lastPercent = percent;
                                post(l -> l.downloading(max > 0 ? max : done, done));
                            }
                        }
                    }
                }
                post(l -> l.done(apk));
            } catch (Exception e) {
                post(l -> l.error(e));
            } finally {
                synchronized (this) {
                    downloading = false;
                }
            }
        }, "appupdate").start();
    }

    private interface Event {
        void send(OnDownloadListener listener);
    }

    /**
     * Only start, downloading, done and error are ever sent here, since nothing in this stub can
     * cancel a download; AppUpdate reports cancel when one is cancelled.
     */
    private void post(Event event) {
        main.post(() -> {
            OnDownloadListener listener = configuration.getOnDownloadListener();
            if (listener != null) event.send(listener);
        });
    }
}
