/*
 * Holds the four text values of a qualification certificate: name, picture, level and number. The
 * single constructor sets them all together, and no method here reads or changes them afterwards.
 */
package com.veldavio.lanlinghui.entry.my.request;

//资质认证
public class CertificateRequest {
    private String certificateName;
    private String certificatePicture;
    private String certificateLevel;
    private String certificateNo;

    public CertificateRequest(String certificateName, String certificatePicture, String certificateLevel, String certificateNo) {
        this.certificateName = certificateName;
        this.certificatePicture = certificatePicture;
        this.certificateLevel = certificateLevel;
        this.certificateNo = certificateNo;
    }
}
