/*
 * Keeps one login, one camera pusher, one player and one joined IM group as a process-wide
 * singleton, and sends room chat and signals through that group. setLoginInfo must come before
 * enterRoom, which logs into IM only if the SDK runs as another user, joins the group, and only
 * then records the group and installs the message listener. Incoming group messages go to the room
 * listener: text as comments, custom JSON as RoomMessage signals. Sending works only after a join
 * has succeeded, and exitRoom drops the listener, quits the group and invalidates any join still
 * in flight.
 */
package com.veldavio.txlive;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.veldavio.txlive.common.bean.RoomMessage;
import com.veldavio.txlive.mlvb.commondef.LoginInfo;

import java.nio.charset.StandardCharsets;

/**
 * The live module: the account it runs as, the stream (camera push for the anchor, playback for
 * the audience) and the room's chat, an IM group that carries comments as text and room
 * signals as custom JSON messages. One room at a time.
 */
public class TCLive {
    private static final TCLive INSTANCE = new TCLive();
    /**
     * One Gson serves both directions, so a signal is written and read with the same field names.
     */
    private static final Gson GSON = new Gson();

    private LoginInfo loginInfo;
    private TXLivePusher pusher;
    private TXLivePlayer player;
    private String groupId;
    private RoomListener roomListener;
    /**
     * Counts exits. A join that finishes after its room has been left sees a different value and
     * quits the group instead of taking it over.
     */
    private int roomSeq;

    public interface RoomListener {
        void onComment(String nickname, String text);

        void onRoomMessage(RoomMessage message);
    }

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            // Messages from any other group, or arriving while no room is joined, are dropped.
            if (roomListener == null || groupId == null || !groupId.equals(msg.getGroupID())) {
                return;
            }
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
                // A sender with no nickname is shown by its IM user id instead.
                String name = msg.getNickName() != null ? msg.getNickName() : msg.getSender();
                roomListener.onComment(name, msg.getTextElem().getText());
            } else if (msg.getCustomElem() != null) {
                try {
                    // Custom payloads are read as UTF-8 JSON. Data that is not JSON throws a Gson
                    // RuntimeException, which the catch swallows, and a parse that yields null or
                    // no cmd is not passed on.
                    RoomMessage message = GSON.fromJson(new String(msg.getCustomElem().getData(), StandardCharsets.UTF_8), RoomMessage.class);
                    if (message != null && message.cmd != null) {
                        roomListener.onRoomMessage(message);
                    }
                } catch (RuntimeException ignored) {
                    // not a room signal
                }
            }
        }
    };

    public static TCLive instance() {
        return INSTANCE;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    /** null logs the module out and leaves any room. */
    public void setLoginInfo(LoginInfo loginInfo) {
        // Leaving the room first means no group stays joined under an account that is gone.
        if (loginInfo == null) {
            exitRoom();
        }
        this.loginInfo = loginInfo;
    }

    /** Camera preview into view and push to url; 0 when the push started. */
    public int startPush(Context context, TXCloudVideoView view, String url) {
        // Stops and releases any earlier pusher and preview, so at most one pusher exists.
        stopPush();
        pusher = new TXLivePusher(context);
        pusher.startCameraPreview(view);
        return pusher.startPusher(url);
    }

    public void stopPush() {
        if (pusher != null) {
            pusher.stopPusher();
            pusher.stopCameraPreview(true);
            pusher = null;
        }
    }

    public boolean isPushing() {
        return pusher != null && pusher.isPushing();
    }

    /** Plays url into view; 0 when playback started. */
    public int startPlay(Context context, TXCloudVideoView view, String url) {
        stopPlay();
        player = new TXLivePlayer(context);
        player.setPlayerView(view);
        return player.startPlay(url, url != null && url.startsWith("rtmp://") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    public void stopPlay() {
        if (player != null) {
            player.stopPlay(true);
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Logs into IM as the module's account when needed, then joins the room's group. */
    public void enterRoom(String groupId, RoomListener listener, V2TIMCallback callback) {
        // Clears the previous room and bumps roomSeq before the new join starts.
        exitRoom();
        if (loginInfo == null) {
            // Fails at once with 6014, before any SDK call.
            callback.onError(6014, "not logged in");
            return;
        }
        V2TIMManager manager = V2TIMManager.getInstance();
        // Captured after exitRoom's increment. Example: roomSeq is 0, so exitRoom makes it 1 and
        // seq is 1. If the user exits before the join answers, roomSeq becomes 2, and onSuccess
        // sees 1 ≠ 2 and quits the group.
        final int seq = roomSeq;
        V2TIMCallback join = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                manager.joinGroup(groupId, null, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        if (seq != roomSeq) {
                            manager.quitGroup(groupId, null);
                            return;
                        }
                        TCLive.this.groupId = groupId;
                        roomListener = listener;
                        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        callback.onError(code, desc);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        };
        // A null userID never matches, so it always goes through login.
        if (loginInfo.userID != null && loginInfo.userID.equals(manager.getLoginUser())) {
            join.onSuccess();
        } else {
            manager.login(loginInfo.userID, loginInfo.userSig, join);
        }
    }

    public void exitRoom() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        roomSeq++;
        // The quit is not awaited and its result is ignored.
        if (groupId != null) {
            V2TIMManager.getInstance().quitGroup(groupId, null);
        }
        groupId = null;
        roomListener = null;
    }

    public void sendComment(String text, V2TIMValueCallback<V2TIMMessage> callback) {
        send(V2TIMManager.getMessageManager().createTextMessage(text), callback);
    }

    public void sendRoomMessage(RoomMessage message, V2TIMValueCallback<V2TIMMessage> callback) {
        send(V2TIMManager.getMessageManager().createCustomMessage(GSON.toJson(message).getBytes(StandardCharsets.UTF_8)), callback);
    }

    private void send(V2TIMMessage msg, V2TIMValueCallback<V2TIMMessage> callback) {
        // groupId is set only when the join succeeds, so a send made while entering is refused
        // with 6014.
        if (groupId == null) {
            callback.onError(6014, "not in a room");
            return;
        }
        V2TIMManager.getMessageManager().sendMessage(msg, null, groupId, callback);
    }
}
