/*
 * Holds one password string, set by the constructor and never changed afterwards.
 */
package com.veldavio.lanlinghui.entry.login.request;

public class YouthResetRequest {

    private String password;

    public YouthResetRequest(String password) {
        this.password = password;
    }
}
