package com.veldavio.lanlinghui.db

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.veldavio.lanlinghui.MyApp
import com.veldavio.lanlinghui.db.bean.MessageStorage

/**
 * Keeps each IM message that reaches the signed-in user in the message_storage table, keyed by
 * message id (group id or sender as its conversation). The listener is added once per process.
 */
class TimMessageMonitor private constructor() {

    private var added = false

    private val listener = object : V2TIMAdvancedMsgListener() {
        override fun onRecvNewMessage(msg: V2TIMMessage) {
            val conversationId = if (msg.groupID.isNullOrEmpty()) msg.sender else msg.groupID
            MyApp.getInstance().appDatabase.messageStorageDao()
                .insert(MessageStorage(msg.msgID, conversationId, msg.timestamp))
        }
    }

    @Synchronized
    fun addMsgListener() {
        if (!added) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(listener)
            added = true
        }
    }

    companion object {
        val INSTANCE = TimMessageMonitor()
    }
}
