/*
 * Read-only personal certification state: a status flag and the two ID card picture references.
 */
package com.veldavio.lanlinghui.entry.my;

public class Certification {
    private boolean certificateStatus;
    private String idcardNormalPicture;
    private String idcardReversePicture;

    /**
     * Returns false both when certification is not done and when the field was never filled.
     */
    public boolean getCertificateStatus() {
        return certificateStatus;
    }

    public String getIdcardNormalPicture() {
        return idcardNormalPicture;
    }

    public String getIdcardReversePicture() {
        return idcardReversePicture;
    }
}
