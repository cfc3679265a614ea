package com.veldavio.lanlinghui.entry;

/**
 * An account whose chat is removed (blocked or unfollowed): backend id and IM id.
 */
public class RemoveChatInfo {
    private int accountId;
    private String imId;

    public RemoveChatInfo(int accountId, String imId) {
        this.accountId = accountId;
        this.imId = imId;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getImId() {
        return imId;
    }
}
