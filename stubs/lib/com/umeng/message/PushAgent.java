// Stand-in for Umeng push (needs native code): registers this device with a lasting token, keeps
// the enabled switch and tags, and lets a runner push a message (deliver) and tap it (click).
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private final TagManager tagManager = new TagManager(this);
    private final AtomicInteger notificationId = new AtomicInteger();
    private volatile UmengMessageHandler messageHandler;
    private volatile UmengNotificationClickHandler notificationClickHandler;
    private volatile boolean enabled = true;
    private volatile String registrationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One agent per application (a new one when the process runs a new application). */
    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /** Needs UMConfigure.init; the token stays the same for this install. */
    public void register(IUmengRegisterCallback callback) {
        if (TextUtils.isEmpty(UMConfigure.getAppKey())) {
            callback.onFailure("-1", "UMConfigure.init has not run");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        registrationId = token;
        callback.onSuccess(token);
    }

    /** The device token, null before register succeeds. */
    public String getRegistrationId() {
        return registrationId;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    /** This stand-in shows notifications whether the app is in front or not. */
    public void setNotificaitonOnForeground(boolean show) {
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /**
     * Runner hook: a message pushed to this device. It reaches the message handler only while push
     * is registered and enabled; the notification it builds is shown and returned (null for none,
     * also when the handler throws).
     */
    public Notification deliver(UMessage msg) {
        UmengMessageHandler handler = messageHandler;
        if (!enabled || registrationId == null || handler == null) {
            return null;
        }
        Notification notification;
        try {
            notification = handler.getNotification(context, msg);
        } catch (RuntimeException e) {
            return null;
        }
        if (notification != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(notificationId.incrementAndGet(), notification);
        }
        return notification;
    }

    /** Runner hook: the user taps the notification of msg. */
    public void click(UMessage msg) {
        UmengNotificationClickHandler handler = notificationClickHandler != null ? notificationClickHandler : new UmengNotificationClickHandler();
        if (UMessage.NOTIFICATION_GO_CUSTOM.equals(msg.after_open)) {
            handler.dealWithCustomAction(context, msg);
        } else {
            handler.launchApp(context, msg);
        }
    }
}
