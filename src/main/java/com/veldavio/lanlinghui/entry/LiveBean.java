/*
 * Holds one live broadcast row: id, owner account, title, cover, creation time and playback
 * duration, all read-only, plus public isShow and isSelect flags that are set directly.
 */
package com.veldavio.lanlinghui.entry;

public class LiveBean {
    public boolean isShow;
    public boolean isSelect;
    private int accountId;
    private String coverUrl;
    private String createTime;
    private int liveId;
    private int livePlaybackDuration;
    private String liveTitle;

    public int getAccountId() {
        return accountId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getLivePlaybackDuration() {
        return livePlaybackDuration;
    }

    public String getLiveTitle() {
        return liveTitle;
    }
}
