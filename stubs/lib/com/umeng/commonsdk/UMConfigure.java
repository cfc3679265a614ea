// Stand-in for Umeng's common SDK (needs native code): keeps the app key that push registration needs.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    private static volatile String appKey;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }

    public static String getAppKey() {
        return appKey;
    }

    /** This stand-in logs nothing. */
    public static void setLogEnabled(boolean enabled) {
    }
}
