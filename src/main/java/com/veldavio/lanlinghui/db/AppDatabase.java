/*
 * Declares the app's Room database over ten entity tables at schema version 1, with schema export
 * turned off. It exposes one abstract accessor per DAO, and Room supplies the implementations.
 * Callers get a DAO from an instance built elsewhere and run its blocking methods; the DAO
 * implementations below reject calls made inside a suspending transaction. Changing any entity's
 * columns requires a higher version number before existing installs can open the database, because
 * Room checks the stored schema identity against these entities.
 */
package com.veldavio.lanlinghui.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.veldavio.lanlinghui.db.bean.FriendGroupSearchHistory;
import com.veldavio.lanlinghui.db.bean.GroupNoticeRecord;
import com.veldavio.lanlinghui.db.bean.HomeSearchHistory;
import com.veldavio.lanlinghui.db.bean.IgnoreGroupId;
import com.veldavio.lanlinghui.db.bean.IgnoreId;
import com.veldavio.lanlinghui.db.bean.LearnHistoryStandard;
import com.veldavio.lanlinghui.db.bean.LearnHistoryTag;
import com.veldavio.lanlinghui.db.bean.MessageSearchHistory;
import com.veldavio.lanlinghui.db.bean.MessageStorage;
import com.veldavio.lanlinghui.db.bean.VideoIgnoreIds;

import com.veldavio.lanlinghui.db.dao.FriendGroupSearchHistoryDao;
import com.veldavio.lanlinghui.db.dao.GroupNoticeRecordDao;
import com.veldavio.lanlinghui.db.dao.HomeSearchHistoryDao;
import com.veldavio.lanlinghui.db.dao.IgnoreGroupIdDao;
import com.veldavio.lanlinghui.db.dao.IgnoreIdDao;
import com.veldavio.lanlinghui.db.dao.LearnHistoryStandardDao;
import com.veldavio.lanlinghui.db.dao.LearnHistoryTagDao;
import com.veldavio.lanlinghui.db.dao.MessageSearchHistoryDao;
import com.veldavio.lanlinghui.db.dao.MessageStorageDao;
import com.veldavio.lanlinghui.db.dao.VideoIgnoreIdsDao;

/**
 * Each class listed here becomes its own table. The accessors below each return the DAO for one of
 * these entities, and some entities have DAOs that are not shown here.
 */
@Database(entities = {LearnHistoryStandard.class, LearnHistoryTag.class, IgnoreId.class, IgnoreGroupId.class,
        HomeSearchHistory.class, MessageSearchHistory.class, FriendGroupSearchHistory.class, VideoIgnoreIds.class,
        MessageStorage.class, GroupNoticeRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract LearnHistoryStandardDao learnHistoryStandard();

    public abstract LearnHistoryTagDao learnHistoryTag();

    public abstract IgnoreIdDao ignoreIdDao();

    public abstract IgnoreGroupIdDao ignoreGroupIdDao();

    public abstract HomeSearchHistoryDao homeSearchHistory();

    public abstract MessageSearchHistoryDao messageSearchHistory();

    public abstract FriendGroupSearchHistoryDao friendGroupSearchHistory();

    public abstract VideoIgnoreIdsDao videoIgnoreIdsDao();

    public abstract MessageStorageDao messageStorageDao();

    public abstract GroupNoticeRecordDao groupNoticeRecordDao();
}
