/*
 * Carries out HomeSearchHistoryDao on SQLite through Room. The constructor builds two statement
 * adapters: one writes all three columns with INSERT OR REPLACE, and one deletes rows matched on
 * history. Each write runs in its own transaction, which commits only once
 * setTransactionSuccessful is reached, so an exception rolls it back. Reads take a pooled query,
 * copy each cursor row into a new object, and close the cursor and release the query in finally.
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
import com.veldavio.lanlinghui.db.bean.HomeSearchHistory;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HomeSearchHistoryDao_Impl implements HomeSearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HomeSearchHistory> __insertionAdapterOfHomeSearchHistory;

  private final EntityDeletionOrUpdateAdapter<HomeSearchHistory> __deletionAdapterOfHomeSearchHistory;

  public HomeSearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHomeSearchHistory = new EntityInsertionAdapter<HomeSearchHistory>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order must match the bind positions below: history is 1, update_time is
        // 2, type is 3.
        return "INSERT OR REPLACE INTO `home_search_history` (`history`,`update_time`,`type`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeSearchHistory value) {
        // A null history is bound as SQL NULL, not passed to bindString.
        if (value.getHistory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHistory());
        }
        stmt.bindLong(2, value.getUpdateTime());
        stmt.bindLong(3, value.getType());
      }
    };
    // Room deletes by primary key, so history is the key here. Rows are removed by text alone,
    // whatever their type or time.
    this.__deletionAdapterOfHomeSearchHistory = new EntityDeletionOrUpdateAdapter<HomeSearchHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `home_search_history` WHERE `history` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HomeSearchHistory value) {
        // NULL = ? is never true in SQL, so an entity with a null history deletes nothing and adds
        // 0 to the count.
        if (value.getHistory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHistory());
        }
      }
    };
  }

  @Override
  public Long insert(final HomeSearchHistory homeSearchHistory) {
    // Fails fast if this blocking call is made while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the written row. With REPLACE, an existing row with the same
      // history is removed first, so the new row may get a different rowid.
      long _result = __insertionAdapterOfHomeSearchHistory.insertAndReturnId(homeSearchHistory);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<HomeSearchHistory> list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // Runs the delete once for each list element and adds up the rows removed. For example,
      // three entries where one text is not stored give 2. An empty list gives 0.
      _total +=__deletionAdapterOfHomeSearchHistory.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HomeSearchHistory> getAll() {
    final String _sql = "SELECT * FROM home_search_history ORDER BY update_time DESC";
    // No bind arguments, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found once, before the loop. A missing column throws here instead of on
      // the first row.
      final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // The row count sizes the list. No rows gives an empty list, never null.
      final List<HomeSearchHistory> _result = new ArrayList<HomeSearchHistory>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HomeSearchHistory _item;
        _item = new HomeSearchHistory();
        final String _tmpHistory;
        if (_cursor.isNull(_cursorIndexOfHistory)) {
          _tmpHistory = null;
        } else {
          _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
        }
        _item.setHistory(_tmpHistory);
        final long _tmpUpdateTime;
        // With rows saved at times 100 and 300, the loop sees 300 first because of DESC. The order
        // of rows with equal times is not fixed.
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs in finally, so the cursor closes and the pooled query is returned even when reading
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
