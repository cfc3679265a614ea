/*
 * Carries a privacy state and an optional share state, both as strings.
 */
package com.veldavio.lanlinghui.entry.my.request;

//修改隐私权限
public class PermissionRequest {
    private String privacyState;
    private String shareState;

    public PermissionRequest(String privacyState, String shareState) {
        this.privacyState = privacyState;
        this.shareState = shareState;
    }

    /**
     * Leaves shareState null, so only the privacy state is carried.
     */
    public PermissionRequest(String privacyState) {
        this.privacyState = privacyState;
    }
}
