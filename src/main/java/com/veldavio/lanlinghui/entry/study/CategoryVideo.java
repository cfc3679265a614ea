/*
 * Read-only learning video card: uploader avatar and nickname, category, cover, title, about text,
 * url, duration, its learnVideoId, four counters and two status flags. There are no setters, so a
 * like or favourite toggle cannot be shown by changing this object; the caller must hold that
 * state or fetch again.
 */
package com.veldavio.lanlinghui.entry.study;

public class CategoryVideo {
    private String avatar;
    private String categoryName;
    private String coverUrl;
    /**
     * Counts and status flags are independent fields; for example, favourStatus true with
     * favourNum 0 is not rejected here.
     */
    private int favourNum;
    private boolean favourStatus;
    private int learnVideoId;
    private int likeNum;
    private boolean likeStatus;
    private String nickname;
    private int transpondNum;
    private String videoAbout;
    /**
     * An int with no unit fixed in this class.
     */
    private int videoDuration;
    private String videoTitle;
    private String videoUrl;
    private int viewNum;

    public String getAvatar() {
        return avatar;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getFavourNum() {
        return favourNum;
    }

    public boolean isFavourStatus() {
        return favourStatus;
    }

    public int getLearnVideoId() {
        return learnVideoId;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public String getNickname() {
        return nickname;
    }

    public int getTranspondNum() {
        return transpondNum;
    }

    public String getVideoAbout() {
        return videoAbout;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getViewNum() {
        return viewNum;
    }
}
