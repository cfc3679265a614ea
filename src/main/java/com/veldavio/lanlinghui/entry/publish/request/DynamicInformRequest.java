/*
 * Describes a report keyed by an int dynamicId, with three strings for the reason, the pictures
 * and the report type. One constructor sets all four together.
 */
package com.veldavio.lanlinghui.entry.publish.request;

public class DynamicInformRequest {
    private int dynamicId;
    private String informReason;
    private String informPictures;
    private String informType;

    public DynamicInformRequest(int dynamicId, String informReason, String informPictures, String informType) {
        this.dynamicId = dynamicId;
        this.informReason = informReason;
        this.informPictures = informPictures;
        this.informType = informType;
    }
}
