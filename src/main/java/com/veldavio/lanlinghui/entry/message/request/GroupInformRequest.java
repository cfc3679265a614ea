/*
 * Stores the reason, the pictures and the type of a report, all as strings. informPictures is a
 * single string, not a list.
 */
package com.veldavio.lanlinghui.entry.message.request;

//举报群聊请求体
public class GroupInformRequest {
    private String informReason;
    private String informPictures;
    private String informType;

    public GroupInformRequest(String informReason, String informPictures, String informType) {
        this.informReason = informReason;
        this.informPictures = informPictures;
        this.informType = informType;
    }
}
