/*
 * Room entity for group_notice_record, keyed by group id alone. A group can hold at most one row
 * no matter which account_id is stored, and a later record for the same group uses the same key.
 * Each column maps to a private field with a getter and setter, and SQLite keeps read_state as the
 * integer 0 or 1.
 */
package com.veldavio.lanlinghui.db.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 群公告查看记录: the last notice of a group the user has seen.
 */
@Entity(tableName = "group_notice_record")
public class GroupNoticeRecord {
    @PrimaryKey
    @ColumnInfo(name = "group_id")
    private int groupId;
    @ColumnInfo(name = "account_id")
    private int accountId;
    @ColumnInfo(name = "read_state")
    private boolean isRead;
    /**
     * Title and content carry no non-null annotation and may be stored as null.
     */
    @ColumnInfo(name = "notice_title")
    private String noticeTitle;
    @ColumnInfo(name = "notice_content")
    private String noticeContent;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}
