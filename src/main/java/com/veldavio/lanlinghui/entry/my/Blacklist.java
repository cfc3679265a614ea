package com.veldavio.lanlinghui.entry.my;

/**
 * 黑名单: a blocked account (blockId is its account id) with its IM id and profile.
 */
public class Blacklist {
    private int blockId;
    private String imId;
    private String nickname;
    private String avatar;

    public int getBlockId() {
        return blockId;
    }

    public String getImId() {
        return imId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
