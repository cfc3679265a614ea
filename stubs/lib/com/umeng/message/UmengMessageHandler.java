// Stand-in for Umeng push: builds the notification for a message that arrives.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /** The notification to show, or null for none. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
