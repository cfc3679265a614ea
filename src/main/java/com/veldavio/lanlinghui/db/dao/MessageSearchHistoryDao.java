/*
 * Room access to chat-history search terms: insert or overwrite one term, delete a batch, and list
 * all terms newest first by update_time. Terms of every type come back together.
 */
package com.veldavio.lanlinghui.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.veldavio.lanlinghui.db.bean.MessageSearchHistory;

import java.util.List;

/**
 * 聊天记录搜索记录
 */
@Dao
public interface MessageSearchHistoryDao {
    /**
     * Because the term text is the key, saving a stored text again replaces the row, including its
     * type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Long insert(MessageSearchHistory messageSearchHistory);

    @Delete
    int deleteAll(List<MessageSearchHistory> list);

    @Query("SELECT * FROM message_search_history ORDER BY update_time DESC")
    List<MessageSearchHistory> getAll();
}
