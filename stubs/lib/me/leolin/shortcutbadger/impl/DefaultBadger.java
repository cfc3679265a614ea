// Stand-in for the ShortcutBadger fork (me.leolin.shortcutbadger): the badge-count broadcast that many launchers read.
package me.leolin.shortcutbadger.impl;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

import me.leolin.shortcutbadger.Badger;

public class DefaultBadger implements Badger {
    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount, Notification notification) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", badgeCount);
        intent.putExtra("badge_count_package_name", componentName.getPackageName());
        intent.putExtra("badge_count_class_name", componentName.getClassName());
        context.sendBroadcast(intent);
    }

    @Override
    public List<String> getSupportLaunchers() {
        return Collections.emptyList();
    }
}
