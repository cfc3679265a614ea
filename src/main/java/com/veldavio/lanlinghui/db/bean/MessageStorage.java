/*
 * A Room row for one stored message, keyed by message id, with the conversation it belongs to and
 * its timestamp.
 */
package com.veldavio.lanlinghui.db.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An IM message kept on the device: its id, conversation and timestamp.
 */
@Entity(tableName = "message_storage")
public class MessageStorage {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "msg_id")
    private String msgId;
    @ColumnInfo(name = "conversation_id")
    private String conversationId;
    @ColumnInfo(name = "timestamp")
    private long timestamp;

    /**
     * All three values are set only here. There are no setters, so a changed message needs a new
     * object.
     */
    public MessageStorage(@NonNull String msgId, String conversationId, long timestamp) {
        this.msgId = msgId;
        this.conversationId = conversationId;
        this.timestamp = timestamp;
    }

    @NonNull
    public String getMsgId() {
        return msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
