package com.veldavio.lanlinghui.entry.home;

/**
 * 邀请活动: friends who signed up with the user's link, how many were rewarded, reward per friend (cents).
 */
public class InviteActivityBean {
    private int inviteNum;
    private int rewardedNum;
    private int amount;

    public int getInviteNum() {
        return inviteNum;
    }

    public int getRewardedNum() {
        return rewardedNum;
    }

    public int getAmount() {
        return amount;
    }
}
