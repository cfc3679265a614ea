package com.veldavio.lanlinghui.ui;

import com.elvishew.xlog.XLog;

/**
 * Start-up timing: setCurrentTime() marks the start, print() logs the time since.
 */
public class TimeCount {

    private static long startTime;

    public static void setCurrentTime() {
        startTime = System.currentTimeMillis();
    }

    public static void print() {
        XLog.d("TimeCount: " + (System.currentTimeMillis() - startTime) + " ms");
    }
}
