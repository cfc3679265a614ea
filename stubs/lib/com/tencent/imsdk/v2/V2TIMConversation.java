// Stand-in for Tencent IM SDK v2: a conversation of the logged-in user with its messages.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds messages in arrival order and an unread count, both filled in by V2TIMManager.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final int type;
    private final String userID;
    private final String groupID;
    String groupType;
    int unreadCount;
    final List<V2TIMMessage> messages = new ArrayList<>();

    V2TIMConversation(int type, String id) {
        this.type = type;
        this.userID = type == V2TIM_C2C ? id : null;
        this.groupID = type == V2TIM_GROUP ? id : null;
    }

    static String id(int type, String id) {
        return (type == V2TIM_C2C ? "c2c_" : "group_") + id;
    }

    public String getConversationID() {
        return id(type, type == V2TIM_C2C ? userID : groupID);
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getGroupType() {
        return groupType;
    }

    /** The peer's nickname, else the user or group ID. */
    public String getShowName() {
        // Here a group shows its ID and a peer skips any friend remark, whereas the SDK shows a
        // group's name and puts a friend's remark first.
        if (type == V2TIM_GROUP) {
            return groupID;
        }
        V2TIMUserFullInfo info = V2TIMManager.getInstance().users.get(userID);
        return info != null && info.getNickName() != null && !info.getNickName().isEmpty() ? info.getNickName() : userID;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
