package com.veldavio.txlive.common.bean;

/**
 * A live room's own signal, sent to the room's IM group as a custom message (JSON): a viewer
 * came in, a gift was given, the anchor closed the live, or the platform warns the anchor.
 * Plain comments travel as text messages.
 */
public class RoomMessage {
    public static final String ENTER = "ENTER";
    public static final String GIFT = "GIFT";
    public static final String CLOSE = "CLOSE";
    public static final String WARNING = "WARNING";

    public String cmd;
    public int accountId;
    public String nickname;
    public String avatar;
    public String text;
    public int giftId;
    public String giftName;
    public String giftIcon;
    public String animationType;
    public String effectGif;

    public RoomMessage(String cmd, int accountId, String nickname, String avatar) {
        this.cmd = cmd;
        this.accountId = accountId;
        this.nickname = nickname;
        this.avatar = avatar;
    }
}
