/*
 * Room DAO for friend and group search history. Insert replaces a row with the same key, the
 * deletes return how many rows were removed, and both reads sort by update_time with the newest
 * first.
 */
package com.veldavio.lanlinghui.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.veldavio.lanlinghui.db.bean.FriendGroupSearchHistory;

import java.util.List;

/**
 * 好友群组搜索记录
 */
@Dao
public interface FriendGroupSearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(FriendGroupSearchHistory friendGroupSearchHistory);

    @Delete
    int delete(FriendGroupSearchHistory friendGroupSearchHistory);

    @Delete
    int deleteAll(List<FriendGroupSearchHistory> messageStorages);

    @Query("SELECT * FROM friend_group_search_history ORDER BY update_time DESC")
    List<FriendGroupSearchHistory> getAll();

    /**
     * For example, getLast(3) returns the three most recent entries, or fewer if the table holds
     * fewer.
     */
    @Query("SELECT * FROM friend_group_search_history ORDER BY update_time DESC LIMIT :limit")
    List<FriendGroupSearchHistory> getLast(int limit);
}
