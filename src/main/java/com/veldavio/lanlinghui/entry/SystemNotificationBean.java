/*
 * Holds one system notification: content, description, icon name, link, push type and creation
 * time. It also has public isShow and isSelect flags. The private fields have getters only, so
 * just the two flags change after the object is built.
 */
package com.veldavio.lanlinghui.entry;

/**
 * 系统通知. notifyType names the event (VIDEO_APPLY_PASS, SYSTEM_NOTICE, ...); rows are equal when
 * their notifyId is.
 */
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

    /**
     * Setting only the id is enough for equals to match a fully parsed row, for example in
     * List.remove.
     */
    public SystemNotificationBean(int notifyId) {
        this.notifyId = notifyId;
    }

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

    @Override
    public boolean equals(Object o) {
        return o instanceof SystemNotificationBean && ((SystemNotificationBean) o).notifyId == notifyId;
    }

    @Override
    public int hashCode() {
        // Using the id as the hash keeps hashing consistent with the id-based equals.
        return notifyId;
    }
}
