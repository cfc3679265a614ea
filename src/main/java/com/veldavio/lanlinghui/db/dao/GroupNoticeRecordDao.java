/*
 * Room DAO for records of group notices viewed after joining. Insert replaces a row on key
 * conflict, the deletes return affected counts, getAll has no ordering, and queryNotice finds
 * records by group, account, title and content.
 */
package com.veldavio.lanlinghui.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.veldavio.lanlinghui.db.bean.GroupNoticeRecord;

import java.util.List;

/**
 * 群入群后公告查看记录
 */
@Dao
public interface GroupNoticeRecordDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(GroupNoticeRecord groupNoticeRecord);

    @Delete
    int delete(GroupNoticeRecord groupNoticeRecord);

    @Delete
    int deleteAll(List<GroupNoticeRecord> groupNoticeRecord);

    @Query("SELECT * FROM group_notice_record")
    List<GroupNoticeRecord> getAll();

    /**
     * The userId parameter is compared with group_id. All four conditions must match exactly for a
     * row to be returned.
     */
    @Query("SELECT * FROM 'group_notice_record' WHERE group_id= :userId AND account_id= :accountId AND notice_title= :noticeTitle AND notice_content= :noticeContent")
    List<GroupNoticeRecord> queryNotice(int userId, int accountId, String noticeTitle, String noticeContent);
}
