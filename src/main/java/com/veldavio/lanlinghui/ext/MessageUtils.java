/*
 * Opens chats from the conversation list and from message search results. A customId or accountId
 * of 0 means the app-side id is not yet known. In that case it is looked up first: from the IM
 * user's "customId" profile field for one-to-one chats, or from the server's group detail for
 * groups. The looked-up ids are written back onto the conversation or group object, so a later tap
 * goes straight to ChatActivity. Lookup failures are reported to the ConversationStartListener.
 */
package com.veldavio.lanlinghui.ext;

import android.app.Activity;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.entry.message.Chat;
import com.veldavio.lanlinghui.entry.message.Fans;
import com.veldavio.lanlinghui.entry.message.Firend;
import com.veldavio.lanlinghui.entry.message.Follow;
import com.veldavio.lanlinghui.entry.message.Group;
import com.veldavio.lanlinghui.entry.message.MessageGroupDetail;
import com.veldavio.lanlinghui.entry.message.MessageItemSearch;
import com.veldavio.lanlinghui.net.exception.BaseException;
import com.veldavio.lanlinghui.ui.message.chat.ChatActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MessageUtils {

    /**
     * Branches only on isGroup; the conversation id is used as the IM id, and targetLevel is
     * handed to ChatActivity unchanged.
     */
    public static void conversationStart(Activity activity, LazyLoadFragment from, ConversationInfo conversationInfo, String targetLevel, ConversationStartListener listener) {
        boolean group = conversationInfo.isGroup();
        String imId = conversationInfo.getId();
        if (group) {
            clickGroup(activity, from, conversationInfo, imId, targetLevel, listener);
        } else {

            clickFriend(activity, from, conversationInfo, imId, targetLevel, listener);

        }
    }

    /**
     * For one-to-one chats, the same custom id is passed to ChatActivity in both id positions.
     */
    private static void clickFriend(Activity activity, LazyLoadFragment from, ConversationInfo conversationInfo, String imId, String targetLevel, ConversationStartListener listener) {
        int customId = conversationInfo.getCustomId();
        if (customId == 0) {
            List<String> userIdList = Collections.singletonList(conversationInfo.getId());
            V2TIMManager.getInstance().getUsersInfo(userIdList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onError(int code, String desc) {
                    // The IM error code is wrapped as a string inside a BaseException.
                    listener.onError(new BaseException(desc, String.valueOf(code)));
                }

                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    // If the list is empty or no custom info is set, nothing opens and the
                    // listener is not called.
                    if (v2TIMUserFullInfos.size() > 0) {
                        V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                        HashMap<String, byte[]> customInfo = v2TIMUserFullInfo.getCustomInfo();
                        if (customInfo != null && customInfo.size() > 0) {
                            // Decodes the text bytes written by LoginUtils.loginSelfInfo, e.g. the
                            // bytes of "1234" become 1234; non-numeric text makes parseInt throw.
                            int customId = Integer.parseInt(new String(customInfo.get("customId")));
                            // Caching the id on the conversation lets the next tap take the direct
                            // branch.
                            conversationInfo.setCustomId(customId);
                            ChatActivity.start(activity, false, imId, conversationInfo.getTitle(), conversationInfo.getCustomId(), customId, targetLevel);
                        }
                    }
                }
            });
        } else {
            ChatActivity.start(activity, false, imId, conversationInfo.getTitle(), conversationInfo.getCustomId(), conversationInfo.getCustomId(), targetLevel);
        }
    }

    /**
     * For groups, an unknown id is fetched from the server by IM group id. The group id is stored
     * as customId, the detail's accountId is stored too, and the group chat opens with that
     * accountId.
     */
    private static void clickGroup(Activity activity, LazyLoadFragment from, ConversationInfo conversationInfo, String imId, String targetLevel, ConversationStartListener listener) {
        int customId = conversationInfo.getCustomId();
        if (customId == 0) {
            RetrofitManager.getRetrofitManager().getMessageService()
                    .groupDisbandForImId(imId)
                    .compose(RxSchedulers.handleResult(from))
                    .subscribe(new LlhFlowableSubscriber<MessageGroupDetail>() {
                        @Override
                        public void onNext(MessageGroupDetail messageGroupDetail) {
                            int groupId = messageGroupDetail.getGroupId();
                            int accountId = messageGroupDetail.getAccountId();
                            conversationInfo.setCustomId(groupId);
                            conversationInfo.setAccountId(accountId);
                            ChatActivity.start(activity, true, imId, conversationInfo.getTitle(), conversationInfo.getCustomId(), accountId, targetLevel);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The base subscriber's error handling runs before the listener is
                            // told.
                            super.onError(throwable);
                            listener.onError(throwable);

                        }
                    });
        } else {
            // Both ids are already cached, so no server call is made.
            ChatActivity.start(activity, true, imId, conversationInfo.getTitle(), conversationInfo.getCustomId(), conversationInfo.getAccountId(), targetLevel);
        }
    }

    /**
     * 消息搜索
     * 列表点击
     */
    public static void itemClick(LazyLoadFragment from, MessageItemSearch item, ConversationStartListener listener) {
        // Types 1 to 3 open the personal center of the friend, followed or fan account. Type 4
        // opens a group chat and type 5 a conversation; any other value does nothing.
        switch (item.getItemType()) {
            case 1:
                Firend firend = item.getFirend();
                PersonalCenterActivity.start(from.requireActivity(), firend.getAccountId());
                break;
            case 2:
                Follow follow = item.getFollow();
                PersonalCenterActivity.start(from.requireActivity(), follow.getAccountId());
                break;
            case 3:
                Fans fans = item.getFans();
                PersonalCenterActivity.start(from.requireActivity(), fans.getAccountId());
                break;
            case 4:
                Group group = item.getGroup();
                // Only a missing accountId triggers the server lookup; the group id already on the
                // item is used as is.
                if (group.getAccountId() == 0) {
                    RetrofitManager.getRetrofitManager().getMessageService()
                            .groupDisbandForImId(group.getImGroupId())
                            .compose(RxSchedulers.handleResult(from))
                            .subscribe(new LlhFlowableSubscriber<MessageGroupDetail>() {
                                @Override
                                public void onNext(MessageGroupDetail messageGroupDetail) {
                                    int accountId = messageGroupDetail.getAccountId();
                                    group.setAccountId(accountId);
                                    // Groups opened from search get an empty target level.
                                    ChatActivity.start(from.requireContext(), true, group.getImGroupId(), group.getGroupName(), group.getGroupId(), group.getAccountId(), "");
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    super.onError(throwable);
                                    listener.onError(throwable);
                                }
                            });
                } else {
                    ChatActivity.start(from.requireContext(), true, group.getImGroupId(), group.getGroupName(), group.getGroupId(), group.getAccountId(), "");
                }
                break;
            case 5:
                Chat chat = item.getChat();
                // The chat's key is passed as the target level. If the conversation fails to load,
                // nothing opens and the listener receives the error.
                ConversationManagerKit.getInstance().loadSingleConversation(chat.getConversationId(), new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The cast expects the kit to deliver a ConversationInfo. Going back
                        // through conversationStart applies the same group and one-to-one id
                        // lookup.
                        ConversationInfo data1 = (ConversationInfo) data;
                        conversationStart(from.requireActivity(), from, data1, chat.getKey(), listener);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        listener.onError(new BaseException(errMsg, String.valueOf(errCode)));
                    }
                });
                break;
        }
    }


}
