/*
 * Sets up the IM chat layout for one conversation when requestData runs. It reads the keyword,
 * info id and ChatInfo from the arguments, then installs permission handling, bubble styling,
 * avatar and custom-message click handlers and a send hook. One-to-one sends pass a server
 * blacklist check before sendMessage2, while group sends are posted on EventBus as code 119 and
 * sent at once. Layout errors post an OutGroupEvent, which ChatActivity answers by finishing.
 * EventBus registration starts in requestData and ends in onDestroy, where the chat is also
 * exited.
 */
package com.veldavio.lanlinghui.ui.message.chat;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.ErrorMessageListener;
import com.tencent.qcloud.tim.uikit.base.SendMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.MessageInfoEvent;
import com.veldavio.lanlinghui.event.OutGroupEvent;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.net.exception.BaseException;
import com.veldavio.lanlinghui.ui.home.SingleVideoBrowserActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.ui.study.LearnVideoDetailsActivity;
import com.ui.ToastUtil;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends LazyLoadFragment {
    /**
     * Left package-visible so ChatActivity can reach the chat manager in onDestroy and in its
     * event handler.
     */
    @BindView(R.id.chat_layout)
    ChatLayout mChatLayout;
    private ChatInfo mChatInfo;
    /**
     * Obtained from getInstance(); the colors and bubbles set in requestData are written onto that
     * object.
     */
    private MessageLayoutUI.Properties properties = MessageLayoutUI.Properties.getInstance();
    /**
     * These start empty, but Bundle.getString returns null for a missing key, so after loadKeyWord
     * they can be null.
     */
    private String infoId = "";
    private String key = "";

    /**
     * The bundle becomes the fragment arguments, which loadKeyWord and requestData read later.
     */
    public static ChatFragment newInstance(Bundle bundle) {
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadKeyWord() {
        if (getArguments() != null) {
            key = getArguments().getString(ChatActivity.KEY_WORD);
            infoId = getArguments().getString("info_id");
        }
    }

    @Override
    protected void requestData() {
        loadKeyWord();
        // The layout's own title bar is hidden because ChatActivity shows its own title toolbar.
        mChatLayout.initDefault();
        mChatLayout.setSearchKey(key);
        mChatLayout.setSearchInfoId(infoId);
        mChatLayout.getTitleBar().setVisibility(View.GONE);
        // Returns true only when the permission is already held, or below API 23. Otherwise it
        // returns false at once and asks PermissionX in the background, and the outcome is only
        // logged. So the first tap on an action that needs the permission is refused, and a tap
        // after granting succeeds.
        mChatLayout.setPermissionInterface(permission -> {
            boolean permissionCheck;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ActivityCompat.checkSelfPermission(requireActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionCheck = false;
                PermissionX.init(requireActivity())
                        .permissions(permission)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    XLog.e(permission + " success");
                                }
                            }
                        });
            } else {
                //权限已经获取啊
                permissionCheck = true;
            }
            return permissionCheck;
        });

        // Received text is dark on a white bubble, and sent text is white on a blue bubble.
        properties.setLeftChatContentFontColor(ContextCompat.getColor(requireContext(), R.color.color33));
        properties.setRightChatContentFontColor(ContextCompat.getColor(requireContext(), android.R.color.white));
        properties.setRightBubble(ContextCompat.getDrawable(requireContext(), R.drawable.chat_shape_blue));
        properties.setLeftBubble(ContextCompat.getDrawable(requireContext(), R.drawable.chat_shape_white));
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                if (messageInfo == null) {
                    return;
                }
                if (messageInfo.isSelf()) {
                    PersonalCenterActivity.start(requireActivity(), CurrentInfoSetting.INSTANCE.currentId());
                } else if (messageInfo.getCustomId() == 0) {
                    // The lookup reads the custom field "customId" as text, so the bytes "1234"
                    // become 1234. The value is stored on the message so the next click skips the
                    // lookup. An empty list, null map, missing field or non-numeric text opens
                    // nothing, and only the non-numeric case is logged.
                    List<String> userId = Collections.singletonList(messageInfo.getFromUser());
                    V2TIMManager.getInstance().getUsersInfo(userId, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                        @Override
                        public void onError(int errorCode, String desc) {
                            // The IM error is passed to the base fragment's error handling, with
                            // the numeric code turned into a string.
                            ChatFragment.super.onError(new BaseException(desc, String.valueOf(errorCode)));
                        }

                        @Override
                        public void onSuccess(List<V2TIMUserFullInfo> userFullInfos) {
                            if (userFullInfos.size() > 0) {
                                HashMap<String, byte[]> map = userFullInfos.get(0).getCustomInfo();
                                if (map != null) {
                                    byte[] customIdBytes = map.get("customId");
                                    if (customIdBytes == null) {
                                        return;
                                    }
                                    int customId;
                                    try {
                                        customId = Integer.parseInt(new String(customIdBytes));
                                    } catch (NumberFormatException e) {
                                        XLog.e("customId " + e.getMessage());
                                        return;
                                    }
                                    messageInfo.setCustomId(customId);
                                    PersonalCenterActivity.start(requireActivity(), messageInfo.getCustomId());
                                }
                            }
                        }
                    });
                } else {
                    PersonalCenterActivity.start(requireActivity(), messageInfo.getCustomId());
                }
            }

            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The clicked position is shifted down by one before the item menu is requested.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }
        });

        mChatLayout.getMessageLayout().setOnCustomMessageDrawListener(new IOnCustomMessageDrawListener() {
            @Override
            public void onDraw(ICustomMessageViewGroup customMessageViewGroup, MessageInfo messageInfo) {
                ((MessageCustomHolder) customMessageViewGroup).clParent.setOnClickListener(v -> {
                    String data = new String(messageInfo.getTimMessage().getCustomElem().getData());
                    MessageCustom customMessage = new Gson().fromJson(data, MessageCustom.class);
                    switch (customMessage.getCustomType()) {
                        case 1:
                            SingleVideoBrowserActivity.start(requireContext(), customMessage.getTagId());
                            break;
                        case 2:
                            LearnVideoDetailsActivity.start(requireActivity(), customMessage.getTagId());
                            break;
                    }
                });
            }
        });
        mChatLayout.getMessageLayout().setOnClickImage();
        // Every send passes through this hook, and the message goes out only through sendMessage2.
        mChatLayout.setSendMessageListener(new SendMessageListener() {
            @Override
            public void sendMessage(MessageInfo messageInfo, boolean retry) {
                if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                    //判断群成员是否被自己拉黑
                    RetrofitManager.getRetrofitManager()
                            .getMyService().checkBlacklist(mChatInfo.getAccountId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new LlhFlowableSubscriber<BaseResp<Boolean>>() {
                                @Override
                                public void onNext(BaseResp<Boolean> baseResp) {
                                    // A null or failed reply drops the message silently. A blocked
                                    // contact shows a toast and closes the activity. Otherwise the
                                    // message is sent with the current nickname, but only if
                                    // current user info exists.
                                    if (baseResp != null && baseResp.resultStatus) {
                                        if (baseResp.resultData) {
                                            //该群成员已经被拉黑，不能发送消息
                                            ToastUtil.showToast(getString(R.string.the_user_has_been_hacked2));
                                            if (getActivity() != null) {
                                                getActivity().finish();
                                            }
                                        } else {
                                            CurrentInfo currentInfo = CurrentInfoSetting.INSTANCE.getCurrentInfo();
                                            if (currentInfo != null) {
                                                messageInfo.setCurrentName(currentInfo.getNickname());
                                                mChatLayout.sendMessage2(messageInfo, retry);
                                            }
                                        }
                                    }
                                }
                            });
                } else {
                    // The event is posted before sending, so ChatActivity's code-119 handler sees
                    // the message before it goes out.
                    EventBus.getDefault().post(new EventBean(119, messageInfo));
                    mChatLayout.sendMessage2(messageInfo, retry);
                }
            }
        });

        mChatLayout.setErrorMessageListener(new ErrorMessageListener() {
            @Override
            public void onError(int code, String errMsg) {
                // Code 10010 shows the group-missing text and any other code shows the SDK
                // message. Every error then posts OutGroupEvent, which makes ChatActivity finish.
                if (code == 10010) {
                    ToastUtil.showToast(getString(R.string.the_group_does_not_exist));
                } else {
                    ToastUtil.showToast(errMsg);
                }
                EventBus.getDefault().post(new OutGroupEvent(mChatInfo.getCustomId()));
            }
        });

        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        /**
         * 视频录制
         */
        mChatLayout.getInputLayout().disableVideoRecordAction(true);
        /**
         * 发送文件
         */
        mChatLayout.getInputLayout().disableSendFileAction(true);
        /**
         * 功能支持：语音通话
         */
        mChatLayout.getInputLayout().disableAudioCallAction(false);
        /**
         * 功能支持：弹出礼物信息发送框
         */
        mChatLayout.getInputLayout().disableSendGiftAction(false);

        // 启动时传入的bundle
        Bundle bundle = getArguments();
        // mChatInfo is assigned last; the listeners above read it only when they fire. Without
        // CHAT_INFO the layout gets no chat info.
        if (bundle != null) {
            mChatInfo = (ChatInfo) getArguments().getSerializable(ChatActivity.CHAT_INFO);
        }

        if (mChatInfo == null) {
            return;
        }

        /**
         * 设置标题
         */
        mChatLayout.setChatInfo(mChatInfo);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.chat_fragment;
    }

    /**
     * Adds the message straight to the current provider's list without sending it.
     */
    public void addGroupMessage(MessageInfo messageInfo) {
        mChatLayout.getChatManager().getCurrentProvider().addMessageInfo(messageInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageInfoEvent event) {
        if (mChatInfo != null) {
            String msgId = event.getInfoId();
            String key = event.getKeyWord();
            mChatLayout.scrollToInfoId(msgId, key);
        }
    }
}
