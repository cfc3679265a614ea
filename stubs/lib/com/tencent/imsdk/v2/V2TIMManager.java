// Stand-in for Tencent IM SDK v2 (the served SDK needs native code): an in-memory IM host for
// this process. Profiles, group members and each user's conversations outlive a logout, so a
// second user logged in later sees what the first sent. Callbacks run on the calling thread.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One singleton store is shared by the conversation and message managers, and login only sets the
 * current user. post files each message into a conversation for each owner: the sender and
 * receiver, or every group member plus the sender. It counts the message as unread for everyone
 * but the sender. Only when the message reaches a logged-in user other than the sender does it
 * notify the message manager and then the unread listeners.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    final Map<String, V2TIMUserFullInfo> users = new ConcurrentHashMap<>();
    private final Map<String, Map<String, V2TIMConversation>> conversations = new HashMap<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private volatile String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return V2TIMConversationManager.INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return V2TIMMessageManager.INSTANCE;
    }

    /**
     * Any non-empty userSig is accepted and no SDK initialization comes first, unlike the SDK,
     * which checks the signature with its server.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        users.computeIfAbsent(userID, V2TIMUserFullInfo::new);
        loginUser = userID;
        callback.onSuccess();
        getConversationManager().unreadChanged();
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        callback.onSuccess();
        getConversationManager().unreadChanged();
    }

    public int getLoginStatus() {
        return loginUser == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<V2TIMUserFullInfo> list = new ArrayList<>();
        for (String id : userIDList) {
            V2TIMUserFullInfo info = users.get(id);
            list.add(info != null ? info.copy() : new V2TIMUserFullInfo(id));
        }
        callback.onSuccess(list);
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null) {
            callback.onError(ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        users.computeIfAbsent(me, V2TIMUserFullInfo::new).update(info);
        callback.onSuccess();
    }

    /**
     * Any group ID can be joined here, with the group made on first use, whereas the SDK fails for
     * a group that does not exist.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null || TextUtils.isEmpty(groupID)) {
            if (callback != null) {
                callback.onError(me == null ? ERR_NOT_LOGGED_IN : ERR_INVALID_PARAMETERS, "cannot join group");
            }
            return;
        }
        synchronized (this) {
            groupMembers.computeIfAbsent(groupID, k -> new HashSet<>()).add(me);
            conversation(me, V2TIMConversation.V2TIM_GROUP, groupID);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void quitGroup(String groupID, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null || TextUtils.isEmpty(groupID)) {
            if (callback != null) {
                callback.onError(me == null ? ERR_NOT_LOGGED_IN : ERR_INVALID_PARAMETERS, "cannot quit group");
            }
            return;
        }
        synchronized (this) {
            Set<String> members = groupMembers.get(groupID);
            if (members != null) {
                members.remove(me);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Runner hook: a text message from another user reaches the logged-in user, one-to-one when
     * groupID is null, else in that group (whose member the logged-in user then is).
     */
    public V2TIMMessage deliverText(String sender, String groupID, String text) {
        V2TIMMessage msg = new V2TIMMessage(sender, new V2TIMTextElem(text), null);
        if (groupID != null) {
            joinGroup(groupID, null, null);
        }
        post(msg, loginUser, groupID);
        return msg;
    }

    /** Stores a message with everyone it reaches and tells the logged-in user's listeners. */
    void post(V2TIMMessage msg, String receiver, String groupID) {
        msg.receiver = receiver;
        msg.groupID = groupID;
        V2TIMUserFullInfo from = users.get(msg.sender);
        if (from != null) {
            msg.nickName = from.getNickName();
            msg.faceUrl = from.getFaceUrl();
        }
        boolean reachesMe;
        synchronized (this) {
            Set<String> owners = new HashSet<>();
            owners.add(msg.sender);
            if (groupID == null) {
                owners.add(receiver);
            } else {
                Set<String> members = groupMembers.computeIfAbsent(groupID, k -> new HashSet<>());
                members.add(msg.sender);
                owners.addAll(members);
            }
            for (String owner : owners) {
                V2TIMConversation c = groupID != null ? conversation(owner, V2TIMConversation.V2TIM_GROUP, groupID)
                        : conversation(owner, V2TIMConversation.V2TIM_C2C, owner.equals(msg.sender) ? receiver : msg.sender);
                c.messages.add(msg);
                if (!owner.equals(msg.sender)) {
                    c.unreadCount++;
                }
            }
            reachesMe = loginUser != null && owners.contains(loginUser) && !loginUser.equals(msg.sender);
        }
        if (reachesMe) {
            getMessageManager().received(msg);
            getConversationManager().unreadChanged();
        }
    }

    /** The conversation of owner with a user or group, made when first needed. Call with the lock held. */
    V2TIMConversation conversation(String owner, int type, String id) {
        return conversations.computeIfAbsent(owner, k -> new LinkedHashMap<>())
                .computeIfAbsent(V2TIMConversation.id(type, id), k -> new V2TIMConversation(type, id));
    }

    /** A copy of the logged-in user's conversations (empty when logged out). */
    synchronized List<V2TIMConversation> myConversations() {
        Map<String, V2TIMConversation> mine = loginUser == null ? null : conversations.get(loginUser);
        return mine == null ? new ArrayList<>() : new ArrayList<>(mine.values());
    }
}
