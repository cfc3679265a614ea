/*
 * Wraps a single password string that only the constructor assigns.
 */
package com.veldavio.lanlinghui.entry.login.request;

public class YouthPasswordRequest {

    private String password;

    public YouthPasswordRequest(String password) {
        this.password = password;
    }
}
