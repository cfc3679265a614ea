/*
 * Holds comment text and a parent comment id, both fixed at construction.
 */
package com.veldavio.lanlinghui.entry.publish.request;

public class DynamicCommentRequest {
    private String commentContent;
    private int parentCommentId;

    /**
     * Sets parentCommentId to 0 explicitly, which is the same value an int field gets by default.
     */
    public DynamicCommentRequest(String commentContent) {
        this.commentContent = commentContent;
        this.parentCommentId = 0;
    }

    public DynamicCommentRequest(String commentContent, int parentCommentId) {
        this.commentContent = commentContent;
        this.parentCommentId = parentCommentId;
    }
}
