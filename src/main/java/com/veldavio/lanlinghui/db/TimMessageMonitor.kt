package com.veldavio.lanlinghui.db

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.veldavio.lanlinghui.MyApp
import com.veldavio.lanlinghui.db.bean.MessageStorage

/**
 * Keeps every IM message that reaches the logged-in user in the message_storage table (id,
 * conversation, time). The listener is added once, however often a login adds it.
 */
class TimMessageMonitor private constructor() : V2TIMAdvancedMsgListener() {
    private var added = false

    fun addMsgListener() {
        if (!added) {
            added = true
            V2TIMManager.getMessageManager().addAdvancedMsgListener(this)
        }
    }

    override fun onRecvNewMessage(msg: V2TIMMessage) {
        val conversationId = if (msg.groupID != null) "group_" + msg.groupID else "c2c_" + msg.userID
        MyApp.getInstance().appDatabase.messageStorageDao()
            .insert(MessageStorage(msg.msgID, conversationId, msg.timestamp * 1000))
    }

    companion object {
        val INSTANCE = TimMessageMonitor()
    }
}
