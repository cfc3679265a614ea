package com.veldavio.txlive;

/**
 * 进行中的直播: result tells whether the anchor has one; then its IM group, id, push URL, title
 * and cover.
 */
public class Going {
    private boolean result;
    private String groupId;
    private int liveId;
    private String rtmpUrl;
    private String liveTitle;
    private String coverUrl;

    public boolean getResult() {
        return result;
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

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
