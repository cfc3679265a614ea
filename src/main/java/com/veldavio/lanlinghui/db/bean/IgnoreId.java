/*
 * Room row for table ignore_id that stores one blocked-target id as its primary key, so each id
 * appears at most once.
 */
package com.veldavio.lanlinghui.db.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ignore_id")
public class IgnoreId {
    @PrimaryKey
    @ColumnInfo(name = "ignore_id")
    private int ignoreId;//屏蔽对象ID

    public IgnoreId(int ignoreId) {
        this.ignoreId = ignoreId;
    }

    public int getIgnoreId() {
        return ignoreId;
    }

    public void setIgnoreId(int ignoreId) {
        this.ignoreId = ignoreId;
    }
}
