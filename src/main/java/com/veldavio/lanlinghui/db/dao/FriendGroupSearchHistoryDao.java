package com.veldavio.lanlinghui.db.dao;

import com.veldavio.lanlinghui.db.bean.FriendGroupSearchHistory;

import java.util.List;

/**
 * 好友群组搜索记录
 */
public interface FriendGroupSearchHistoryDao {
    Long insert(FriendGroupSearchHistory friendGroupSearchHistory);

    int delete(FriendGroupSearchHistory friendGroupSearchHistory);

    int deleteAll(List<FriendGroupSearchHistory> messageStorages);

    List<FriendGroupSearchHistory> getAll();

    /**
     * Returns at most limit entries, ordered newest update_time first.
     */
    List<FriendGroupSearchHistory> getLast(int limit);
}
