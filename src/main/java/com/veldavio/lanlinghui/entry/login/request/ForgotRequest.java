/*
 * Holds a phone number, a validation code and a new password. There are no accessors, so only the
 * constructor sets these values.
 */
package com.veldavio.lanlinghui.entry.login.request;

public class ForgotRequest {
    private String phoneNumber;
    private String validateCode;
    private String newPassword;

    public ForgotRequest(String phoneNumber, String validateCode, String newPassword) {
        this.phoneNumber = phoneNumber;
        this.validateCode = validateCode;
        this.newPassword = newPassword;
    }
}
