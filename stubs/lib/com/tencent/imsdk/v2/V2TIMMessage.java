// Stand-in for Tencent IM SDK v2: a message (text or custom) kept by the in-memory IM host.
package com.tencent.imsdk.v2;

import java.util.concurrent.atomic.AtomicLong;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    private static final AtomicLong SEQ = new AtomicLong();

    private final long seq = SEQ.incrementAndGet();
    private final long timestamp = System.currentTimeMillis() / 1000;
    final String sender;
    String receiver;
    String groupID;
    String nickName;
    String faceUrl;
    private final V2TIMTextElem textElem;
    private final V2TIMCustomElem customElem;

    V2TIMMessage(String sender, V2TIMTextElem textElem, V2TIMCustomElem customElem) {
        this.sender = sender;
        this.textElem = textElem;
        this.customElem = customElem;
    }

    public String getMsgID() {
        return "msg-" + seq;
    }

    public long getSeq() {
        return seq;
    }

    /** Seconds. */
    public long getTimestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /** The peer of a one-to-one message, seen from the logged-in user; null in a group. */
    public String getUserID() {
        if (groupID != null) {
            return null;
        }
        return isSelf() ? receiver : sender;
    }

    public String getGroupID() {
        return groupID;
    }

    public boolean isSelf() {
        return sender != null && sender.equals(V2TIMManager.getInstance().getLoginUser());
    }

    public int getElemType() {
        return customElem != null ? V2TIM_ELEM_TYPE_CUSTOM : V2TIM_ELEM_TYPE_TEXT;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    /** This host keeps no group name cards. */
    public String getNameCard() {
        return null;
    }

    /** This host keeps no friend remarks. */
    public String getFriendRemark() {
        return null;
    }
}
