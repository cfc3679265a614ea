/*
 * Carries out IgnoreIdDao through Room on a table with one integer column. The constructor
 * prepares an INSERT OR REPLACE adapter and a delete adapter matched on that column. insert and
 * deleteAll each wrap their work in a transaction that commits only on success. getAll turns every
 * row into an IgnoreId built from the column value.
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
import com.veldavio.lanlinghui.db.bean.IgnoreId;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IgnoreIdDao_Impl implements IgnoreIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IgnoreId> __insertionAdapterOfIgnoreId;

  private final EntityDeletionOrUpdateAdapter<IgnoreId> __deletionAdapterOfIgnoreId;

  public IgnoreIdDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIgnoreId = new EntityInsertionAdapter<IgnoreId>(__db) {
      @Override
      public String createQuery() {
        // ignore_id is both the only column and, since the delete matches on it, the key. Storing
        // the same user id twice keeps one row.
        return "INSERT OR REPLACE INTO `ignore_id` (`ignore_id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoreId value) {
        stmt.bindLong(1, value.getIgnoreId());
      }
    };
    this.__deletionAdapterOfIgnoreId = new EntityDeletionOrUpdateAdapter<IgnoreId>(__db) {
      @Override
      public String createQuery() {
        // Matching on the id alone means a list holding the same id twice deletes it once and
        // counts 1.
        return "DELETE FROM `ignore_id` WHERE `ignore_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoreId value) {
        stmt.bindLong(1, value.getIgnoreId());
      }
    };
  }

  @Override
  public Long insert(final IgnoreId ignoreId) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The rowid of the written row is returned. The finally block ends the transaction either
      // way.
      long _result = __insertionAdapterOfIgnoreId.insertAndReturnId(ignoreId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<IgnoreId> list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // The sum of rows removed by each element. For example, ids 5 and 9 with only 5 stored give
      // 1.
      _total +=__deletionAdapterOfIgnoreId.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IgnoreId> getAll() {
    // Unordered. Callers get rows in SQLite's own order.
    final String _sql = "SELECT * FROM ignore_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIgnoreId = CursorUtil.getColumnIndexOrThrow(_cursor, "ignore_id");
      final List<IgnoreId> _result = new ArrayList<IgnoreId>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IgnoreId _item;
        final int _tmpIgnoreId;
        _tmpIgnoreId = _cursor.getInt(_cursorIndexOfIgnoreId);
        _item = new IgnoreId(_tmpIgnoreId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always runs, so the cursor is closed and the pooled statement is returned to Room.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
