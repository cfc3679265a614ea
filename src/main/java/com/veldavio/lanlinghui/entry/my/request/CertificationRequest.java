/*
 * Holds a name, an idcard string and two picture strings, normal and reverse. The constructor sets
 * all four at once, and no method here changes or exposes them afterwards.
 */
package com.veldavio.lanlinghui.entry.my.request;

//用户实名认证
public class CertificationRequest {
    private String name;
    private String idcard;
    private String idcardNormalPicture;
    private String idcardReversePicture;

    public CertificationRequest(String name, String idcard, String idcardNormalPicture, String idcardReversePicture) {
        this.name = name;
        this.idcard = idcard;
        this.idcardNormalPicture = idcardNormalPicture;
        this.idcardReversePicture = idcardReversePicture;
    }
}
