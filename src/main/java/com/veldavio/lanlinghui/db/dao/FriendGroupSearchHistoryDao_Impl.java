/*
 * Implements the friend and group search history DAO on a RoomDatabase. Writes go through two
 * adapters built once in the constructor: an INSERT OR REPLACE that binds history, update_time and
 * type, and a DELETE keyed on history alone. Each write runs in its own transaction, marked
 * successful only after the adapter call returns, so an exception ends it without committing.
 * Reads bind their arguments, query through DBUtil, map each row by column name into a new entity,
 * and close the cursor and release the statement in finally.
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

import com.veldavio.lanlinghui.db.bean.FriendGroupSearchHistory;

import java.util.ArrayList;
import java.util.List;

public final class FriendGroupSearchHistoryDao_Impl implements FriendGroupSearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FriendGroupSearchHistory> __insertionAdapterOfFriendGroupSearchHistory;

  private final EntityDeletionOrUpdateAdapter<FriendGroupSearchHistory> __deletionAdapterOfFriendGroupSearchHistory;

  public FriendGroupSearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFriendGroupSearchHistory = new EntityInsertionAdapter<FriendGroupSearchHistory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `friend_group_search_history` (`history`,`update_time`,`type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendGroupSearchHistory value) {
        // A null history is bound as SQL NULL. Placeholders 1 to 3 follow the column order in the
        // INSERT.
        if (value.getHistory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHistory());
        }
        stmt.bindLong(2, value.getUpdateTime());
        stmt.bindLong(3, value.getType());
      }
    };
    this.__deletionAdapterOfFriendGroupSearchHistory = new EntityDeletionOrUpdateAdapter<FriendGroupSearchHistory>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on history alone; type and update_time play no part in which rows are
        // deleted.
        return "DELETE FROM `friend_group_search_history` WHERE `history` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FriendGroupSearchHistory value) {
        if (value.getHistory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHistory());
        }
      }
    };
  }

  @Override
  public Long insert(final FriendGroupSearchHistory friendGroupSearchHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row just written; under REPLACE, a conflicting row is
      // deleted and the new one is inserted.
      final Long _result = __insertionAdapterOfFriendGroupSearchHistory.insertAndReturnId(friendGroupSearchHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final FriendGroupSearchHistory friendGroupSearchHistory) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the DELETE affected, which is 0 when no row has that
      // history.
      _total +=__deletionAdapterOfFriendGroupSearchHistory.handle(friendGroupSearchHistory);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<FriendGroupSearchHistory> messageStorages) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE for each list element and adds up the affected rows, so an
      // empty list returns 0. All of these deletes share this transaction, so a failure partway
      // through commits none of them.
      _total +=__deletionAdapterOfFriendGroupSearchHistory.handleMultiple(messageStorages);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FriendGroupSearchHistory> getAll() {
    final String _sql = "SELECT * FROM friend_group_search_history ORDER BY update_time DESC";
    // Acquires a statement with no bind arguments; release in finally returns it to Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop, and a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // The cursor's row count presizes the list, so adding items never grows it.
      final List<FriendGroupSearchHistory> _result = new ArrayList<FriendGroupSearchHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FriendGroupSearchHistory _item;
        _item = new FriendGroupSearchHistory();
        final String _tmpHistory;
        _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
        _item.setHistory(_tmpHistory);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FriendGroupSearchHistory> getLast(final int limit) {
    // The limit is bound as a long at index 1. For example, limit 5 on a table with 3 rows returns
    // 3 entries, and in SQLite a negative limit means no upper bound.
    final String _sql = "SELECT * FROM friend_group_search_history ORDER BY update_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<FriendGroupSearchHistory> _result = new ArrayList<FriendGroupSearchHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FriendGroupSearchHistory _item;
        _item = new FriendGroupSearchHistory();
        final String _tmpHistory;
        _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
        _item.setHistory(_tmpHistory);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
