/*
 * Models a video row for lists and detail calls. coverVideoInfo turns it into the feed's VideoInfo
 * item, tagged as a short video. Equality and hash use only videoId, so lists and sets treat rows
 * with the same id as one entry. isShow and isSelect are public UI flags outside that identity.
 */
package com.veldavio.lanlinghui.entry.home;

/**
 * 短视频详情 (list rows and the share/detail call). Rows are equal when their videoId is.
 */
public class VideoDetail {
    /**
     * equals and hashCode ignore these flags, so a selected row still matches an unselected one
     * with the same videoId.
     */
    public boolean isShow;
    public boolean isSelect;
    private int videoId;
    private int accountId;
    private String avatar;
    private String nickname;
    private String coverUrl;
    private String videoUrl;
    private String description;
    private String publishTime;
    private String videoState;
    private String memberLevel;
    private int likeNum;
    private boolean likeStatus;
    private int favourNum;
    private boolean favourStatus;
    private int commentNum;
    private int transpondNum;
    private int viewNum;
    private boolean followStatus;
    private boolean share;

    public VideoDetail() {
    }

    /**
     * Builds a key-only instance. Because equality uses videoId alone, it can be passed to indexOf
     * or contains to locate the full row.
     */
    public VideoDetail(int videoId) {
        this.videoId = videoId;
    }

    /**
     * The feed item for this video, typed as a short video.
     */
    public VideoInfo coverVideoInfo() {
        // The new item's videoTitle and videoAbout are not set here and stay null. Its loaded flag
        // stays false until updateInfo runs on it.
        VideoInfo info = new VideoInfo(videoId);
        info.setAccountId(accountId);
        info.setAvatar(avatar);
        info.setNickname(nickname);
        info.setCoverUrl(coverUrl);
        info.setVideoUrl(videoUrl);
        info.setDescription(description);
        info.setPublishTime(publishTime);
        info.setLikeNum(likeNum);
        info.setLikeStatus(likeStatus);
        info.setFavourNum(favourNum);
        info.setFavourStatus(favourStatus);
        info.setCommentNum(commentNum);
        info.setTranspondNum(transpondNum);
        info.setViewNum(viewNum);
        info.setFollowStatus(followStatus);
        info.setShare(share);
        info.setVideoState(videoState);
        info.setMemberLevel(memberLevel);
        // Fixed to VIDEO whatever this row held. Because it is never LEARN_VIDEO, a later
        // updateInfo on the item will take the detail's type.
        info.setVideoType("VIDEO");
        return info;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getVideoState() {
        return videoState;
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

    public void setFavourStatus(boolean favourStatus) {
        this.favourStatus = favourStatus;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public boolean equals(Object o) {
        // A VideoInfo with the same id is never equal, because the instanceof check fails first.
        return o instanceof VideoDetail && ((VideoDetail) o).videoId == videoId;
    }

    @Override
    public int hashCode() {
        // Returning the id itself keeps the hash consistent with equals; for example, videoId 42
        // hashes to 42.
        return videoId;
    }
}
