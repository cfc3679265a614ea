/*
 * Room access to home search history: insert or overwrite one entry, delete a batch of entries,
 * and list all entries newest first by update_time.
 */
package com.veldavio.lanlinghui.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.veldavio.lanlinghui.db.bean.HomeSearchHistory;

import java.util.List;

/**
 * 首页搜索记录
 */
@Dao
public interface HomeSearchHistoryDao {
    /**
     * With replace, saving a text that is already stored overwrites that row, including its time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(HomeSearchHistory homeSearchHistory);

    @Delete
    int deleteAll(List<HomeSearchHistory> list);

    @Query("SELECT * FROM home_search_history ORDER BY update_time DESC")
    List<HomeSearchHistory> getAll();
}
