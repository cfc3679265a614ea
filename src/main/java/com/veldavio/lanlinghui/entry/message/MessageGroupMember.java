/*
 * Row for a multi-type list, where itemType picks the cell layout and the member fields matter
 * only for real member rows. Identity is by accountId alone, so sets and maps treat two rows for
 * the same account as one.
 */
package com.veldavio.lanlinghui.entry.message;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 群成员 (item type 0); types -1 and -2 are the add and remove cells. roleType: OWNER, ADMIN or
 * MEMBER. Members are equal when their accountId is.
 */
public class MessageGroupMember implements MultiItemEntity {
    private int accountId;
    private String nickname;
    private String avatar;
    private String roleType;
    private int itemType;

    /**
     * The only constructor takes just the item type, so accountId stays 0 until setAccountId is
     * called. Until then, an add cell and a remove cell compare equal to each other and to any
     * member whose id is 0.
     */
    public MessageGroupMember(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRoleType() {
        return roleType;
    }

    @Override
    public boolean equals(Object o) {
        // Ignores itemType, nickname and role, so a member row and a cell with the same accountId
        // are equal.
        return o instanceof MessageGroupMember && ((MessageGroupMember) o).accountId == accountId;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, which keeps hashCode consistent with equals.
        return accountId;
    }
}
