/*
 * Describes a report on a video: its int id plus reason, pictures and type strings. All are set by
 * the constructor and not changed afterwards.
 */
package com.veldavio.lanlinghui.entry.publish.request;

public class VideoInformRequest {
    private int videoId;
    private String informReason;
    private String informPictures;
    private String informType;

    public VideoInformRequest(int videoId, String informReason, String informPictures, String informType) {
        this.videoId = videoId;
        this.informReason = informReason;
        this.informPictures = informPictures;
        this.informType = informType;
    }
}
