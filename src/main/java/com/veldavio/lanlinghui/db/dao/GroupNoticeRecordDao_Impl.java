/*
 * Implements the group notice record DAO on a RoomDatabase with the same pattern for every method.
 * Inserts use INSERT OR REPLACE over five columns and store the read flag as 1 or 0, while deletes
 * match on group_id alone. Each write runs in its own transaction, which commits only after the
 * adapter call succeeds. Reads bind their arguments, run through DBUtil, map each row by column
 * name into a new GroupNoticeRecord with read_state turned back into a boolean, and close the
 * cursor and release the statement in finally.
 */
package com.veldavio.lanlinghui.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.veldavio.lanlinghui.db.bean.GroupNoticeRecord;

import java.util.ArrayList;
import java.util.List;

public final class GroupNoticeRecordDao_Impl implements GroupNoticeRecordDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GroupNoticeRecord> __insertionAdapterOfGroupNoticeRecord;

  private final EntityDeletionOrUpdateAdapter<GroupNoticeRecord> __deletionAdapterOfGroupNoticeRecord;

  public GroupNoticeRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupNoticeRecord = new EntityInsertionAdapter<GroupNoticeRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `group_notice_record` (`group_id`,`account_id`,`read_state`,`notice_title`,`notice_content`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupNoticeRecord value) {
        // Placeholders 1 to 5 follow the column order listed in the INSERT.
        stmt.bindLong(1, value.getGroupId());
        stmt.bindLong(2, value.getAccountId());
        final int _tmp;
        // The read flag is stored as an integer, 1 for true and 0 for false.
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // A null title or content is bound as SQL NULL.
        if (value.getNoticeTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNoticeTitle());
        }
        if (value.getNoticeContent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNoticeContent());
        }
      }
    };
    this.__deletionAdapterOfGroupNoticeRecord = new EntityDeletionOrUpdateAdapter<GroupNoticeRecord>(__db) {
      @Override
      public String createQuery() {
        // Deletion keys on group_id alone, so deleting one record removes every row with that
        // group id, whatever its account or notice.
        return "DELETE FROM `group_notice_record` WHERE `group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupNoticeRecord value) {
        stmt.bindLong(1, value.getGroupId());
      }
    };
  }

  @Override
  public Long insert(final GroupNoticeRecord groupNoticeRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row just written; under REPLACE, a conflicting row is
      // deleted before the insert.
      final Long _result = __insertionAdapterOfGroupNoticeRecord.insertAndReturnId(groupNoticeRecord);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final GroupNoticeRecord groupNoticeRecord) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Returns the number of rows the DELETE affected, which can exceed 1 because several rows
      // may share a group_id.
      _total +=__deletionAdapterOfGroupNoticeRecord.handle(groupNoticeRecord);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<GroupNoticeRecord> groupNoticeRecord) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Deletes run per element and their counts add up. For example, three records with the same
      // group id give a total equal to the rows removed: the first delete removes them all, and
      // the next two return 0.
      _total +=__deletionAdapterOfGroupNoticeRecord.handleMultiple(groupNoticeRecord);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<GroupNoticeRecord> getAll() {
    // With no ORDER BY, rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM group_notice_record";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      // The isRead property lives in the read_state column, so the lookup uses that name.
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read_state");
      final int _cursorIndexOfNoticeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_title");
      final int _cursorIndexOfNoticeContent = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_content");
      final List<GroupNoticeRecord> _result = new ArrayList<GroupNoticeRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupNoticeRecord _item;
        _item = new GroupNoticeRecord();
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final int _tmpAccountId;
        _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        // Any nonzero stored value reads back as true: 1 gives true and 0 gives false.
        _tmpIsRead = _tmp != 0;
        _item.setRead(_tmpIsRead);
        final String _tmpNoticeTitle;
        _tmpNoticeTitle = _cursor.getString(_cursorIndexOfNoticeTitle);
        _item.setNoticeTitle(_tmpNoticeTitle);
        final String _tmpNoticeContent;
        _tmpNoticeContent = _cursor.getString(_cursorIndexOfNoticeContent);
        _item.setNoticeContent(_tmpNoticeContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GroupNoticeRecord> queryNotice(final int userId, final int accountId,
      final String noticeTitle, final String noticeContent) {
    final String _sql = "SELECT * FROM 'group_notice_record' WHERE group_id= ? AND account_id= ? AND notice_title= ? AND notice_content= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // userId is bound at position 1, where it is compared with group_id.
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, accountId);
    _argIndex = 3;
    // A null title or content is bound as NULL. Because NULL = NULL is not true in SQL, such a
    // call matches no rows.
    if (noticeTitle == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noticeTitle);
    }
    _argIndex = 4;
    if (noticeContent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, noticeContent);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read_state");
      final int _cursorIndexOfNoticeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_title");
      final int _cursorIndexOfNoticeContent = CursorUtil.getColumnIndexOrThrow(_cursor, "notice_content");
      // The cursor's row count presizes the list; no matches gives an empty list, not null.
      final List<GroupNoticeRecord> _result = new ArrayList<GroupNoticeRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GroupNoticeRecord _item;
        _item = new GroupNoticeRecord();
        final int _tmpGroupId;
        _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final int _tmpAccountId;
        _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId);
        _item.setAccountId(_tmpAccountId);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        _item.setRead(_tmpIsRead);
        final String _tmpNoticeTitle;
        _tmpNoticeTitle = _cursor.getString(_cursorIndexOfNoticeTitle);
        _item.setNoticeTitle(_tmpNoticeTitle);
        final String _tmpNoticeContent;
        _tmpNoticeContent = _cursor.getString(_cursorIndexOfNoticeContent);
        _item.setNoticeContent(_tmpNoticeContent);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
