package com.veldavio.lanlinghui.entry.my;

/**
 * 权限设置: who may see (ALL, FRIEND, ONSELF) and who may share (ALL, FRIEND, NONE) my new works.
 */
public class Permission {
    private String privacyState;
    private String shareState;

    public String getPrivacyState() {
        return privacyState;
    }

    public String getShareState() {
        return shareState;
    }
}
