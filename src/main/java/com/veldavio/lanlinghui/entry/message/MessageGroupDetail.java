/*
 * Read-only holder for one group's details: its numeric and IM ids, name, picture, introduction,
 * member count, how joining works with its question and answer, and a join-status flag. Only
 * getters exist, so nothing in the class changes a field once it is filled.
 */
package com.veldavio.lanlinghui.entry.message;

public class MessageGroupDetail {
    private int accountId;
    private String answer;
    private String applyJoinOption;
    private int groupId;
    private String groupName;
    private String imGroupId;
    private boolean joinGroupStatus;
    private String question;
    private String faceUrl;
    private String introduction;
    private int memberNum;

    public int getAccountId() {
        return accountId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getApplyJoinOption() {
        return applyJoinOption;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getImGroupId() {
        return imGroupId;
    }

    /**
     * Named with get rather than is; it returns false whenever the flag was never set, since that
     * is the boolean default.
     */
    public boolean getJoinGroupStatus() {
        return joinGroupStatus;
    }

    public String getQuestion() {
        return question;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getMemberNum() {
        return memberNum;
    }
}
