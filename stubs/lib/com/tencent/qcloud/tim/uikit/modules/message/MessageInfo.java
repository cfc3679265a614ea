// Stand-in for Tencent TUIKit (customised): a chat message as the kit shows it, over an IM message.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo implements Comparable<MessageInfo> {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_CUSTOM = 128;

    /** The user whose ID a group tip names, to be replaced by a nickname; null otherwise. */
    public String requestId;
    private final V2TIMMessage timMessage;
    private Object extra;
    private int customId;
    private String currentName;

    MessageInfo(V2TIMMessage timMessage, Object extra) {
        this.timMessage = timMessage;
        this.extra = extra;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public String getId() {
        return timMessage.getMsgID();
    }

    public String getFromUser() {
        return timMessage.getSender();
    }

    public int getMsgType() {
        return timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM ? MSG_TYPE_CUSTOM : MSG_TYPE_TEXT;
    }

    /** Seconds. */
    public long getMsgTime() {
        return timMessage.getTimestamp();
    }

    public boolean isSelf() {
        return timMessage.isSelf();
    }

    public boolean isGroup() {
        return timMessage.getGroupID() != null;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public int getCustomId() {
        return customId;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    /** The sender's name as the app knows it (kept; this host sends no offline push). */
    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    /** Oldest first. */
    @Override
    public int compareTo(MessageInfo o) {
        return Long.compare(timMessage.getSeq(), o.timMessage.getSeq());
    }
}
