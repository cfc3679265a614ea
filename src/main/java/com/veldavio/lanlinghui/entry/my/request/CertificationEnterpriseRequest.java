/*
 * Gathers an enterprise's contact, identity and registration values, plus two lists of files,
 * through one constructor. The two picture strings and the can flag are not constructor arguments.
 * They start as null and false and are filled in later through their setters. The two file lists
 * are read back through their getters.
 */
package com.veldavio.lanlinghui.entry.my.request;

import java.io.File;
import java.util.List;

//企业认证
public class CertificationEnterpriseRequest {
    private String enterpriseNickname;
    private String realname;
    private String phoneNumber;
    private String phoneNumberAttribution;
    private String email;
    private String enterpriseRealname;
    private String organizationType;
    private String creditCode;
    private String validateCode;
    /**
     * The list reference is stored as given, not copied, so later changes the caller makes to that
     * list show through getLicenseList.
     */
    private List<File> licenseList;
    /**
     * Stays false until setCan is called, and is read back through isCan.
     */
    private boolean can;
    private String businessLicensePictures;
    private String operatingLicensePictures;
    private List<File> letterList;

    public List<File> getLicenseList() {
        return licenseList;
    }

    public List<File> getLetterList() {
        return letterList;
    }

    public CertificationEnterpriseRequest(String enterpriseNickname, String realname, String phoneNumber, String phoneNumberAttribution, String email, String enterpriseRealname, String organizationType, String creditCode, String validateCode, List<File> licenseList, List<File> letterList) {
        this.enterpriseNickname = enterpriseNickname;
        this.realname = realname;
        this.phoneNumber = phoneNumber;
        this.phoneNumberAttribution = phoneNumberAttribution;
        this.email = email;
        this.enterpriseRealname = enterpriseRealname;
        this.organizationType = organizationType;
        this.creditCode = creditCode;
        this.validateCode = validateCode;
        this.licenseList = licenseList;
        this.letterList = letterList;
    }

    /**
     * The constructor never sets this field, so it stays null until this setter runs; the same
     * holds for operatingLicensePictures.
     */
    public void setBusinessLicensePictures(String businessLicensePictures) {
        this.businessLicensePictures = businessLicensePictures;
    }

    public void setOperatingLicensePictures(String operatingLicensePictures) {
        this.operatingLicensePictures = operatingLicensePictures;
    }

    public boolean isCan() {
        return can;
    }

    public void setCan(boolean can) {
        this.can = can;
    }
}
