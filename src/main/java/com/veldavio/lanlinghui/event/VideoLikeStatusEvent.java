/*
 * Pairs a video id with a like flag, set once by the constructor and read back through getVideoId
 * and isLikeStatus.
 */
package com.veldavio.lanlinghui.event;

/**
 * 视频点赞的状态更改事件
 */
public class VideoLikeStatusEvent {
    private int videoId;

    private boolean isLikeStatus;

    public VideoLikeStatusEvent(int videoId, boolean isLikeStatus) {
        this.videoId = videoId;
        this.isLikeStatus = isLikeStatus;
    }

    public int getVideoId() {
        return videoId;
    }

    public boolean isLikeStatus() {
        return isLikeStatus;
    }
}
