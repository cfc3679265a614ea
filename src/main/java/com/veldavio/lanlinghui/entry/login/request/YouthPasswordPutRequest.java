/*
 * Pairs an old password with a new password; only the constructor assigns them.
 */
package com.veldavio.lanlinghui.entry.login.request;

public class YouthPasswordPutRequest {
    private String oldPassword;
    private String newPassword;

    public YouthPasswordPutRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
