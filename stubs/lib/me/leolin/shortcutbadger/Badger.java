// Stand-in for the ShortcutBadger fork (me.leolin.shortcutbadger; served 1.1.22 has another API): sets the count on
// the app's launcher icon for the launchers it supports.
package me.leolin.shortcutbadger;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {
    void executeBadge(Context context, ComponentName componentName, int badgeCount, Notification notification);

    List<String> getSupportLaunchers();
}
