/*
 * Immutable profile of one user, built in one call from nickname, avatar, account id, IM id, about
 * text and relation code.
 */
package com.veldavio.lanlinghui.entry.message;

/**
 * 推荐/搜索的用户. contactsType: FRIEND, FOLLOW, FANS or NONE.
 */
public class MessagePeople {
    private String nickname;
    private String avatar;
    private int accountId;
    private String imId;
    private String about;
    private String contactsType;

    /**
     * Stores every argument as given, with no null or format checks. Five of the six parameters
     * are Strings, so a swapped argument compiles without error.
     */
    public MessagePeople(String nickname, String avatar, int accountId, String imId, String about, String contactsType) {
        this.nickname = nickname;
        this.avatar = avatar;
        this.accountId = accountId;
        this.imId = imId;
        this.about = about;
        this.contactsType = contactsType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAbout() {
        return about;
    }

    public String getContactsType() {
        return contactsType;
    }
}
