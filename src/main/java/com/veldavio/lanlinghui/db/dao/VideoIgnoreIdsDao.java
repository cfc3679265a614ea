/*
 * Room DAO over video_ignore_ids: it inserts a row for an account, video type and video id, and
 * counts the rows that match all three.
 */
package com.veldavio.lanlinghui.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.veldavio.lanlinghui.db.bean.VideoIgnoreIds;

/**
 * 已上报观看时长的视频
 */
@Dao
public interface VideoIgnoreIdsDao {
    /**
     * Returns the rowid SQLite used for the written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(VideoIgnoreIds videoIgnoreIds);

    /**
     * How many reports this account made for that video (0 or 1).
     */
    @Query("SELECT COUNT(*) FROM video_ignore_ids WHERE account_id = :accountId AND video_type = :videoType AND video_id = :videoId")
    int getNum(String accountId, String videoType, int videoId);
}
