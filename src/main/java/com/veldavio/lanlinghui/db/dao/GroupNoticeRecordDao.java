package com.veldavio.lanlinghui.db.dao;

import com.veldavio.lanlinghui.db.bean.GroupNoticeRecord;

import java.util.List;

/**
 * 群入群后公告查看记录
 */
public interface GroupNoticeRecordDao {
    Long insert(GroupNoticeRecord groupNoticeRecord);

    int delete(GroupNoticeRecord groupNoticeRecord);

    int deleteAll(List<GroupNoticeRecord> groupNoticeRecord);

    List<GroupNoticeRecord> getAll();

    /**
     * Returns only records whose four columns all equal the given values.
     */
    List<GroupNoticeRecord> queryNotice(int userId, int accountId, String noticeTitle, String noticeContent);
}
