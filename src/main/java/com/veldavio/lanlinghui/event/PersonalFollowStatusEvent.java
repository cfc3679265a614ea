/*
 * Pairs an account id with a follow flag; both are fixed at construction, and isFollowStatus
 * returns the flag as given.
 */
package com.veldavio.lanlinghui.event;

/**
 * 个人关注状态的更改事件
 */
public class PersonalFollowStatusEvent {
    private int accountId;
    private boolean followStatus;

    public PersonalFollowStatusEvent(int accountId, boolean followStatus) {
        this.accountId = accountId;
        this.followStatus = followStatus;
    }

    public int getAccountId() {
        return accountId;
    }

    public boolean isFollowStatus() {
        return followStatus;
    }
}
