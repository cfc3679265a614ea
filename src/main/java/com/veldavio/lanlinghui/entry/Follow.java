package com.veldavio.lanlinghui.entry;

/**
 * 我的关注: a followed account. isFollow tells whether it still is followed; sortLetters is the
 * index letter the list groups it under.
 */
public class Follow {
    public String sortLetters;
    public String name;
    public boolean isShow;
    public boolean isFollow;
    public boolean isSelect;
    private int accountId;
    private String avatar;
    private String signature;
    private String imId;

    public int getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public String getImId() {
        return imId;
    }
}
