/*
 * A request body filled through setters: a category id, a video's title, about text, video and
 * cover URLs, and its duration and size. Only the category, duration and size have getters.
 */
package com.veldavio.lanlinghui.entry.study.request;

public class ComposerApplyRequest {
    private int categoryId;
    /**
     * Duration and size are longs with no unit fixed here; whatever unit the caller uses is sent
     * as is.
     */
    private long videoDuration;
    private long videoSize;
    private String videoAbout;
    private String videoTitle;
    private String videoUrl;
    private String coverUrl;

    public int getCategoryId() {
        return categoryId;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoAbout(String videoAbout) {
        this.videoAbout = videoAbout;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
