package com.veldavio.txlive;

/**
 * A viewer of a live room; giftPriceSum is the value of the gifts it gave, as text.
 */
public class LiveAccount {
    private int accountId;
    private String nickname;
    private String avatar;
    private String signature;
    private String giftPriceSum;

    public int getAccountId() {
        return accountId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSignature() {
        return signature;
    }

    public String getGiftPriceSum() {
        return giftPriceSum;
    }
}
