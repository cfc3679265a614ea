/*
 * Room access to course search history: insert or overwrite one entry, delete a batch of entries,
 * and list every entry newest first by update_time.
 */
package com.veldavio.lanlinghui.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.veldavio.lanlinghui.db.bean.LearnHistoryStandard;

import java.util.List;

/**
 * 课程搜索记录
 */
@Dao
public interface LearnHistoryStandardDao {
    /**
     * Replace means searching a stored text again overwrites its row with the new time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(LearnHistoryStandard learnHistoryStandard);

    @Delete
    int deleteAll(List<LearnHistoryStandard> list);

    @Query("SELECT * FROM learn_history_standard ORDER BY update_time DESC")
    List<LearnHistoryStandard> getAll();
}
