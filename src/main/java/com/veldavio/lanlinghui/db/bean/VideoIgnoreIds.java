/*
 * A Room row linking a video id and video type to an account id, keyed by a separate auto-numbered
 * id.
 */
package com.veldavio.lanlinghui.db.bean;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A video whose watch time this account has already reported, so it is reported once.
 */
@Entity(tableName = "video_ignore_ids")
public class VideoIgnoreIds {
    /**
     * Room assigns this on insert while it is still 0. The video, type and account fields are not
     * part of the key, so together they do not identify a row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private long id;
    @ColumnInfo(name = "video_id")
    private int videoId;
    @ColumnInfo(name = "video_type")
    private String videoType;
    @ColumnInfo(name = "account_id")
    private String accountId;

    public VideoIgnoreIds(int videoId, String videoType, String accountId) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.accountId = accountId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getAccountId() {
        return accountId;
    }
}
