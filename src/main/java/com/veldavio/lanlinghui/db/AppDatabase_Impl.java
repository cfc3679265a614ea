/*
 * Room's implementation of AppDatabase, with ten tables at schema version 1. createOpenHelper
 * wires a callback that creates, drops and validates those tables and stores an identity hash.
 * createInvalidationTracker registers the same ten names so observers hear of writes. Each DAO
 * getter builds its implementation once and returns that instance afterwards, and clearAllTables
 * empties every table in one transaction before compacting the file. The table names must agree
 * across the create, drop, validate, tracker and delete lists, or a table would be created but
 * never checked, observed or cleared.
 */
package com.veldavio.lanlinghui.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import com.veldavio.lanlinghui.db.dao.FriendGroupSearchHistoryDao;
import com.veldavio.lanlinghui.db.dao.FriendGroupSearchHistoryDao_Impl;
import com.veldavio.lanlinghui.db.dao.GroupNoticeRecordDao;
import com.veldavio.lanlinghui.db.dao.GroupNoticeRecordDao_Impl;
import com.veldavio.lanlinghui.db.dao.HomeSearchHistoryDao;
import com.veldavio.lanlinghui.db.dao.HomeSearchHistoryDao_Impl;
import com.veldavio.lanlinghui.db.dao.IgnoreGroupIdDao;
import com.veldavio.lanlinghui.db.dao.IgnoreGroupIdDao_Impl;
import com.veldavio.lanlinghui.db.dao.IgnoreIdDao;
import com.veldavio.lanlinghui.db.dao.IgnoreIdDao_Impl;
import com.veldavio.lanlinghui.db.dao.LearnHistoryStandardDao;
import com.veldavio.lanlinghui.db.dao.LearnHistoryStandardDao_Impl;
import com.veldavio.lanlinghui.db.dao.LearnHistoryTagDao;
import com.veldavio.lanlinghui.db.dao.LearnHistoryTagDao_Impl;
import com.veldavio.lanlinghui.db.dao.MessageSearchHistoryDao;
import com.veldavio.lanlinghui.db.dao.MessageSearchHistoryDao_Impl;
import com.veldavio.lanlinghui.db.dao.MessageStorageDao;
import com.veldavio.lanlinghui.db.dao.MessageStorageDao_Impl;
import com.veldavio.lanlinghui.db.dao.VideoIgnoreIdsDao;
import com.veldavio.lanlinghui.db.dao.VideoIgnoreIdsDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so that the unlocked first read in its getter sees a fully built
  // instance published by another thread.
  private volatile LearnHistoryStandardDao _learnHistoryStandardDao;

  private volatile LearnHistoryTagDao _learnHistoryTagDao;

  private volatile IgnoreIdDao _ignoreIdDao;

  private volatile IgnoreGroupIdDao _ignoreGroupIdDao;

  private volatile HomeSearchHistoryDao _homeSearchHistoryDao;

  private volatile MessageSearchHistoryDao _messageSearchHistoryDao;

  private volatile FriendGroupSearchHistoryDao _friendGroupSearchHistoryDao;

  private volatile VideoIgnoreIdsDao _videoIgnoreIdsDao;

  private volatile MessageStorageDao _messageStorageDao;

  private volatile GroupNoticeRecordDao _groupNoticeRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The number passed to the delegate is the schema version. The two strings after the delegate
    // are the identity hash and a legacy hash, which RoomOpenHelper checks against the hash stored
    // in the file when it is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a new file. The two learning-history tables are keyed by the history text,
        // so the same text cannot be stored twice in one table; update_time is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `learn_history_standard` (`history` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`history`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `learn_history_tag` (`history` TEXT NOT NULL, `update_time` INTEGER NOT NULL, PRIMARY KEY(`history`))");
        // A single integer column that is also the key, so each ignored id is stored at most once;
        // the group table below has the same shape.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ignore_id` (`ignore_id` INTEGER NOT NULL, PRIMARY KEY(`ignore_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ignore_group_id` (`ignore_group_id` INTEGER NOT NULL, PRIMARY KEY(`ignore_group_id`))");
        // The home, message and friend-group search histories share one layout. Because the key is
        // the history text alone, the same text cannot be kept under two different type values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_search_history` (`history` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`history`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_search_history` (`history` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`history`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `friend_group_search_history` (`history` TEXT NOT NULL, `update_time` INTEGER NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`history`))");
        // The only table with a generated key: id grows by AUTOINCREMENT, so the same video_id may
        // appear in many rows; video_type and account_id may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `video_ignore_ids` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` INTEGER NOT NULL, `video_type` TEXT, `account_id` TEXT)");
        // One row per message id; conversation_id may be null, timestamp may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_storage` (`msg_id` TEXT NOT NULL, `conversation_id` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`msg_id`))");
        // Keyed by group_id alone, so there is at most one notice record per group, whatever the
        // account_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_notice_record` (`group_id` INTEGER NOT NULL, `account_id` INTEGER NOT NULL, `read_state` INTEGER NOT NULL, `notice_title` TEXT, `notice_content` TEXT, PRIMARY KEY(`group_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes the schema identity hash into the single master row with the fixed id; INSERT OR
        // REPLACE keeps that row unique.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9114e48f819db3a2556e086f1e42a5c8')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when the schema is rebuilt destructively; every row in these tables is lost.
        _db.execSQL("DROP TABLE IF EXISTS `learn_history_standard`");
        _db.execSQL("DROP TABLE IF EXISTS `learn_history_tag`");
        _db.execSQL("DROP TABLE IF EXISTS `ignore_id`");
        _db.execSQL("DROP TABLE IF EXISTS `ignore_group_id`");
        _db.execSQL("DROP TABLE IF EXISTS `home_search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `message_search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `friend_group_search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `video_ignore_ids`");
        _db.execSQL("DROP TABLE IF EXISTS `message_storage`");
        _db.execSQL("DROP TABLE IF EXISTS `group_notice_record`");
        // Registered callbacks are told after the drop, in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables on a new file and only passes the event on to registered
        // callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored first so the invalidation tracker and the callbacks can
        // use it.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection; without it, observers of these
        // tables would not hear of writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and removes full-text-search sync triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks that every table in the file matches what its entity expects. Each block builds the
      // expected TableInfo, reads the real one from the file and compares them. The first table
      // that differs ends the check with a message naming the table and entity class and showing
      // what was expected and found.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLearnHistoryStandard = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, SQL type, not-null flag, position in the primary key (1 for
        // the first key column, 0 for none) and no default value: history is the sole key,
        // update_time is required but not a key.
        _columnsLearnHistoryStandard.put("history", new TableInfo.Column("history", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearnHistoryStandard.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets, since these tables declare no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLearnHistoryStandard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLearnHistoryStandard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLearnHistoryStandard = new TableInfo("learn_history_standard", _columnsLearnHistoryStandard, _foreignKeysLearnHistoryStandard, _indicesLearnHistoryStandard);
        final TableInfo _existingLearnHistoryStandard = TableInfo.read(_db, "learn_history_standard");
        // Room's open helper turns a false result into a failure that carries this message.
        if (! _infoLearnHistoryStandard.equals(_existingLearnHistoryStandard)) {
          return new RoomOpenHelper.ValidationResult(false, "learn_history_standard(com.veldavio.lanlinghui.db.bean.LearnHistoryStandard).\n"
                  + " Expected:\n" + _infoLearnHistoryStandard + "\n"
                  + " Found:\n" + _existingLearnHistoryStandard);
        }
        // Same shape as learn_history_standard, under its own table name and entity.
        final HashMap<String, TableInfo.Column> _columnsLearnHistoryTag = new HashMap<String, TableInfo.Column>(2);
        _columnsLearnHistoryTag.put("history", new TableInfo.Column("history", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLearnHistoryTag.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLearnHistoryTag = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLearnHistoryTag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLearnHistoryTag = new TableInfo("learn_history_tag", _columnsLearnHistoryTag, _foreignKeysLearnHistoryTag, _indicesLearnHistoryTag);
        final TableInfo _existingLearnHistoryTag = TableInfo.read(_db, "learn_history_tag");
        if (! _infoLearnHistoryTag.equals(_existingLearnHistoryTag)) {
          return new RoomOpenHelper.ValidationResult(false, "learn_history_tag(com.veldavio.lanlinghui.db.bean.LearnHistoryTag).\n"
                  + " Expected:\n" + _infoLearnHistoryTag + "\n"
                  + " Found:\n" + _existingLearnHistoryTag);
        }
        final HashMap<String, TableInfo.Column> _columnsIgnoreId = new HashMap<String, TableInfo.Column>(1);
        // ignore_id has one column, which is also the whole key.
        _columnsIgnoreId.put("ignore_id", new TableInfo.Column("ignore_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIgnoreId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIgnoreId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIgnoreId = new TableInfo("ignore_id", _columnsIgnoreId, _foreignKeysIgnoreId, _indicesIgnoreId);
        final TableInfo _existingIgnoreId = TableInfo.read(_db, "ignore_id");
        if (! _infoIgnoreId.equals(_existingIgnoreId)) {
          return new RoomOpenHelper.ValidationResult(false, "ignore_id(com.veldavio.lanlinghui.db.bean.IgnoreId).\n"
                  + " Expected:\n" + _infoIgnoreId + "\n"
                  + " Found:\n" + _existingIgnoreId);
        }
        final HashMap<String, TableInfo.Column> _columnsIgnoreGroupId = new HashMap<String, TableInfo.Column>(1);
        _columnsIgnoreGroupId.put("ignore_group_id", new TableInfo.Column("ignore_group_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIgnoreGroupId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIgnoreGroupId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIgnoreGroupId = new TableInfo("ignore_group_id", _columnsIgnoreGroupId, _foreignKeysIgnoreGroupId, _indicesIgnoreGroupId);
        final TableInfo _existingIgnoreGroupId = TableInfo.read(_db, "ignore_group_id");
        if (! _infoIgnoreGroupId.equals(_existingIgnoreGroupId)) {
          return new RoomOpenHelper.ValidationResult(false, "ignore_group_id(com.veldavio.lanlinghui.db.bean.IgnoreGroupId).\n"
                  + " Expected:\n" + _infoIgnoreGroupId + "\n"
                  + " Found:\n" + _existingIgnoreGroupId);
        }
        final HashMap<String, TableInfo.Column> _columnsHomeSearchHistory = new HashMap<String, TableInfo.Column>(3);
        // The three search-history tables expect the same three columns: the history text as key,
        // plus required update_time and type integers.
        _columnsHomeSearchHistory.put("history", new TableInfo.Column("history", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeSearchHistory.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHomeSearchHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHomeSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHomeSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHomeSearchHistory = new TableInfo("home_search_history", _columnsHomeSearchHistory, _foreignKeysHomeSearchHistory, _indicesHomeSearchHistory);
        final TableInfo _existingHomeSearchHistory = TableInfo.read(_db, "home_search_history");
        if (! _infoHomeSearchHistory.equals(_existingHomeSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "home_search_history(com.veldavio.lanlinghui.db.bean.HomeSearchHistory).\n"
                  + " Expected:\n" + _infoHomeSearchHistory + "\n"
                  + " Found:\n" + _existingHomeSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsMessageSearchHistory.put("history", new TableInfo.Column("history", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSearchHistory.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageSearchHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageSearchHistory = new TableInfo("message_search_history", _columnsMessageSearchHistory, _foreignKeysMessageSearchHistory, _indicesMessageSearchHistory);
        final TableInfo _existingMessageSearchHistory = TableInfo.read(_db, "message_search_history");
        if (! _infoMessageSearchHistory.equals(_existingMessageSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "message_search_history(com.veldavio.lanlinghui.db.bean.MessageSearchHistory).\n"
                  + " Expected:\n" + _infoMessageSearchHistory + "\n"
                  + " Found:\n" + _existingMessageSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsFriendGroupSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsFriendGroupSearchHistory.put("history", new TableInfo.Column("history", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendGroupSearchHistory.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFriendGroupSearchHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFriendGroupSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFriendGroupSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFriendGroupSearchHistory = new TableInfo("friend_group_search_history", _columnsFriendGroupSearchHistory, _foreignKeysFriendGroupSearchHistory, _indicesFriendGroupSearchHistory);
        final TableInfo _existingFriendGroupSearchHistory = TableInfo.read(_db, "friend_group_search_history");
        if (! _infoFriendGroupSearchHistory.equals(_existingFriendGroupSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "friend_group_search_history(com.veldavio.lanlinghui.db.bean.FriendGroupSearchHistory).\n"
                  + " Expected:\n" + _infoFriendGroupSearchHistory + "\n"
                  + " Found:\n" + _existingFriendGroupSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsVideoIgnoreIds = new HashMap<String, TableInfo.Column>(4);
        _columnsVideoIgnoreIds.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoIgnoreIds.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // false here means null is allowed, matching the missing NOT NULL in the create statement;
        // the same holds for account_id.
        _columnsVideoIgnoreIds.put("video_type", new TableInfo.Column("video_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoIgnoreIds.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoIgnoreIds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoIgnoreIds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoIgnoreIds = new TableInfo("video_ignore_ids", _columnsVideoIgnoreIds, _foreignKeysVideoIgnoreIds, _indicesVideoIgnoreIds);
        final TableInfo _existingVideoIgnoreIds = TableInfo.read(_db, "video_ignore_ids");
        if (! _infoVideoIgnoreIds.equals(_existingVideoIgnoreIds)) {
          return new RoomOpenHelper.ValidationResult(false, "video_ignore_ids(com.veldavio.lanlinghui.db.bean.VideoIgnoreIds).\n"
                  + " Expected:\n" + _infoVideoIgnoreIds + "\n"
                  + " Found:\n" + _existingVideoIgnoreIds);
        }
        final HashMap<String, TableInfo.Column> _columnsMessageStorage = new HashMap<String, TableInfo.Column>(3);
        // msg_id is the key; conversation_id may be null and timestamp is required.
        _columnsMessageStorage.put("msg_id", new TableInfo.Column("msg_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageStorage.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageStorage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageStorage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageStorage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageStorage = new TableInfo("message_storage", _columnsMessageStorage, _foreignKeysMessageStorage, _indicesMessageStorage);
        final TableInfo _existingMessageStorage = TableInfo.read(_db, "message_storage");
        if (! _infoMessageStorage.equals(_existingMessageStorage)) {
          return new RoomOpenHelper.ValidationResult(false, "message_storage(com.veldavio.lanlinghui.db.bean.MessageStorage).\n"
                  + " Expected:\n" + _infoMessageStorage + "\n"
                  + " Found:\n" + _existingMessageStorage);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupNoticeRecord = new HashMap<String, TableInfo.Column>(5);
        // group_notice_record expects five columns with group_id as its only key; the notice title
        // and content may be null.
        _columnsGroupNoticeRecord.put("group_id", new TableInfo.Column("group_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupNoticeRecord.put("account_id", new TableInfo.Column("account_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupNoticeRecord.put("read_state", new TableInfo.Column("read_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupNoticeRecord.put("notice_title", new TableInfo.Column("notice_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupNoticeRecord.put("notice_content", new TableInfo.Column("notice_content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupNoticeRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupNoticeRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupNoticeRecord = new TableInfo("group_notice_record", _columnsGroupNoticeRecord, _foreignKeysGroupNoticeRecord, _indicesGroupNoticeRecord);
        final TableInfo _existingGroupNoticeRecord = TableInfo.read(_db, "group_notice_record");
        if (! _infoGroupNoticeRecord.equals(_existingGroupNoticeRecord)) {
          return new RoomOpenHelper.ValidationResult(false, "group_notice_record(com.veldavio.lanlinghui.db.bean.GroupNoticeRecord).\n"
                  + " Expected:\n" + _infoGroupNoticeRecord + "\n"
                  + " Found:\n" + _existingGroupNoticeRecord);
        }
        // Reached only when all ten tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9114e48f819db3a2556e086f1e42a5c8", "c9ac4e989fc7e9c4bd16d8b4463e8c79");
    // The file name comes from the database configuration; the callback above does the creating,
    // opening and checking.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the SQLite helper, so the storage backend is chosen where the
    // database is built.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are tracked, only the ten named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables, or writes to a table left out would go
    // unobserved.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "learn_history_standard","learn_history_tag","ignore_id","ignore_group_id","home_search_history","message_search_history","friend_group_search_history","video_ignore_ids","message_storage","group_notice_record");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the database was built to allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes share one transaction, so either every table is emptied or, if one delete
      // throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `learn_history_standard`");
      _db.execSQL("DELETE FROM `learn_history_tag`");
      _db.execSQL("DELETE FROM `ignore_id`");
      _db.execSQL("DELETE FROM `ignore_group_id`");
      _db.execSQL("DELETE FROM `home_search_history`");
      _db.execSQL("DELETE FROM `message_search_history`");
      _db.execSQL("DELETE FROM `friend_group_search_history`");
      _db.execSQL("DELETE FROM `video_ignore_ids`");
      _db.execSQL("DELETE FROM `message_storage`");
      _db.execSQL("DELETE FROM `group_notice_record`");
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction even when a delete throws; without setTransactionSuccessful it rolls
      // back.
      super.endTransaction();
      // A full checkpoint moves the write-ahead log's pages into the main file before it is
      // compacted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was made within an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the type converters it needs; Room checks, when the database is
    // initialized, that each listed converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LearnHistoryStandardDao.class, LearnHistoryStandardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LearnHistoryTagDao.class, LearnHistoryTagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IgnoreIdDao.class, IgnoreIdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IgnoreGroupIdDao.class, IgnoreGroupIdDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(HomeSearchHistoryDao.class, HomeSearchHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageSearchHistoryDao.class, MessageSearchHistoryDao_Impl.getRequiredConverters());
    // This DAO and GroupNoticeRecordDao need no converters, so an empty list is given directly.
    _typeConvertersMap.put(FriendGroupSearchHistoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VideoIgnoreIdsDao.class, VideoIgnoreIdsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageStorageDao.class, MessageStorageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GroupNoticeRecordDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations, so any migration must be supplied through the builder.
    return Arrays.asList();
  }

  // Double-checked lazy creation: the unlocked read returns an already built DAO cheaply, and the
  // second check under the lock keeps two threads from building two instances. Each getter below
  // follows the same pattern with its own field.
  @Override
  public LearnHistoryStandardDao learnHistoryStandard() {
    if (_learnHistoryStandardDao != null) {
      return _learnHistoryStandardDao;
    } else {
      synchronized(this) {
        if(_learnHistoryStandardDao == null) {
          // The DAO gets this database, through which it runs its queries.
          _learnHistoryStandardDao = new LearnHistoryStandardDao_Impl(this);
        }
        return _learnHistoryStandardDao;
      }
    }
  }

  @Override
  public LearnHistoryTagDao learnHistoryTag() {
    if (_learnHistoryTagDao != null) {
      return _learnHistoryTagDao;
    } else {
      synchronized(this) {
        if(_learnHistoryTagDao == null) {
          _learnHistoryTagDao = new LearnHistoryTagDao_Impl(this);
        }
        return _learnHistoryTagDao;
      }
    }
  }

  @Override
  public IgnoreIdDao ignoreIdDao() {
    if (_ignoreIdDao != null) {
      return _ignoreIdDao;
    } else {
      synchronized(this) {
        if(_ignoreIdDao == null) {
          _ignoreIdDao = new IgnoreIdDao_Impl(this);
        }
        return _ignoreIdDao;
      }
    }
  }

  @Override
  public IgnoreGroupIdDao ignoreGroupIdDao() {
    if (_ignoreGroupIdDao != null) {
      return _ignoreGroupIdDao;
    } else {
      synchronized(this) {
        if(_ignoreGroupIdDao == null) {
          _ignoreGroupIdDao = new IgnoreGroupIdDao_Impl(this);
        }
        return _ignoreGroupIdDao;
      }
    }
  }

  @Override
  public HomeSearchHistoryDao homeSearchHistory() {
    if (_homeSearchHistoryDao != null) {
      return _homeSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_homeSearchHistoryDao == null) {
          _homeSearchHistoryDao = new HomeSearchHistoryDao_Impl(this);
        }
        return _homeSearchHistoryDao;
      }
    }
  }

  @Override
  public MessageSearchHistoryDao messageSearchHistory() {
    if (_messageSearchHistoryDao != null) {
      return _messageSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_messageSearchHistoryDao == null) {
          _messageSearchHistoryDao = new MessageSearchHistoryDao_Impl(this);
        }
        return _messageSearchHistoryDao;
      }
    }
  }

  @Override
  public FriendGroupSearchHistoryDao friendGroupSearchHistory() {
    if (_friendGroupSearchHistoryDao != null) {
      return _friendGroupSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_friendGroupSearchHistoryDao == null) {
          _friendGroupSearchHistoryDao = new FriendGroupSearchHistoryDao_Impl(this);
        }
        return _friendGroupSearchHistoryDao;
      }
    }
  }

  @Override
  public VideoIgnoreIdsDao videoIgnoreIdsDao() {
    if (_videoIgnoreIdsDao != null) {
      return _videoIgnoreIdsDao;
    } else {
      synchronized(this) {
        if(_videoIgnoreIdsDao == null) {
          _videoIgnoreIdsDao = new VideoIgnoreIdsDao_Impl(this);
        }
        return _videoIgnoreIdsDao;
      }
    }
  }

  @Override
  public MessageStorageDao messageStorageDao() {
    if (_messageStorageDao != null) {
      return _messageStorageDao;
    } else {
      synchronized(this) {
        if(_messageStorageDao == null) {
          _messageStorageDao = new MessageStorageDao_Impl(this);
        }
        return _messageStorageDao;
      }
    }
  }

  @Override
  public GroupNoticeRecordDao groupNoticeRecordDao() {
    if (_groupNoticeRecordDao != null) {
      return _groupNoticeRecordDao;
    } else {
      synchronized(this) {
        if(_groupNoticeRecordDao == null) {
          _groupNoticeRecordDao = new GroupNoticeRecordDao_Impl(this);
        }
        return _groupNoticeRecordDao;
      }
    }
  }
}
