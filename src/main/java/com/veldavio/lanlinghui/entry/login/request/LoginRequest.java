/*
 * Carries a phone number, a login method and that method's parameter. All three are assigned once
 * by the constructor and have no accessors.
 */
package com.veldavio.lanlinghui.entry.login.request;

public class LoginRequest {
    private String phoneNumber;
    private String loginMethod;
    private String loginParam;

    public LoginRequest(String phoneNumber, String loginMethod, String loginParam) {
        this.phoneNumber = phoneNumber;
        this.loginMethod = loginMethod;
        this.loginParam = loginParam;
    }
}
