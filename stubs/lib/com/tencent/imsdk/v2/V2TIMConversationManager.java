// Stand-in for Tencent IM SDK v2: the logged-in user's conversations, read from V2TIMManager's store.
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Answers conversation queries from V2TIMManager's copy of the logged-in user's conversations, and
 * sends the summed unread count to every listener each time unreadChanged runs. For example, with
 * 5 conversations, nextSeq 4 and count 3 give only the fifth one, with nextSeq 5 and finished
 * true.
 */
public class V2TIMConversationManager {
    static final V2TIMConversationManager INSTANCE = new V2TIMConversationManager();
    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    /** Most recent first; nextSeq is the offset of the page. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager manager = V2TIMManager.getInstance();
        if (manager.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
            callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMConversation> list = manager.myConversations();
        list.removeIf(c -> c.getType() == V2TIMConversation.V2TIM_C2C && c.getLastMessage() == null);
        list.sort((a, b) -> Long.compare(seq(b), seq(a)));
        int from = (int) Math.min(nextSeq, list.size());
        int to = (int) Math.min((long) from + count, list.size());
        callback.onSuccess(new V2TIMConversationResult(list.subList(from, to), to, to == list.size()));
    }

    private static long seq(V2TIMConversation c) {
        V2TIMMessage last = c.getLastMessage();
        return last == null ? 0 : last.getSeq();
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        for (V2TIMConversation c : V2TIMManager.getInstance().myConversations()) {
            if (c.getConversationID().equals(conversationID)) {
                callback.onSuccess(c);
                return;
            }
        }
        callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "no conversation " + conversationID);
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        callback.onSuccess(total());
    }

    private long total() {
        long total = 0;
        for (V2TIMConversation c : V2TIMManager.getInstance().myConversations()) {
            total += c.getUnreadCount();
        }
        return total;
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        listeners.add(listener);
    }

    void unreadChanged() {
        long total = total();
        for (V2TIMConversationListener l : listeners) {
            l.onTotalUnreadMessageCountChanged(total);
        }
    }
}
