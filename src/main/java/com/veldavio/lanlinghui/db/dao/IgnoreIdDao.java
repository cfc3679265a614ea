/*
 * Room access to blocked recommended users: insert or overwrite one user id, delete a batch of
 * ids, and list all stored ids.
 */
package com.veldavio.lanlinghui.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.veldavio.lanlinghui.db.bean.IgnoreId;

import java.util.List;

/**
 * 屏蔽的推荐用户
 */
@Dao
public interface IgnoreIdDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(IgnoreId ignoreId);

    @Delete
    int deleteAll(List<IgnoreId> list);

    @Query("SELECT * FROM ignore_id")
    List<IgnoreId> getAll();
}
