/*
 * A group search hit built from its numeric id, IM id, name and face URL. Only the owner account
 * can change after creation, through setAccountId.
 */
package com.veldavio.lanlinghui.entry.message;

/**
 * 消息搜索: a matching group; accountId (its owner) is 0 until looked up.
 */
public class Group {
    private int groupId;
    /**
     * Held beside the numeric groupId; nothing in the class checks that the two refer to the same
     * group.
     */
    private String imGroupId;
    private String groupName;
    private String faceUrl;
    private int accountId;

    public Group(int groupId, String imGroupId, String groupName, String faceUrl) {
        this.groupId = groupId;
        this.imGroupId = imGroupId;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getAccountId() {
        return accountId;
    }

    /**
     * Callers can compare against 0 to tell whether this has run yet.
     */
    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }
}
