/*
 * A group search result with its join rules. Every field is only read, so values come from outside
 * the class. The join flag's getter uses a get prefix rather than is.
 */
package com.veldavio.lanlinghui.entry.message;

public class GroupSearch {
    /**
     * applyJoinOption and question are kept as raw text, and the class attaches no meaning to
     * them; callers decide how joining proceeds.
     */
    private String applyJoinOption;
    private String faceUrl;
    private int groupId;
    private String groupName;
    private String imGroupId;
    private boolean joinStatus;
    private String question;

    public String getApplyJoinOption() {
        return applyJoinOption;
    }

    public String getFaceUrl() {
        return faceUrl;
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

    public boolean getJoinStatus() {
        return joinStatus;
    }

    public String getQuestion() {
        return question;
    }
}
