/*
 * Implements the message_storage DAO on a RoomDatabase. The constructor builds one reusable insert
 * adapter and one delete adapter bound to that database. insert and deleteAll run those adapters
 * inside a transaction, and loadAll maps a pooled query's cursor into MessageStorage objects. All
 * three methods block and first call assertNotSuspendingTransaction. String properties go through
 * bindNull or bindString, so a null value is written as SQL NULL.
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
import com.veldavio.lanlinghui.db.bean.MessageStorage;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageStorageDao_Impl implements MessageStorageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MessageStorage> __insertionAdapterOfMessageStorage;

  private final EntityDeletionOrUpdateAdapter<MessageStorage> __deletionAdapterOfMessageStorage;

  public MessageStorageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageStorage = new EntityInsertionAdapter<MessageStorage>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes a row that clashes on a unique key before writing the new one, so
        // saving the same msg_id again overwrites the row instead of failing.
        return "INSERT OR REPLACE INTO `message_storage` (`msg_id`,`conversation_id`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageStorage value) {
        if (value.getMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgId());
        }
        if (value.getConversationId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConversationId());
        }
        // timestamp is a primitive long, so it is bound without a null check.
        stmt.bindLong(3, value.getTimestamp());
      }
    };
    this.__deletionAdapterOfMessageStorage = new EntityDeletionOrUpdateAdapter<MessageStorage>(__db) {
      @Override
      public String createQuery() {
        // Room deletes by primary key, so msg_id alone picks the row and the other columns of the
        // passed object are not used.
        return "DELETE FROM `message_storage` WHERE `msg_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageStorage value) {
        if (value.getMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMsgId());
        }
      }
    };
  }

  @Override
  public Long insert(final MessageStorage messageStorage) {
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the insert back.
    __db.beginTransaction();
    try {
      // This is the SQLite rowid of the written row, boxed into Long by the return.
      long _result = __insertionAdapterOfMessageStorage.insertAndReturnId(messageStorage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAll(final List<MessageStorage> list) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handleMultiple runs the DELETE once per list element and sums the affected rows. For three
      // elements, one of which is no longer stored, the sum is 2; an empty list gives 0. The
      // shared transaction commits all of the deletes or none of them.
      _total +=__deletionAdapterOfMessageStorage.handleMultiple(list);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MessageStorage> loadAll() {
    final String _sql = "SELECT * FROM message_storage ORDER BY timestamp DESC";
    // The statement is borrowed from Room's pool with zero bind arguments, and the finally block
    // must hand it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once, before the loop. A missing column throws here instead
      // of reading the wrong index.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // The list is presized to the row count. Zero rows yields an empty list, never null.
      final List<MessageStorage> _result = new ArrayList<MessageStorage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageStorage _item;
        final String _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getString(_cursorIndexOfMsgId);
        }
        final String _tmpConversationId;
        if (_cursor.isNull(_cursorIndexOfConversationId)) {
          _tmpConversationId = null;
        } else {
          _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        }
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item = new MessageStorage(_tmpMsgId,_tmpConversationId,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the statement released even when mapping a row throws.
      _statement.release();
    }
  }

  // This list is empty because every column maps straight to TEXT or INTEGER without a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
