/*
 * Carries a target id, a replyType string and the comment text. The constructor sets all three,
 * and none of them change later.
 */
package com.veldavio.lanlinghui.entry.publish.request;

//帖子评论V2
public class CommentV2Request {

    private int targetId;
    private String replyType;
    private String commentContent;

    public CommentV2Request(int targetId, String replyType, String commentContent) {
        this.targetId = targetId;
        this.replyType = replyType;
        this.commentContent = commentContent;
    }
}
