/*
 * A group card built in a single ten-argument constructor with no setters. Getters expose id, IM
 * id, name, face, member count and join status.
 */
package com.veldavio.lanlinghui.entry.message;

/**
 * 推荐/搜索的群. joinGroupStatus: the user is already a member.
 */
public class MessageGroup {
    private int groupId;
    private String imGroupId;
    private String groupName;
    private String faceUrl;
    private int memberNum;
    private boolean joinGroupStatus;
    private String applyJoinOption;
    private String question;
    private boolean full;
    private boolean applied;

    /**
     * Arguments of the same type sit side by side: two strings, two booleans, two strings, then
     * two booleans. Swapping a pair still compiles but stores the wrong value.
     */
    public MessageGroup(int groupId, String imGroupId, String groupName, String faceUrl, int memberNum, boolean joinGroupStatus,
                        String applyJoinOption, String question, boolean full, boolean applied) {
        this.groupId = groupId;
        this.imGroupId = imGroupId;
        this.groupName = groupName;
        this.faceUrl = faceUrl;
        this.memberNum = memberNum;
        this.joinGroupStatus = joinGroupStatus;
        this.applyJoinOption = applyJoinOption;
        this.question = question;
        this.full = full;
        this.applied = applied;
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

    public int getMemberNum() {
        return memberNum;
    }

    public boolean getJoinGroupStatus() {
        return joinGroupStatus;
    }
}
