/*
 * Holds one learning video's details: author, counts, like, favour and follow states, privacy and
 * share settings, and media URLs. Counts and states that can change in place have setters, while
 * the rest are only read. It crosses a Parcel as one JSON string. writeToParcel serializes the
 * whole object with Gson and CREATOR parses that string back, so every field, changed states
 * included, travels without per-field parcel code.
 */
package com.veldavio.lanlinghui.entry.study;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 学习视频详情
 */
public class LearnVideo implements Parcelable {
    private int accountId;
    private String avatar;
    private String categoryName;
    private int commentNum;
    private String coverUrl;
    private String createTime;
    private int favourNum;
    private boolean favourStatus;
    private boolean followStatus;
    private int learnVideoId;
    private int likeNum;
    private boolean likeStatus;
    private String nickname;
    private String privacyState;
    private String reprintPermission;
    private boolean share;
    private String shareState;
    private int transpondNum;
    private String videoAbout;
    /**
     * Held as a String, while ComposerApplyRequest carries duration as a long; nothing in this
     * class converts between them.
     */
    private String videoDuration;
    private String videoSourceType;
    private String videoTags;
    private String videoTitle;
    private String videoUrl;
    private int viewNum;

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

    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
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

    public String getPrivacyState() {
        return privacyState;
    }

    public void setPrivacyState(String privacyState) {
        this.privacyState = privacyState;
    }

    public String getReprintPermission() {
        return reprintPermission;
    }

    public boolean isShare() {
        return share;
    }

    public String getShareState() {
        return shareState;
    }

    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public int getTranspondNum() {
        return transpondNum;
    }

    public String getVideoAbout() {
        return videoAbout;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public String getVideoSourceType() {
        return videoSourceType;
    }

    public String getVideoTags() {
        return videoTags;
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

    public void setLearnVideoId(int learnVideoId) {
        this.learnVideoId = learnVideoId;
    }

    public void setTranspondNum(int transpondNum) {
        this.transpondNum = transpondNum;
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are set.
        return 0;
    }

    /**
     * Parcelled as its JSON form.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson reads the fields by reflection, so adding a field needs no parcel code, and
        // renaming one changes its JSON key on both ends of the round trip alike. Under Gson's
        // default settings, null fields are left out of the string and come back null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<LearnVideo> CREATOR = new Creator<LearnVideo>() {
        @Override
        public LearnVideo createFromParcel(Parcel source) {
            // Reads back the single string written above; writing anything else to the parcel
            // before it would make this read get the wrong value.
            return new Gson().fromJson(source.readString(), LearnVideo.class);
        }

        @Override
        public LearnVideo[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new LearnVideo[size];
        }
    };
}
