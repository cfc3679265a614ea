/*
 * Wraps only the comment text, set once by the constructor.
 */
package com.veldavio.lanlinghui.entry.publish.request;

//视频评论
public class VideoCommentRequest {
    private String commentContent;

    public VideoCommentRequest(String commentContent) {
        this.commentContent = commentContent;
    }
}
