// Stand-in for Tencent IM SDK v2: listener for the logged-in user's conversations.
package com.tencent.imsdk.v2;

public abstract class V2TIMConversationListener {
    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
