// Stand-in for AppUpdate 2.x/3.x (com.azhon.appupdate, not served): told how an APK download goes.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Exception e);
}
