/*
 * Mutable request for publishing a learning video: category, duration, size, source type and six
 * strings for cover, permission, about, source, title and url. Only category, duration, size and
 * source type can be read back; the other six fields are write-only.
 */
package com.veldavio.lanlinghui.entry.publish.request;

public class PublishLearnVideoRequest {
    private int categoryId;
    /**
     * Duration and size are long here but int in PublishVideoRequest. Narrowing a value above
     * 2147483647 to int would overflow.
     */
    private long videoDuration;
    private long videoSize;
    /**
     * A raw String code; nothing here checks it against videoSource or any allowed set.
     */
    private String videoSourceType;
    private String coverUrl;
    /**
     * The reprint permission is a free String code with no check in this class.
     */
    private String reprintPermission;
    private String videoAbout;
    private String videoSource;
    private String videoTitle;
    private String videoUrl;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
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

    public String getVideoSourceType() {
        return videoSourceType;
    }

    public void setVideoSourceType(String videoSourceType) {
        this.videoSourceType = videoSourceType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setReprintPermission(String reprintPermission) {
        this.reprintPermission = reprintPermission;
    }

    public void setVideoAbout(String videoAbout) {
        this.videoAbout = videoAbout;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
