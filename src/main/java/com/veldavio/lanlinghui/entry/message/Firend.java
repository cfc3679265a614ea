/*
 * Same shape as Fans and Follow: a search hit fixed at construction. With no equals override, hits
 * for the same account stay distinct objects.
 */
package com.veldavio.lanlinghui.entry.message;

/**
 * 消息搜索: a matching account.
 */
public class Firend {
    private int accountId;
    private String nickname;
    private String avatar;

    public Firend(int accountId, String nickname, String avatar) {
        this.accountId = accountId;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
