/*
 * Request body holding one playback URL, set only through its constructor.
 */
package com.veldavio.lanlinghui.entry.live.request;

/**
 * 保存直播回放地址
 */
public class SaveLiveReq {

    /**
     * livePlaybackUrl : 视频地址
     */

    private String livePlaybackUrl;

    public SaveLiveReq(String livePlaybackUrl) {
        this.livePlaybackUrl = livePlaybackUrl;
    }
}
