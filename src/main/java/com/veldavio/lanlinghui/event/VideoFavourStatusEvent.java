/*
 * Pairs a video id with a favourite flag, both fixed at construction; isFavourStatus returns the
 * flag exactly as passed.
 */
package com.veldavio.lanlinghui.event;

/**
 * 收藏视频的状态更改事件
 */
public class VideoFavourStatusEvent {
    private int videoId;

    private boolean isFavourStatus;

    public VideoFavourStatusEvent(int videoId, boolean isFavourStatus) {
        this.videoId = videoId;
        this.isFavourStatus = isFavourStatus;
    }

    public int getVideoId() {
        return videoId;
    }

    public boolean isFavourStatus() {
        return isFavourStatus;
    }
}
