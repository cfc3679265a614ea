/*
 * Names a video id and a gift id together with a payType string. The constructor sets all three.
 */
package com.veldavio.lanlinghui.entry.publish.request;

public class GiveRequest {
    private int videoId;
    private int giftId;
    private String payType;

    public GiveRequest(int videoId, int giftId, String payType) {
        this.videoId = videoId;
        this.giftId = giftId;
        this.payType = payType;
    }
}
