// Stand-in for the ShortcutBadger fork (me.leolin.shortcutbadger): MIUI's launcher reads the count from the
// notification's MIUI extra, which exists only on MIUI; elsewhere nothing is set.
package me.leolin.shortcutbadger.impl;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;

import java.util.Collections;
import java.util.List;

import me.leolin.shortcutbadger.Badger;

public class XiaomiHomeBadger implements Badger {
    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount, Notification notification) {
        if (notification == null) return;
        try {
            Object extra = notification.getClass().getDeclaredField("extraNotification").get(notification);
            extra.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(extra, badgeCount);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not MIUI
        }
    }

    @Override
    public List<String> getSupportLaunchers() {
        return Collections.singletonList("com.miui.home");
    }
}
