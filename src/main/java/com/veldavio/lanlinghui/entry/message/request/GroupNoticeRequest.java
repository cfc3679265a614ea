/*
 * Holds a notice title and its body text, both assigned once by the constructor.
 */
package com.veldavio.lanlinghui.entry.message.request;

public class GroupNoticeRequest {
    private String noticeTitle;
    private String noticeContent;

    public GroupNoticeRequest(String noticeTitle, String noticeContent) {
        this.noticeTitle = noticeTitle;
        this.noticeContent = noticeContent;
    }
}
