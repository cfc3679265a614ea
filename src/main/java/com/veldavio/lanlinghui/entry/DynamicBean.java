/*
 * Models one feed post parsed by Gson. Most fields have only getters and keep their parsed values.
 * Counts, like and favour state, privacy and share settings, and the two public view flags have
 * setters, so a row can be updated in place. The multi-type item type comes from dynamicType, and
 * Parcelable is done by writing the whole object as one Gson JSON string.
 */
package com.veldavio.lanlinghui.entry;

import android.os.Parcel;
import android.os.Parcelable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;

/**
 * 动态. dynamicType PICTURE or VIDEO; privacyState and shareState as set in the permission screen.
 */
public class DynamicBean implements MultiItemEntity, Parcelable {
    /**
     * These public view flags are not transient, so Gson includes them and they survive parcelling
     * together with the data.
     */
    public boolean isShow;
    public boolean isSelect;
    private int accountId;
    private String avatar;
    private int commentNum;
    private String content;
    private String createTime;
    private int dynamicId;
    private String dynamicUrl;
    private int favourNum;
    private boolean favourStatus;
    private String dynamicType;
    private int likeNum;
    private boolean likeStatus;
    private boolean load;
    private String nickname;
    private String privacyState;
    private String shareState;
    private int transpondNum;

    public int getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public String getDynamicUrl() {
        return dynamicUrl;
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

    /**
     * 1 for a video dynamic, 0 for pictures (dynamicUrl then holds comma-separated URLs).
     */
    @Override
    public int getItemType() {
        // equals is called on the literal, so a null dynamicType gives 0 instead of throwing.
        return "VIDEO".equals(dynamicType) ? 1 : 0;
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

    public boolean isLoad() {
        return load;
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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public String getShareState() {
        return shareState;
    }

    public void setShareState(String shareState) {
        this.shareState = shareState;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        this.isShow = show;
    }

    public int getTranspondNum() {
        return transpondNum;
    }

    public void setTranspondNum(int transpondNum) {
        this.transpondNum = transpondNum;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Parcelled as its JSON form.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every non-transient field, private fields and the public flags alike, goes into this one
        // string. A field added to the class is therefore carried without changing this method,
        // and the creator must read back exactly this single string.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android finds this static field by its name CREATOR when it rebuilds the object from a
     * parcel.
     */
    public static final Creator<DynamicBean> CREATOR = new Creator<DynamicBean>() {
        @Override
        public DynamicBean createFromParcel(Parcel source) {
            // Gson fills the fields by reflection using the field names writeToParcel wrote. Both
            // sides use this same class, so the names match.
            return new Gson().fromJson(source.readString(), DynamicBean.class);
        }

        @Override
        public DynamicBean[] newArray(int size) {
            return new DynamicBean[size];
        }
    };
}
