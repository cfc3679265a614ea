/*
 * Holds one gift's id, name, icon, coin price and effect. No constructor or setter assigns a
 * field, so a new instance has ids and prices of 0 and null strings until other code fills them.
 */
package com.veldavio.lanlinghui.entry.comment;

/**
 * 礼物: price in coins, icon, and the effect played (animationType, effectGif).
 */
public class LiveGift {
    private int giftId;
    private String giftName;
    private String giftIcon;
    private int coinNum;
    private String animationType;
    private String effectGif;

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public String getAnimationType() {
        return animationType;
    }

    public String getEffectGif() {
        return effectGif;
    }
}
