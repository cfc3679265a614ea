/*
 * Carries out MessageSearchHistoryDao through Room on the message_search_history table. The
 * constructor builds an INSERT OR REPLACE adapter for history, update_time and type, and a delete
 * adapter matched on history. Each write runs in its own transaction, which rolls back if an
 * exception comes before setTransactionSuccessful. getAll reads all rows newest first into
 * MessageSearchHistory objects built with the no-arg constructor and filled through setters.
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
import com.veldavio.lanlinghui.db.bean.MessageSearchHistory;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageSearchHistoryDao_Impl implements MessageSearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageSearchHistory> __insertionAdapterOfMessageSearchHistory;

  private final EntityDeletionOrUpdateAdapter<MessageSearchHistory> __deletionAdapterOfMessageSearchHistory;

  public MessageSearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageSearchHistory = new EntityInsertionAdapter<MessageSearchHistory>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 3 take history, update_time and type, in the order bound below.
        return "INSERT OR REPLACE INTO `message_search_history` (`history`,`update_time`,`type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSearchHistory value) {
        // The bean starts with an empty string, but a null set later is still bound as SQL NULL.
        if (value.getHistory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHistory());
        }
        stmt.bindLong(2, value.getUpdateTime());
        stmt.bindLong(3, value.getType());
      }
    };
    this.__deletionAdapterOfMessageSearchHistory = new EntityDeletionOrUpdateAdapter<MessageSearchHistory>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on text alone, so deleting "abc" removes it whatever type it was saved
        // under.
        return "DELETE FROM `message_search_history` WHERE `history` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageSearchHistory value) {
        // A null history binds NULL, which matches no row.
        if (value.getHistory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHistory());
        }
      }
    };
  }

  @Override
  public Long insert(final MessageSearchHistory messageSearchHistory) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row. A row with the same text is replaced, not
      // duplicated.
      long _result = __insertionAdapterOfMessageSearchHistory.insertAndReturnId(messageSearchHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<MessageSearchHistory> list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Adds up rows removed for each element. Three entries with one text not stored return 2.
      _total +=__deletionAdapterOfMessageSearchHistory.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessageSearchHistory> getAll() {
    // No filter on type, so callers that want one screen's terms must pick them out of the whole
    // list.
    final String _sql = "SELECT * FROM message_search_history ORDER BY update_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      // All three indexes are resolved once before the loop. A missing column throws here.
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<MessageSearchHistory> _result = new ArrayList<MessageSearchHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageSearchHistory _item;
        // The no-arg constructor stamps the current time, but setUpdateTime below replaces it with
        // the stored value.
        _item = new MessageSearchHistory();
        final String _tmpHistory;
        if (_cursor.isNull(_cursorIndexOfHistory)) {
          _tmpHistory = null;
        } else {
          _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
        }
        _item.setHistory(_tmpHistory);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        // Rows saved at times 100 and 300 come back with 300 first, because of DESC.
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs in finally, so the cursor closes and the pooled query is released even if mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
