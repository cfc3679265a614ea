/*
 * One user search hit with the same profile fields as MessagePeople, including a readable IM id.
 * Only the relation code can be changed after the object is filled.
 */
package com.veldavio.lanlinghui.entry.message;

public class PeopleSearch {
    private String about;
    private int accountId;
    private String avatar;
    private String contactsType;
    private String imId;
    private String nickname;

    public String getAbout() {
        return about;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContactsType() {
        return contactsType;
    }

    /**
     * The one setter: the relation code can be replaced in place, while every other field keeps
     * what it was filled with.
     */
    public void setContactsType(String contactsType) {
        this.contactsType = contactsType;
    }

    public String getImId() {
        return imId;
    }

    public String getNickname() {
        return nickname;
    }
}
