/*
 * Carries out IgnoreGroupIdDao on a one-column table through Room. The constructor builds an
 * INSERT OR REPLACE adapter and a delete-by-id adapter, and both bind the group id as a long. Each
 * write runs in its own transaction. The read turns each row into a new IgnoreGroupId through its
 * one-argument constructor.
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
import com.veldavio.lanlinghui.db.bean.IgnoreGroupId;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IgnoreGroupIdDao_Impl implements IgnoreGroupIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IgnoreGroupId> __insertionAdapterOfIgnoreGroupId;

  private final EntityDeletionOrUpdateAdapter<IgnoreGroupId> __deletionAdapterOfIgnoreGroupId;

  public IgnoreGroupIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIgnoreGroupId = new EntityInsertionAdapter<IgnoreGroupId>(__db) {
      @Override
      public String createQuery() {
        // The group id is the only column and, since the delete matches on it, the key. Inserting
        // an id that is already stored replaces that row instead of adding a second one.
        return "INSERT OR REPLACE INTO `ignore_group_id` (`ignore_group_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoreGroupId value) {
        stmt.bindLong(1, value.getIgnoreGroupId());
      }
    };
    this.__deletionAdapterOfIgnoreGroupId = new EntityDeletionOrUpdateAdapter<IgnoreGroupId>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ignore_group_id` WHERE `ignore_group_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoreGroupId value) {
        // The id is the only value bound, so deletion matches on the id alone.
        stmt.bindLong(1, value.getIgnoreGroupId());
      }
    };
  }

  @Override
  public Long insert(final IgnoreGroupId ignoreGroupId) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the row just written. If an exception is thrown before
      // setTransactionSuccessful, the insert is rolled back.
      long _result = __insertionAdapterOfIgnoreGroupId.insertAndReturnId(ignoreGroupId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<IgnoreGroupId> list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Deletes each listed id in turn and returns the total removed. Ids that are not stored add
      // 0, and an empty list returns 0.
      _total +=__deletionAdapterOfIgnoreGroupId.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IgnoreGroupId> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite yields them.
    final String _sql = "SELECT * FROM ignore_group_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIgnoreGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "ignore_group_id");
      final List<IgnoreGroupId> _result = new ArrayList<IgnoreGroupId>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IgnoreGroupId _item;
        final int _tmpIgnoreGroupId;
        _tmpIgnoreGroupId = _cursor.getInt(_cursorIndexOfIgnoreGroupId);
        // The object is built straight from the column value, without setters.
        _item = new IgnoreGroupId(_tmpIgnoreGroupId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing and releasing in finally runs even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
