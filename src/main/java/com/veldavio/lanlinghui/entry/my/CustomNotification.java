/*
 * Mutable set of ten notification switches, each with a getter and a setter. copy overwrites all
 * ten from another instance, so an existing object can be made equal to another in place. Anyone
 * holding the reference then sees the new values without the object being replaced.
 */
package com.veldavio.lanlinghui.entry.my;

/**
 * 通知设置: the push master switch and one switch per kind; inner switches apply while the app is
 * in front, outer ones while it is in the background.
 */
public class CustomNotification {
    /**
     * The inner and outer pairs for chat and live are separate fields; setting one never changes
     * the other.
     */
    private boolean chatInnerSwitch;
    private boolean chatOuterSwitch;
    private boolean commentSwitch;
    private boolean favourSwitch;
    private boolean followSwitch;
    private boolean followerProductionSwitch;
    private boolean giftSwitch;
    private boolean liveInnerSwitch;
    private boolean liveOuterSwitch;
    /**
     * The master switch and the per-kind switches are independent fields, so turning the master
     * off leaves every per-kind value unchanged in this object.
     */
    private boolean pushSwitch;

    public boolean isChatInnerSwitch() {
        return chatInnerSwitch;
    }

    public void setChatInnerSwitch(boolean chatInnerSwitch) {
        this.chatInnerSwitch = chatInnerSwitch;
    }

    public boolean isChatOuterSwitch() {
        return chatOuterSwitch;
    }

    public boolean isCommentSwitch() {
        return commentSwitch;
    }

    public boolean isFavourSwitch() {
        return favourSwitch;
    }

    public boolean isFollowSwitch() {
        return followSwitch;
    }

    public boolean isFollowerProductionSwitch() {
        return followerProductionSwitch;
    }

    public boolean isGiftSwitch() {
        return giftSwitch;
    }

    public boolean isLiveInnerSwitch() {
        return liveInnerSwitch;
    }

    public void setLiveInnerSwitch(boolean liveInnerSwitch) {
        this.liveInnerSwitch = liveInnerSwitch;
    }

    public boolean isLiveOuterSwitch() {
        return liveOuterSwitch;
    }

    public boolean isPushSwitch() {
        return pushSwitch;
    }

    public void setPushSwitch(boolean pushSwitch) {
        this.pushSwitch = pushSwitch;
    }

    public void setChatOuterSwitch(boolean chatOuterSwitch) {
        this.chatOuterSwitch = chatOuterSwitch;
    }

    public void setCommentSwitch(boolean commentSwitch) {
        this.commentSwitch = commentSwitch;
    }

    public void setFavourSwitch(boolean favourSwitch) {
        this.favourSwitch = favourSwitch;
    }

    public void setFollowSwitch(boolean followSwitch) {
        this.followSwitch = followSwitch;
    }

    public void setFollowerProductionSwitch(boolean followerProductionSwitch) {
        this.followerProductionSwitch = followerProductionSwitch;
    }

    public void setGiftSwitch(boolean giftSwitch) {
        this.giftSwitch = giftSwitch;
    }

    public void setLiveOuterSwitch(boolean liveOuterSwitch) {
        this.liveOuterSwitch = liveOuterSwitch;
    }

    /**
     * Copies all ten booleans field by field. A null argument throws NullPointerException on the
     * first read. Any new switch field needs a line here too, or copy will leave it unchanged.
     */
    public void copy(CustomNotification other) {
        chatInnerSwitch = other.chatInnerSwitch;
        chatOuterSwitch = other.chatOuterSwitch;
        commentSwitch = other.commentSwitch;
        favourSwitch = other.favourSwitch;
        followSwitch = other.followSwitch;
        followerProductionSwitch = other.followerProductionSwitch;
        giftSwitch = other.giftSwitch;
        liveInnerSwitch = other.liveInnerSwitch;
        liveOuterSwitch = other.liveOuterSwitch;
        pushSwitch = other.pushSwitch;
    }
}
