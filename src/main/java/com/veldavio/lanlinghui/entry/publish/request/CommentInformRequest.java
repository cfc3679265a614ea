/*
 * Describes a report against a comment: the int comment id plus four strings for the reason,
 * pictures, report type and where it came from. One constructor sets all five.
 */
package com.veldavio.lanlinghui.entry.publish.request;

public class CommentInformRequest {
    private int commentId;
    private String informReason;
    private String informPictures;
    private String informType;
    private String fromType;

    public CommentInformRequest(int commentId, String informReason, String informPictures, String informType, String fromType) {
        this.commentId = commentId;
        this.informReason = informReason;
        this.informPictures = informPictures;
        this.informType = informType;
        this.fromType = fromType;
    }
}
