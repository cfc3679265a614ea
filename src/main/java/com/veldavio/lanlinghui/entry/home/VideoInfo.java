/*
 * Represents one feed item and can be written with Java serialization. An item often starts as an
 * id only, or as a copy from VideoDetail. It is later completed by updateInfo, which merges a
 * fetched detail and sets loaded. Counter and state setters let local actions adjust the item in
 * place. Identity is videoId alone.
 */
package com.veldavio.lanlinghui.entry.home;

import java.io.Serializable;

/**
 * 视频流中的一条: a short video, or a learning video copied in (videoType "LEARN_VIDEO"), whose row
 * also brings the videoTitle and videoAbout that its share as a LearnVideo reads (a detail merged in
 * leaves them). loaded turns true once the detail has been merged in with updateInfo.
 */
public class VideoInfo implements Serializable {
    private int accountId;
    private String avatar;
    private int commentNum;
    private String coverUrl;
    private String description;
    private int favourNum;
    private boolean favourStatus;
    private boolean followStatus;
    private int likeNum;
    private boolean likeStatus;
    /**
     * Only updateInfo sets this, and no setter exists, so once true it stays true for this
     * instance.
     */
    private boolean loaded;
    private String memberLevel;
    private String nickname;
    private String publishTime;
    private boolean share;
    private int transpondNum;
    private int videoId;
    private String videoState;
    /**
     * updateInfo reads this before copying. A value of LEARN_VIDEO survives every merge; any other
     * value is replaced.
     */
    private String videoType;
    private String videoUrl;
    private int viewNum;
    /**
     * No getter or setter for these appears in this class, and updateInfo skips them. They
     * therefore keep whatever the row's own data gave them.
     */
    private String videoTitle;
    private String videoAbout;

    public VideoInfo() {
    }

    /**
     * Every field except videoId is null, 0 or false until updateInfo or the setters fill it.
     */
    public VideoInfo(int videoId) {
        this.videoId = videoId;
    }

    /**
     * Takes every field of the loaded detail but the feed row's videoTitle and videoAbout (and a learning video's
     * videoType), and marks this item loaded.
     */
    public void updateInfo(VideoInfo info) {
        // info must not be null; reading its first field would throw a NullPointerException before
        // anything changes.
        accountId = info.accountId;
        avatar = info.avatar;
        commentNum = info.commentNum;
        coverUrl = info.coverUrl;
        description = info.description;
        favourNum = info.favourNum;
        favourStatus = info.favourStatus;
        followStatus = info.followStatus;
        likeNum = info.likeNum;
        likeStatus = info.likeStatus;
        memberLevel = info.memberLevel;
        nickname = info.nickname;
        publishTime = info.publishTime;
        share = info.share;
        transpondNum = info.transpondNum;
        // The id is overwritten as well, so equals and hashCode follow the merged detail. A detail
        // carrying another id changes which item this one matches.
        videoId = info.videoId;
        videoState = info.videoState;
        // Example: an item built as LEARN_VIDEO keeps that type even if the detail says VIDEO. An
        // item holding null or VIDEO takes the detail's type, even when that is null.
        if (!"LEARN_VIDEO".equals(videoType)) {
            videoType = info.videoType;
        }
        videoUrl = info.videoUrl;
        viewNum = info.viewNum;
        // Set after every copy. It does not check whether info was itself loaded.
        loaded = true;
    }

    @Override
    public boolean equals(Object o) {
        // Same rule as VideoDetail, but across types the two never compare equal. new
        // VideoInfo(id) can serve as a lookup key.
        return o instanceof VideoInfo && ((VideoInfo) o).videoId == videoId;
    }

    @Override
    public int hashCode() {
        return videoId;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * Counters are settable so local actions can adjust them. The next updateInfo replaces them
     * with the detail's values.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public int getFavourNum() {
        return favourNum;
    }

    public void setFavourNum(int favourNum) {
        this.favourNum = favourNum;
    }

    public boolean isFavourStatus() {
        return favourStatus;
    }

    public void setFavourStatus(boolean favourStatus) {
        this.favourStatus = favourStatus;
    }

    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getMemberLevel() {
        return memberLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public boolean isShare() {
        return share;
    }

    public int getTranspondNum() {
        return transpondNum;
    }

    public void setTranspondNum(int transpondNum) {
        this.transpondNum = transpondNum;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoState() {
        return videoState;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public void setVideoState(String videoState) {
        this.videoState = videoState;
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
    }
}
