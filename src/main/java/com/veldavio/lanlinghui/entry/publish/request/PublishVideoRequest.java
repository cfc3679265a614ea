/*
 * Mutable request for publishing a short video: cover, duration, size, description, tag ids and
 * url. Cover, duration and size have getters; description, tags and url are write-only.
 */
package com.veldavio.lanlinghui.entry.publish.request;

public class PublishVideoRequest {
    private String coverUrl;
    /**
     * As ints, duration and size hold at most 2147483647; if size is a byte count, files above
     * about 2 GB will not fit.
     */
    private int videoDuration;
    private int videoSize;
    private String description;
    /**
     * All tag ids go in one String, so a list of ids must be joined before it is set; this class
     * fixes no separator.
     */
    private String videoTagIds;
    private String videoUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVideoTagIds(String videoTagIds) {
        this.videoTagIds = videoTagIds;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
