/*
 * Carries an old password and a new one, both set only by the constructor.
 */
package com.veldavio.lanlinghui.entry.login.request;

//修改密码
public class ModifyRequest {
    private String oldPassword;
    private String newPassword;

    public ModifyRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
