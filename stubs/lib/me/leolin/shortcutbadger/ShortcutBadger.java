// Stand-in for the ShortcutBadger fork (me.leolin.shortcutbadger; served 1.1.22 has another API): finds the home
// launcher and the badger for it, then sets the count on the app's icon.
package me.leolin.shortcutbadger;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import me.leolin.shortcutbadger.impl.DefaultBadger;
import me.leolin.shortcutbadger.impl.XiaomiHomeBadger;

public final class ShortcutBadger {
    private static Badger sShortcutBadger;
    private static ComponentName sComponentName;

    private ShortcutBadger() {
    }

    /** Picks the badger for the current home launcher; false when there is no launcher or no launch activity. */
    public static boolean initBadger(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent launch = pm.getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) return false;
        sComponentName = launch.getComponent();
        ResolveInfo home = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                PackageManager.MATCH_DEFAULT_ONLY);
        if (home == null || home.activityInfo == null) return false;
        String launcher = home.activityInfo.packageName;
        Badger xiaomi = new XiaomiHomeBadger();
        sShortcutBadger = xiaomi.getSupportLaunchers().contains(launcher) ? xiaomi : new DefaultBadger();
        return true;
    }

    public static Badger getShortcutBadger() {
        return sShortcutBadger;
    }

    public static boolean applyCount(Context context, int badgeCount) {
        return applyCount(context, badgeCount, null);
    }

    public static boolean applyCount(Context context, int badgeCount, Notification notification) {
        if (sShortcutBadger == null && !initBadger(context)) return false;
        try {
            sShortcutBadger.executeBadge(context, sComponentName, badgeCount, notification);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
