/*
 * Read-only account security state, exposed through getters only.
 */
package com.veldavio.lanlinghui.entry.my;

/**
 * 账号安全: certification states and which withdrawal accounts (WeChat, Alipay) are bound.
 */
public class Security {
    /**
     * The enterprise status is a String code while the personal one is a boolean, so it can hold
     * more states than done or not done.
     */
    private String enterpriseCertificationStatus;
    private boolean personallyCertificationStatus;
    private boolean wxStatus;
    private boolean aliStatus;

    public String getEnterpriseCertificationStatus() {
        return enterpriseCertificationStatus;
    }

    public boolean isPersonallyCertificationStatus() {
        return personallyCertificationStatus;
    }

    public boolean isWxStatus() {
        return wxStatus;
    }

    public boolean isAliStatus() {
        return aliStatus;
    }
}
