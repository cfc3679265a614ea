/*
 * Models one learning-video or content row: video data, author data, an embedded PersonalInfo,
 * counts, and per-viewer like, favour and share state. Identity rests on learnVideoId alone,
 * because equals and hashCode ignore every other field, so two beans with different counts still
 * match. The single explicit constructor takes only that id and leaves every other field at its
 * default. Setters exist only for the values a caller changes in place.
 */
package com.veldavio.lanlinghui.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.veldavio.lanlinghui.entry.my.PersonalInfo;

/**
 * A learning-video list row. In like/history lists targetType tells a video (LEARN_VIDEO, item
 * type 1) from standard content (item type 0). Rows are equal when their learnVideoId is.
 */
public class LearnVideoBean implements MultiItemEntity {
    /**
     * Public view flags with setters but no getters, so they are read directly.
     */
    public boolean isShow;
    public boolean isSelect;
    private String about;
    private int accountId;
    private String avatar;
    private String categoryName;
    private int commentNum;
    private String contentPicture;
    private String coverUrl;
    private String createTime;
    private int favourNum;
    private boolean favourStatus;
    private int learnVideoId;
    private int likeNum;
    private boolean likeStatus;
    private String nickname;
    private PersonalInfo personalInfo;
    private String privacyState;
    private String reprintPermission;
    private String shareState;
    private int targetId;
    private String targetType;
    private int transpondNum;
    private String videoAbout;
    private int videoDuration;
    private String videoSourceType;
    private String videoState;
    private String videoTitle;
    private String videoUrl;
    private int viewNum;
    private boolean shareStatus;

    /**
     * Setting only the id is enough for equals. new LearnVideoBean(42) matches any row whose
     * learnVideoId is 42 in List.indexOf, contains or remove.
     */
    public LearnVideoBean(int learnVideoId) {
        this.learnVideoId = learnVideoId;
    }

    public String getAbout() {
        return about;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getContentPicture() {
        return contentPicture;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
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

    @Override
    public int getItemType() {
        // equals is called on the literal, so a null targetType gives 0.
        return "LEARN_VIDEO".equals(targetType) ? 1 : 0;
    }

    public int getLearnVideoId() {
        return learnVideoId;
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

    public String getNickname() {
        return nickname;
    }

    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public String getPrivacyState() {
        return privacyState;
    }

    public void setPrivacyState(String privacyState) {
        this.privacyState = privacyState;
    }

    public String getReprintPermission() {
        return reprintPermission;
    }

    public String getShareState() {
        return shareState;
    }

    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTargetType() {
        return targetType;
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

    public String getVideoSourceType() {
        return videoSourceType;
    }

    public String getVideoState() {
        return videoState;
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

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setShow(boolean show) {
        this.isShow = show;
    }

    public void setShareStatus(boolean shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setTranspondNum(int transpondNum) {
        this.transpondNum = transpondNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, so equals(null) is false. A subclass instance with the
        // same id still counts as equal.
        return o instanceof LearnVideoBean && ((LearnVideoBean) o).learnVideoId == learnVideoId;
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, so beans that are equal by id hash alike in a HashSet or
        // HashMap. learnVideoId has no setter, so a stored bean's hash cannot change under the
        // collection.
        return learnVideoId;
    }
}
