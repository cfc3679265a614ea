/*
 * One application to join a group: the applicant's name and avatar, the group name and a status
 * string. Every field is read-only, and applyId identifies the request.
 */
package com.veldavio.lanlinghui.entry.message;

public class MessageGroupApply {
    private int applyId;
    private String applyStatus;
    private String avatar;
    private String groupName;
    private String nickname;

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getNickname() {
        return nickname;
    }

    public int getApplyId() {
        return applyId;
    }
}
