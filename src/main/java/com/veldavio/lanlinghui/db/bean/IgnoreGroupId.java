/*
 * Room row for table ignore_group_id that holds a single group id as its primary key, so a given
 * group id occupies at most one row.
 */
package com.veldavio.lanlinghui.db.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ignore_group_id")
public class IgnoreGroupId {
    @PrimaryKey
    @ColumnInfo(name = "ignore_group_id")
    private int ignoreGroupId;//群ID

    public IgnoreGroupId(int ignoreGroupId) {
        this.ignoreGroupId = ignoreGroupId;
    }

    public int getIgnoreGroupId() {
        return ignoreGroupId;
    }

    public void setIgnoreGroupId(int ignoreGroupId) {
        this.ignoreGroupId = ignoreGroupId;
    }
}
