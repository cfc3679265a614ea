/*
 * Implements the video_ignore_ids DAO. One insert adapter, built in the constructor, writes rows
 * inside a transaction. getNum binds its three arguments to a pooled COUNT query and reads the
 * single result column. Both methods block and first check that no suspending transaction is open.
 */
package com.veldavio.lanlinghui.db.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.veldavio.lanlinghui.db.bean.VideoIgnoreIds;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoIgnoreIdsDao_Impl implements VideoIgnoreIdsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<VideoIgnoreIds> __insertionAdapterOfVideoIgnoreIds;

  public VideoIgnoreIdsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVideoIgnoreIds = new EntityInsertionAdapter<VideoIgnoreIds>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh key. A new bean with
        // id 0 gets the next rowid, while a nonzero id replaces the row stored under that id.
        return "INSERT OR REPLACE INTO `video_ignore_ids` (`id`,`video_id`,`video_type`,`account_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoIgnoreIds value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getVideoId());
        if (value.getVideoType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVideoType());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccountId());
        }
      }
    };
  }

  @Override
  public long insert(final VideoIgnoreIds videoIgnoreIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When the id was 0, the returned value is the key SQLite just generated.
      long _result = __insertionAdapterOfVideoIgnoreIds.insertAndReturnId(videoIgnoreIds);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int getNum(final String accountId, final String videoType, final int videoId) {
    final String _sql = "SELECT COUNT(*) FROM video_ignore_ids WHERE account_id = ? AND video_type = ? AND video_id = ?";
    // The 3 reserves one slot per placeholder. Slots are 1-based and follow the order account_id,
    // video_type, video_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null accountId or videoType is bound as NULL. Because column = NULL is never true in SQL,
    // the count is then 0.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    _argIndex = 2;
    if (videoType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, videoType);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, videoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 fallback applies only to an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
