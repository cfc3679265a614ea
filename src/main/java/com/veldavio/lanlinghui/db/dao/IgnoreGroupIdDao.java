/*
 * Room access to blocked recommended groups: insert or overwrite one group id, delete a batch of
 * ids, and list all stored ids.
 */
package com.veldavio.lanlinghui.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.veldavio.lanlinghui.db.bean.IgnoreGroupId;

import java.util.List;

/**
 * 屏蔽的推荐群
 */
@Dao
public interface IgnoreGroupIdDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(IgnoreGroupId ignoreGroupId);

    @Delete
    int deleteAll(List<IgnoreGroupId> list);

    @Query("SELECT * FROM ignore_group_id")
    List<IgnoreGroupId> getAll();
}
