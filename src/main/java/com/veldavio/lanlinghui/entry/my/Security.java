package com.veldavio.lanlinghui.entry.my;

public class Security {
    private String enterpriseCertificationStatus;
    private boolean personallyCertificationStatus;

    public String getEnterpriseCertificationStatus() {
        return enterpriseCertificationStatus;
    }

    public boolean isPersonallyCertificationStatus() {
        return personallyCertificationStatus;
    }
}
