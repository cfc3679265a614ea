package com.veldavio.lanlinghui.entry;

public class SystemNotificationBean {
    public boolean isShow;
    public boolean isSelect;
    private String createTime;
    private String linkUrl;
    private String notifyContent;
    private String notifyDescription;
    private String notifyIconName;
    private int notifyId;
    private String notifyType;
    private String pushType;

    public String getCreateTime() {
        return createTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public String getNotifyDescription() {
        return notifyDescription;
    }

    public String getNotifyIconName() {
        return notifyIconName;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public String getPushType() {
        return pushType;
    }
}
