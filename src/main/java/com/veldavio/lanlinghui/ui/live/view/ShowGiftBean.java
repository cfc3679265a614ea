package com.veldavio.lanlinghui.ui.live.view;

import com.veldavio.txlive.common.bean.RoomMessage;

/**
 * A gift as the room shows it: who gave it, its name and picture, and how it is played
 * (CHAT_BOX: in the comments and the gift banner; EFFECT: also its GIF over the video).
 */
public class ShowGiftBean {
    private final String nickname;
    private final String avatar;
    private final String giftName;
    private final String giftUrl;
    private final String animationType;
    private final String effectGif;

    public ShowGiftBean(RoomMessage message) {
        nickname = message.nickname;
        avatar = message.avatar;
        giftName = message.giftName;
        giftUrl = message.giftIcon;
        animationType = message.animationType;
        effectGif = message.effectGif;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public String getAnimationType() {
        return animationType;
    }

    public String getEffectGif() {
        return effectGif;
    }
}
