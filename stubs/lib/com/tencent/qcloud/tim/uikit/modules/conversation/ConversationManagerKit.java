// Stand-in for Tencent TUIKit (customised): the logged-in user's conversations from the IM
// stand-in, the names and IDs the app gave them, and unread watchers told the total unread count.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit extends V2TIMConversationListener {
    private static final String MODULE = "ConversationManagerKit";
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final List<MessageUnreadWatcher> unreadWatchers = new CopyOnWriteArrayList<>();
    private final Map<String, ConversationInfo> infos = new ConcurrentHashMap<>();

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private ConversationManagerKit() {
        V2TIMManager.getConversationManager().addConversationListener(this);
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** Adds the watcher once and tells it the current total. */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long total) {
                watcher.updateUnread(total.intValue());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    /** Watchers are told on the main thread, as views show the count. */
    @Override
    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> onTotalUnreadMessageCountChanged(totalUnreadCount));
            return;
        }
        for (MessageUnreadWatcher w : unreadWatchers) {
            w.updateUnread((int) totalUnreadCount);
        }
    }

    /** All conversations, most recent first, as a List of ConversationInfo. */
    public void loadConversation(IUIKitCallBack callBack) {
        // All conversations are asked for in one call, from seq 0 with Integer.MAX_VALUE as the
        // count, while the kit fetches the list page by page through nextSeq.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<ConversationInfo> list = new ArrayList<>();
                for (V2TIMConversation c : result.getConversationList()) {
                    list.add(info(c));
                }
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }
        });
    }

    public void loadSingleConversation(String conversationId, IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation c) {
                callBack.onSuccess(info(c));
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc);
            }
        });
    }

    /** Keeps the name (and IDs) of a chat the app opens for its conversation. */
    public void remember(ChatInfo chat) {
        boolean group = chat.getType() == V2TIMConversation.V2TIM_GROUP;
        ConversationInfo info = infos.computeIfAbsent((group ? "group_" : "c2c_") + chat.getId(), k -> new ConversationInfo());
        info.setTitle(chat.getChatName());
        // Only a chat that knows its account ID (one-to-one) gives both IDs; MessageUtils uses them as a pair.
        if (chat.getAccountId() != 0) {
            info.setCustomId(chat.getCustomId());
            info.setAccountId(chat.getAccountId());
        }
    }

    private ConversationInfo info(V2TIMConversation c) {
        ConversationInfo info = infos.computeIfAbsent(c.getConversationID(), k -> new ConversationInfo());
        boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setConversationId(c.getConversationID());
        info.setGroup(group);
        info.setId(group ? c.getGroupID() : c.getUserID());
        if (info.getTitle() == null) {
            info.setTitle(c.getShowName());
        }
        info.setUnRead(c.getUnreadCount());
        info.setLastMessage(MessageInfoUtil.createMessageInfo(c.getLastMessage()));
        return info;
    }
}
