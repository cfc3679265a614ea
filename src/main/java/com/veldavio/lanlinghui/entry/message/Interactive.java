/*
 * One interaction-message entry: who acted, their content, and the record it points at. Most
 * fields are read-only. contactsType, select and show have setters, so a screen can relabel an
 * entry and track which entries are shown or ticked.
 */
package com.veldavio.lanlinghui.entry.message;

public class Interactive {
    private int accountId;
    private String avatar;
    private String commentContent;
    private String contactsType;
    private String coverUrl;
    /**
     * Held as text, unlike SecondLevelComment's epoch-seconds int, so callers format or parse it
     * themselves.
     */
    private String createTime;
    private String interactiveContent;
    private String interactiveDesc;
    /**
     * Three ids are kept apart: interactiveId for this entry, and superiorId and targetId for
     * other records. None is checked against the others here.
     */
    private int interactiveId;
    private String interactiveType;
    private String messageRootState;
    private String nickname;
    /**
     * UI state is stored on the data object, so it persists only while the list keeps reusing
     * these same instances.
     */
    private boolean select;
    private boolean show;
    private int superiorId;
    private int targetId;

    public int getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getContactsType() {
        return contactsType;
    }

    public void setContactsType(String contactsType) {
        this.contactsType = contactsType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getInteractiveContent() {
        return interactiveContent;
    }

    public String getInteractiveDesc() {
        return interactiveDesc;
    }

    public int getInteractiveId() {
        return interactiveId;
    }

    public String getInteractiveType() {
        return interactiveType;
    }

    public String getMessageRootState() {
        return messageRootState;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getSuperiorId() {
        return superiorId;
    }

    public int getTargetId() {
        return targetId;
    }
}
