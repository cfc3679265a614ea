// Stand-in for Tencent TUIKit (customised): the JSON of a custom message (a shared video card).
package com.tencent.qcloud.tim.uikit.modules.message;

public class MessageCustom {
    /** 1 a short video, 2 a learning video. */
    private int customType;
    private int tagId;

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
