/*
 * Room access to tag search history: insert or overwrite one entry, delete a batch of entries, and
 * list every entry newest first by update_time.
 */
package com.veldavio.lanlinghui.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.veldavio.lanlinghui.db.bean.LearnHistoryTag;

import java.util.List;

/**
 * 标签搜索记录
 */
@Dao
public interface LearnHistoryTagDao {
    /**
     * Saving a tag text that is already stored overwrites its row, which moves it to the top of
     * getAll.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(LearnHistoryTag learnHistoryTag);

    @Delete
    int deleteAll(List<LearnHistoryTag> list);

    @Query("SELECT * FROM learn_history_tag ORDER BY update_time DESC")
    List<LearnHistoryTag> getAll();
}
