/*
 * A Room row for one chat-history search term, keyed by the term text alone, with its last-use
 * time and a type number. The DAO reads rows through the no-arg constructor and then overwrites
 * every field with setters. New entries use the two-argument constructor.
 */
package com.veldavio.lanlinghui.db.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 聊天记录搜索记录; type: the search screen it was made in.
 */
@Entity(tableName = "message_search_history")
public class MessageSearchHistory {
    /**
     * The text is the whole key, so the same text saved under two types is one row. Saving ("abc",
     * 1) and then ("abc", 2) with replace leaves only type 2.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "history")
    private String history = "";//搜索内容
    @ColumnInfo(name = "update_time")
    private long updateTime;//更新时间
    @ColumnInfo(name = "type")
    private int type;

    /**
     * The time set here is replaced by setUpdateTime when a stored row is read back.
     */
    public MessageSearchHistory() {
        this.updateTime = System.currentTimeMillis();
    }

    /**
     * Stamped with the current time, so a new entry sorts as newest.
     */
    @Ignore
    public MessageSearchHistory(@NonNull String history, int type) {
        this.history = history;
        this.type = type;
        this.updateTime = System.currentTimeMillis();
    }

    @NonNull
    public String getHistory() {
        return history;
    }

    public void setHistory(@NonNull String history) {
        this.history = history;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
