// Stand-in for Tencent IM SDK v2: creates, sends, lists and deletes messages in V2TIMManager's store.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the SDK, where this class is abstract, is reached through
 * V2TIMManager.getMessageManager() and answers over the network later, this stub calls every
 * callback it is given before the method returns, so callers see results at once and on their own
 * thread.
 */
public class V2TIMMessageManager {
    static final V2TIMMessageManager INSTANCE = new V2TIMMessageManager();
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    void received(V2TIMMessage msg) {
        for (V2TIMAdvancedMsgListener l : listeners) {
            l.onRecvNewMessage(msg);
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMManager.getInstance().getLoginUser(), new V2TIMTextElem(text), null);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return new V2TIMMessage(V2TIMManager.getInstance().getLoginUser(), null, new V2TIMCustomElem(data));
    }

    /** To receiver one-to-one, or to the group when groupID is set. */
    public void sendMessage(V2TIMMessage message, String receiver, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        // The SDK's sendMessage also takes a priority, an online-only flag and offline push info,
        // and reports through a V2TIMSendCallback with progress; this stub takes none of these and
        // gives no progress.
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null || !me.equals(message.sender)) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in as the sender");
            return;
        }
        if ((groupID == null || groupID.isEmpty()) && (receiver == null || receiver.isEmpty())) {
            callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no receiver");
            return;
        }
        V2TIMManager.getInstance().post(message, groupID == null || groupID.isEmpty() ? receiver : null,
                groupID == null || groupID.isEmpty() ? null : groupID);
        callback.onSuccess(message);
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.V2TIM_C2C, userID, count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.V2TIM_GROUP, groupID, count, lastMsg, callback);
    }

    /** Newest first, older than lastMsg when it is given. */
    private void history(int type, String id, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        if (me == null) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMMessage> list = new ArrayList<>();
        synchronized (manager) {
            List<V2TIMMessage> all = manager.conversation(me, type, id).messages;
            for (int i = all.size() - 1; i >= 0 && list.size() < count; i--) {
                if (lastMsg == null || all.get(i).getSeq() < lastMsg.getSeq()) {
                    list.add(all.get(i));
                }
            }
        }
        callback.onSuccess(list);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        markAsRead(V2TIMConversation.V2TIM_C2C, userID, callback);
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        markAsRead(V2TIMConversation.V2TIM_GROUP, groupID, callback);
    }

    private void markAsRead(int type, String id, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        if (me != null) {
            synchronized (manager) {
                manager.conversation(me, type, id).unreadCount = 0;
            }
            V2TIMManager.getConversationManager().unreadChanged();
        }
        if (callback != null) {
            if (me == null) {
                callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            } else {
                callback.onSuccess();
            }
        }
    }

    /** Deletes the messages from the logged-in user's conversations only. */
    public void deleteMessages(List<V2TIMMessage> messages, V2TIMCallback callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        String me = manager.getLoginUser();
        if (me != null) {
            synchronized (manager) {
                for (V2TIMMessage m : messages) {
                    boolean group = m.groupID != null;
                    manager.conversation(me, group ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C,
                            group ? m.groupID : m.getUserID()).messages.remove(m);
                }
            }
        }
        if (callback != null) {
            if (me == null) {
                callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            } else {
                callback.onSuccess();
            }
        }
    }
}
