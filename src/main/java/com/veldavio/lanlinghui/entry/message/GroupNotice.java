/*
 * Holds one group's notice. Title and content are fixed at construction with no setters, so a
 * changed notice needs a new instance.
 */
package com.veldavio.lanlinghui.entry.message;

/**
 * 群公告
 */
public class GroupNotice {
    private int groupId;
    private String noticeTitle;
    private String noticeContent;

    public GroupNotice(int groupId, String noticeTitle, String noticeContent) {
        this.groupId = groupId;
        this.noticeTitle = noticeTitle;
        this.noticeContent = noticeContent;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }
}
