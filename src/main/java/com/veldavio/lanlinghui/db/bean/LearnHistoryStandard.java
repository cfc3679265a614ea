/*
 * Room row for course search history. The search text is the non-null primary key, and update_time
 * holds the millisecond time the object was built.
 */
package com.veldavio.lanlinghui.db.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.Ignore;

/**
 * 课程搜索记录
 */
@Entity(tableName = "learn_history_standard")
public class LearnHistoryStandard {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "history")
    private String history;//搜索内容
    @ColumnInfo(name = "update_time")
    private long updateTime;//更新时间

    /**
     * Room ignores this constructor and builds rows with the no-arg constructor plus setters. Both
     * stamp the current time, which setUpdateTime then overwrites with the stored value on load.
     */
    @Ignore
    public LearnHistoryStandard(String history) {
        this.history = history;
        this.updateTime = System.currentTimeMillis();
    }

    public LearnHistoryStandard() {
        this.updateTime = System.currentTimeMillis();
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
