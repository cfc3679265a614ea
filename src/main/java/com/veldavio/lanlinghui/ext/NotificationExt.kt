package com.veldavio.lanlinghui.ext

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.umeng.message.entity.UMessage
import com.veldavio.lanlinghui.R
import com.veldavio.lanlinghui.entry.SystemNotificationBean
import com.veldavio.lanlinghui.entry.message.MessageGroupDetail

/**
 * Notification channels, the notifications built for pushes and IM messages, and how a tapped push
 * opens its screen.
 */
const val CHANNEL_CHAT = "fcm_default_channel_chat"
const val CHANNEL_PERSON = "fcm_default_channel_person"
const val CHANNEL_LIVE = "fcm_default_channel_live"

// Chat and live channels pop up in front; a user who lowers them to IMPORTANCE_DEFAULT turns the
// in-app switches off (NotificationSettingsActivity).
fun createChatChannel(context: Context) = createChannel(context, CHANNEL_CHAT, R.string.channel_chat, NotificationManager.IMPORTANCE_HIGH)

fun createPersonChannel(context: Context) = createChannel(context, CHANNEL_PERSON, R.string.channel_person, NotificationManager.IMPORTANCE_DEFAULT)

fun createLiveChannel(context: Context) = createChannel(context, CHANNEL_LIVE, R.string.channel_live, NotificationManager.IMPORTANCE_HIGH)

private fun createChannel(context: Context, id: String, name: Int, importance: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(id) == null) {
            manager.createNotificationChannel(NotificationChannel(id, context.getString(name), importance))
        }
    }
}

/** Opens the screen of a tapped push from outside any activity. */
fun sendNotification(context: Context, intent: Intent) {
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** A push with no screen of its own: a "LINK" push opens its linkUrl, any other opens the app. */
fun sendNotification(context: Context, extra: Map<String, String>) {
    val url = extra["linkUrl"]
    val intent = if (extra["pushType"] == "LINK" && !url.isNullOrEmpty()) Intent(Intent.ACTION_VIEW, Uri.parse(url))
    else context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
    sendNotification(context, intent)
}

fun makeIntentSystemNotification(context: Context, item: SystemNotificationBean, intent: Intent) {
    intent.action = Intent.ACTION_VIEW
    intent.data = Uri.parse(item.linkUrl)
}

/** Interactions, follows and publications; null when the push has nothing to show. */
fun showNotificationPerson(context: Context, msg: UMessage): Notification? {
    if (msg.title.isNullOrEmpty() && msg.text.isNullOrEmpty()) return null
    createPersonChannel(context)
    return build(context, CHANNEL_PERSON, msg.title, msg.text)
}

fun showNotificationLive(context: Context, msg: UMessage): Notification {
    createLiveChannel(context)
    return build(context, CHANNEL_LIVE, msg.title, msg.text)
}

fun showNotificationChatGroup(context: Context, group: MessageGroupDetail, info: MessageInfo): Notification {
    createChatChannel(context)
    return build(context, CHANNEL_CHAT, group.groupName, info.extra?.toString())
}

fun showNotificationChatPerson(context: Context, msg: V2TIMMessage, info: MessageInfo): Notification {
    createChatChannel(context)
    return build(context, CHANNEL_CHAT, msg.nickName ?: msg.sender, info.extra?.toString())
}

private fun build(context: Context, channel: String, title: String?, text: String?): Notification {
    val open = context.packageManager.getLaunchIntentForPackage(context.packageName)
    val builder = NotificationCompat.Builder(context, channel)
        .setSmallIcon(R.mipmap.ic_round_launcher)
        .setContentTitle(title)
        .setContentText(text)
        .setAutoCancel(true)
    if (open != null) {
        builder.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    }
    return builder.build()
}
