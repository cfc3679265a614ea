/*
 * Carries only the reason, pictures and type strings; unlike the other inform requests, it holds
 * no target id.
 */
package com.veldavio.lanlinghui.entry.publish.request;

public class LiveInformRequest {
    private String informReason;
    private String informPictures;
    private String informType;

    public LiveInformRequest(String informReason, String informPictures, String informType) {
        this.informReason = informReason;
        this.informPictures = informPictures;
        this.informType = informType;
    }
}
