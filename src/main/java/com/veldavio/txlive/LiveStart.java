/*
 * Holder filled once through its constructor and read only through getters. It is Serializable so
 * it can travel in an Intent or Bundle.
 */
package com.veldavio.txlive;

import java.io.Serializable;

/**
 * What the anchor room needs to start or resume a live: IM group, live id, push and play URLs,
 * title, cover and the anchor.
 */
public class LiveStart implements Serializable {
    private String groupId;
    private int liveId;
    private String rtmpUrl;
    private String playUrl;
    private String liveTitle;
    private String coverUrl;
    private int accountId;
    private String nickname;
    private String avatar;

    /**
     * Arguments follow field order. liveId and accountId are both int and the other seven are
     * String, so swapped arguments still compile and must be checked by position.
     */
    public LiveStart(String groupId, int liveId, String rtmpUrl, String playUrl, String liveTitle, String coverUrl,
                     int accountId, String nickname, String avatar) {
        this.groupId = groupId;
        this.liveId = liveId;
        this.rtmpUrl = rtmpUrl;
        this.playUrl = playUrl;
        this.liveTitle = liveTitle;
        this.coverUrl = coverUrl;
        this.accountId = accountId;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getLiveId() {
        return liveId;
    }

    public String getRtmpUrl() {
        return rtmpUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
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
