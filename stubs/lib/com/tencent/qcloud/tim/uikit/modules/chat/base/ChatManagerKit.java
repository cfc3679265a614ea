// Stand-in for Tencent TUIKit: opens a chat (loads its history, marks it read), sends into it and
// adds messages that reach it, through the IM stand-in.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;

public abstract class ChatManagerKit extends V2TIMAdvancedMsgListener {
    private static final String MODULE = "ChatManagerKit";
    private volatile ChatInfo chatInfo;
    private volatile ChatProvider provider = new ChatProvider();

    public interface OnRecvNewMessageListener {
        void onReceiveMessage(V2TIMMessage msg);
    }

    protected ChatManagerKit() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(this);
    }

    public void setCurrentChatInfo(ChatInfo info) {
        ChatProvider p = new ChatProvider();
        V2TIMValueCallback<List<V2TIMMessage>> history = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    p.addMessageInfo(MessageInfoUtil.createMessageInfo(list.get(i)));
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        if (isGroup(info)) {
            // Joins the group each time its chat is opened, which TUIKit's chat kit does not do;
            // the null callbacks drop any join error.
            V2TIMManager.getInstance().joinGroup(info.getId(), null, null);
            // Asks for every stored message at once, where TUIKit loads history in pages as the
            // list scrolls; the one-to-one branch below does the same.
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(info.getId(), Integer.MAX_VALUE, null, history);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(info.getId(), Integer.MAX_VALUE, null, history);
        }
        provider = p;
        chatInfo = info;
        ConversationManagerKit.getInstance().remember(info);
        markRead(info);
    }

    public ChatInfo getCurrentChatInfo() {
        return chatInfo;
    }

    public ChatProvider getCurrentProvider() {
        return provider;
    }

    public void destroyChat() {
        chatInfo = null;
    }

    public void sendMessage(MessageInfo info, boolean retry, IUIKitCallBack callBack) {
        ChatInfo c = chatInfo;
        if (c == null) {
            callBack.onError(MODULE, -1, "no chat is open");
            return;
        }
        boolean group = isGroup(c);
        ChatProvider p = provider;
        V2TIMManager.getMessageManager().sendMessage(info.getTimMessage(), group ? null : c.getId(), group ? c.getId() : null,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        // The message enters the list only after the send succeeds, while TUIKit
                        // shows it at once as sending and keeps a failed one in the list marked as
                        // failed.
                        p.addMessageInfo(info);
                        callBack.onSuccess(info);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callBack.onError(MODULE, code, desc);
                    }
                });
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        ChatInfo c = chatInfo;
        if (c == null) {
            return;
        }
        boolean mine = isGroup(c) ? c.getId().equals(msg.getGroupID()) : msg.getGroupID() == null && c.getId().equals(msg.getUserID());
        if (mine) {
            provider.addMessageInfo(MessageInfoUtil.createMessageInfo(msg));
            markRead(c);
        }
    }

    private static boolean isGroup(ChatInfo info) {
        return info.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private static void markRead(ChatInfo info) {
        if (isGroup(info)) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(info.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(info.getId(), null);
        }
    }
}
