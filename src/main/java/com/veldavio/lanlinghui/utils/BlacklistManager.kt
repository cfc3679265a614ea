package com.veldavio.lanlinghui.utils

import com.veldavio.lanlinghui.entry.RemoveChatInfo
import com.veldavio.lanlinghui.entry.my.Blacklist
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The accounts the user has blocked (a chat with them does not open) and the chats to drop from the
 * conversation list (blocked or unfollowed accounts).
 */
object BlacklistManager {
    private val blocked = CopyOnWriteArrayList<Int>()
    private val deletes = CopyOnWriteArrayList<RemoveChatInfo>()
    private val blacklistDeletes = CopyOnWriteArrayList<RemoveChatInfo>()

    fun saveBlacklist(list: List<Blacklist>?) {
        blocked.clear()
        deletes.removeAll { d -> blacklistDeletes.any { it === d } }
        blacklistDeletes.clear()
        list?.forEach {
            blocked.add(it.blockId)
            val info = RemoveChatInfo(it.blockId, it.imId)
            blacklistDeletes.add(info)
            deletes.add(info)
        }
    }

    fun saveDelete(list: List<RemoveChatInfo>?) {
        list?.let { deletes.addAll(it) }
    }

    fun contains(accountId: Int): Boolean = blocked.contains(accountId)

    /** Whether the conversation with this IM id is to be dropped. */
    fun isDeleted(imId: String?): Boolean = deletes.any { it.imId == imId }

    fun clearDelete() {
        blocked.clear()
        deletes.clear()
    }
}
