/*
 * The three public methods differ only in duration and centring. Each goes through show, which
 * builds the toast on the main thread with the application context.
 */
package com.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows toasts from any thread; empty messages are skipped.
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so a runnable posted from a background thread runs on the UI
     * thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void showToast(String message) {
        show(message, Toast.LENGTH_SHORT, false);
    }

    public static void showLongToast(String message) {
        show(message, Toast.LENGTH_LONG, false);
    }

    public static void showCenterToast(String message) {
        show(message, Toast.LENGTH_SHORT, true);
    }

    private static void show(final String message, final int duration, final boolean center) {
        // A null or "" message returns before any toast is built; for example, onError with a
        // message-less exception shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(BaseApplication.getApplication(), message, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        // On the main thread the toast is shown at once; any other thread posts it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
