/*
 * Pairs a phone number with a loginParam string; the constructor sets both once.
 */
package com.veldavio.lanlinghui.entry.my.request;

//修改手机号接口
public class PhoneRequest {
    private String phoneNumber;
    private String loginParam;

    public PhoneRequest(String phoneNumber, String loginParam) {
        this.phoneNumber = phoneNumber;
        this.loginParam = loginParam;
    }
}
