package com.veldavio.lanlinghui.ui.task;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.veldavio.lanlinghui.utils.UnreadUtils;

/**
 * Recounts the unread chat messages of the first 100 conversations (live-room groups left out) and
 * updates the badges. Without an IM login nothing changes.
 */
public class UnreadTask implements Runnable {

    @Override
    public void run() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                int unread = 0;
                for (V2TIMConversation conversation : result.getConversationList()) {
                    if (!TextUtils.equals(conversation.getGroupType(), "AVChatRoom")) {
                        unread += conversation.getUnreadCount();
                    }
                }
                UnreadUtils.sendChat(unread);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }
}
