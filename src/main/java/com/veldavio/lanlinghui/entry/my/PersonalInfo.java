/*
 * One account's profile: avatar, nickname, signature, IM id, level and enterprise icons, a list of
 * title icons, creator state, a follow flag and five counters. The follow flag and four counters
 * (dynamics, fans, learning videos, videos) have setters, so they can be changed in place.
 * followAccountNum and every other field stay as filled.
 */
package com.veldavio.lanlinghui.entry.my;

import com.ui.setting.AccountTitleIconsBean;

import java.util.List;

public class PersonalInfo {
    private List<AccountTitleIconsBean> accountTitleIcons;
    private String avatar;
    /**
     * A raw String state code, not checked in this class.
     */
    private String composerState;
    private int dynamicNum;
    private String enterpriseTitleIcon;
    private String enterpriseTitleName;
    private int fansNum;
    private int followAccountNum;
    /**
     * Changing this flag does not touch fansNum, so keep the two in step yourself. For example,
     * after a follow, set it to true and raise fansNum from 10 to 11.
     */
    private boolean followStatus;
    private String imId;
    private int learnVideoNum;
    private String levelIcon;
    private String nickname;
    private String signature;
    private int videoNum;

    public List<AccountTitleIconsBean> getAccountTitleIcons() {
        return accountTitleIcons;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComposerState() {
        return composerState;
    }

    public int getDynamicNum() {
        return dynamicNum;
    }

    public String getEnterpriseTitleIcon() {
        return enterpriseTitleIcon;
    }

    public String getEnterpriseTitleName() {
        return enterpriseTitleName;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getFollowAccountNum() {
        return followAccountNum;
    }

    public boolean isFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(boolean followStatus) {
        this.followStatus = followStatus;
    }

    public String getImId() {
        return imId;
    }

    public int getLearnVideoNum() {
        return learnVideoNum;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    public int getVideoNum() {
        return videoNum;
    }

    /**
     * These setters take the new value, not a change, so callers compute it, for example
     * dynamicNum minus 1 after a deletion.
     */
    public void setDynamicNum(int dynamicNum) {
        this.dynamicNum = dynamicNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public void setLearnVideoNum(int learnVideoNum) {
        this.learnVideoNum = learnVideoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }
}
