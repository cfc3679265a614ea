/*
 * Carries a validation code, a new phone number and a second validation code for that new number.
 * All three are fixed when the object is built.
 */
package com.veldavio.lanlinghui.entry.login.request;

//绑定手机号
public class ReboundRequest {
    private String validateCode;
    private String newPhoneNumber;
    private String newPhoneValidateCode;

    public ReboundRequest(String validateCode, String newPhoneNumber, String newPhoneValidateCode) {
        this.validateCode = validateCode;
        this.newPhoneNumber = newPhoneNumber;
        this.newPhoneValidateCode = newPhoneValidateCode;
    }
}
