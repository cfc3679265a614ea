/*
 * Holds a study comment's parent comment id, replied comment id and text, set once by the
 * constructor; the class declares no accessors.
 */
package com.veldavio.lanlinghui.entry.study.request;

public class StudyCommentRequest {
    private int parentCommentId;//父评论id
    private int replyCommentId;//回复的评论id
    private String commentContent;//评论内容

    public StudyCommentRequest(int parentCommentId, int replyCommentId, String commentContent) {
        this.parentCommentId = parentCommentId;
        this.replyCommentId = replyCommentId;
        this.commentContent = commentContent;
    }
}
