/*
 * Carries one boolean apply status, set only through the constructor.
 */
package com.veldavio.lanlinghui.entry.message.request;

public class GroupApplyPassRequest {
    private boolean applyStatus;

    public GroupApplyPassRequest(boolean applyStatus) {
        this.applyStatus = applyStatus;
    }
}
