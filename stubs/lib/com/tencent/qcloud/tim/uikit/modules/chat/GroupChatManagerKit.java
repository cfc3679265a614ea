// Stand-in for Tencent TUIKit (customised): the group chat kit; it also hands every message that
// reaches the logged-in user to the app's new-message listener.
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

public class GroupChatManagerKit extends ChatManagerKit {
    private static GroupChatManagerKit instance;
    private OnRecvNewMessageListener onRecvNewMessageListener;

    /** Group system events (join, refusal, kick, dismissal); this IM stand-in keeps no group admin, so none arrive. */
    public interface ChatLayoutInfoListener {
        void notifyGroupDismissed(String groupId);

        void notifyJoinGroup(String groupId, boolean isInvited);

        void notifyJoinGroupRefused(String groupId);

        void notifyKickedFromGroup(String groupId);
    }

    public static synchronized GroupChatManagerKit getInstance() {
        if (instance == null) {
            instance = new GroupChatManagerKit();
        }
        return instance;
    }

    public void setChatLayoutInfoListener(ChatLayoutInfoListener listener) {
    }

    public void setOnRecvNewMessageListener(OnRecvNewMessageListener listener) {
        onRecvNewMessageListener = listener;
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        super.onRecvNewMessage(msg);
        OnRecvNewMessageListener l = onRecvNewMessageListener;
        if (l != null) {
            l.onReceiveMessage(msg);
        }
    }
}
