/*
 * Has the same shape as the other inform requests but is keyed by an int learnVideoId. Its reason,
 * pictures and type strings are all set together by the constructor.
 */
package com.veldavio.lanlinghui.entry.publish.request;

public class LearnInformRequest {
    private int learnVideoId;
    private String informReason;
    private String informPictures;
    private String informType;

    public LearnInformRequest(int learnVideoId, String informReason, String informPictures, String informType) {
        this.learnVideoId = learnVideoId;
        this.informReason = informReason;
        this.informPictures = informPictures;
        this.informType = informType;
    }
}
