/*
 * Read-only detail of one certificate: name, level, number and picture. It carries no id, so the
 * caller must keep track of which certificate it asked for.
 */
package com.veldavio.lanlinghui.entry.my;

public class CertificatesDetails {
    private String certificateName;
    private String certificateLevel;
    private String certificateNo;
    private String certificatePicture;

    public String getCertificateName() {
        return certificateName;
    }

    public String getCertificateLevel() {
        return certificateLevel;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCertificatePicture() {
        return certificatePicture;
    }
}
