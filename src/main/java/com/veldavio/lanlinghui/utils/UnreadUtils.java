package com.veldavio.lanlinghui.utils;

import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.event.UnreadEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Stores an unread count of one kind and tells the badges with a sticky UnreadEvent.
 */
public class UnreadUtils {

    public static void sendChat(int count) {
        DataSettings.INSTANCE.setUnreadChat(count);
        post();
    }

    public static void sendInteractive(int count) {
        DataSettings.INSTANCE.setUnreadInteractive(count);
        post();
    }

    public static void sendNotify(int count) {
        DataSettings.INSTANCE.setUnreadNotify(count);
        post();
    }

    private static void post() {
        EventBus.getDefault().postSticky(new UnreadEvent());
    }
}
