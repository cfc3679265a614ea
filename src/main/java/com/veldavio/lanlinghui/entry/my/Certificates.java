/*
 * Read-only summary of one certificate: its id, application state, level, name and picture.
 */
package com.veldavio.lanlinghui.entry.my;

public class Certificates {
    private int certificateId;
    /**
     * The application state is a raw String code; this class fixes no set of allowed values.
     */
    private String applyState;
    private String certificateLevel;
    private String certificateName;
    private String certificatePicture;

    public String getApplyState() {
        return applyState;
    }

    public String getCertificateLevel() {
        return certificateLevel;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public String getCertificatePicture() {
        return certificatePicture;
    }

    public int getCertificateId() {
        return certificateId;
    }
}
