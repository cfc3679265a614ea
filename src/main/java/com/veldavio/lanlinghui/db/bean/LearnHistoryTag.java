/*
 * Room row for tag search history. The search text is the non-null primary key, and update_time
 * holds the millisecond time the object was built.
 */
package com.veldavio.lanlinghui.db.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.Ignore;

/**
 * 标签搜索记录
 */
@Entity(tableName = "learn_history_tag")
public class LearnHistoryTag {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "history")
    private String history;//搜索内容
    @ColumnInfo(name = "update_time")
    private long updateTime;//更新时间

    /**
     * Room ignores this constructor and loads rows through the no-arg constructor and setters.
     * Both stamp the current time until a stored value replaces it.
     */
    @Ignore
    public LearnHistoryTag(String history) {
        this.history = history;
        updateTime = System.currentTimeMillis();
    }

    public LearnHistoryTag() {
        updateTime = System.currentTimeMillis();
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
