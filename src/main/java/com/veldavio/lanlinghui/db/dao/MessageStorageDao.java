/*
 * Room DAO over the message_storage table: a single-row upsert that returns the row id, a batch
 * delete of the given rows, and a full read sorted newest timestamp first.
 */
package com.veldavio.lanlinghui.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.veldavio.lanlinghui.db.bean.MessageStorage;

import java.util.List;

/**
 * 本地保存的IM消息
 */
@Dao
public interface MessageStorageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(MessageStorage messageStorage);

    @Delete
    int deleteAll(List<MessageStorage> list);

    @Query("SELECT * FROM message_storage ORDER BY timestamp DESC")
    List<MessageStorage> loadAll();
}
