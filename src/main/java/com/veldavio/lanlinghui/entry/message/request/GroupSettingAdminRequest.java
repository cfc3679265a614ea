/*
 * Wraps a single int account id set by the constructor.
 */
package com.veldavio.lanlinghui.entry.message.request;

public class GroupSettingAdminRequest {
    private int accountId;

    public GroupSettingAdminRequest(int accountId) {
        this.accountId = accountId;
    }
}
