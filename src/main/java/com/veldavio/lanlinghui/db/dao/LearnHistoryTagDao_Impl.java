/*
 * Carries out LearnHistoryTagDao through Room on a table holding history text and update_time. The
 * constructor builds an INSERT OR REPLACE adapter for both columns and a delete adapter matched on
 * history. insert and deleteAll each run in a transaction that commits only when
 * setTransactionSuccessful is reached. getAll reads rows newest first into new objects through
 * setters and always frees its cursor.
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
import com.veldavio.lanlinghui.db.bean.LearnHistoryTag;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LearnHistoryTagDao_Impl implements LearnHistoryTagDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LearnHistoryTag> __insertionAdapterOfLearnHistoryTag;

  private final EntityDeletionOrUpdateAdapter<LearnHistoryTag> __deletionAdapterOfLearnHistoryTag;

  public LearnHistoryTagDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLearnHistoryTag = new EntityInsertionAdapter<LearnHistoryTag>(__db) {
      @Override
      public String createQuery() {
        // Binds history to placeholder 1 and update_time to placeholder 2. The order here and in
        // bind must agree.
        return "INSERT OR REPLACE INTO `learn_history_tag` (`history`,`update_time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearnHistoryTag value) {
        // A null history goes in as SQL NULL.
        if (value.getHistory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHistory());
        }
        stmt.bindLong(2, value.getUpdateTime());
      }
    };
    this.__deletionAdapterOfLearnHistoryTag = new EntityDeletionOrUpdateAdapter<LearnHistoryTag>(__db) {
      @Override
      public String createQuery() {
        // Room matches deletes on the primary key, so history is the key. A null history deletes
        // nothing, because NULL = ? is never true.
        return "DELETE FROM `learn_history_tag` WHERE `history` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LearnHistoryTag value) {
        if (value.getHistory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHistory());
        }
      }
    };
  }

  @Override
  public Long insert(final LearnHistoryTag learnHistoryTag) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the row written. With REPLACE, an existing row with the same text is
      // removed first.
      long _result = __insertionAdapterOfLearnHistoryTag.insertAndReturnId(learnHistoryTag);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<LearnHistoryTag> list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // One delete per element, with the rows removed added up. An empty list returns 0 and
      // changes nothing.
      _total +=__deletionAdapterOfLearnHistoryTag.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LearnHistoryTag> getAll() {
    // Entries saved at times 100 and 300 come back with 300 first. Ties have no fixed order.
    final String _sql = "SELECT * FROM learn_history_tag ORDER BY update_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are fetched once by name and throw if the column is missing.
      final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final List<LearnHistoryTag> _result = new ArrayList<LearnHistoryTag>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LearnHistoryTag _item;
        // Built empty, then history and update_time are copied from the row.
        _item = new LearnHistoryTag();
        final String _tmpHistory;
        if (_cursor.isNull(_cursorIndexOfHistory)) {
          _tmpHistory = null;
        } else {
          _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
        }
        _item.setHistory(_tmpHistory);
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item.setUpdateTime(_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup in finally, so it also runs when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
