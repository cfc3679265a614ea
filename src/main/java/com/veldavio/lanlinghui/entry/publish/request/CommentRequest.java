/*
 * Holds a comment's text with two int ids, linking it to a parent comment and to a replied-to
 * comment. All three are fixed at construction.
 */
package com.veldavio.lanlinghui.entry.publish.request;

public class CommentRequest {
    private String commentContent;//评论内容
    private int parentCommentId;//评论上级id
    private int replyCommentId;
    public CommentRequest(String commentContent, int parentCommentId, int replyCommentId) {
        this.commentContent = commentContent;
        this.parentCommentId = parentCommentId;
        this.replyCommentId = replyCommentId;
    }
}
