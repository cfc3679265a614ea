// Stand-in for Tencent TUIKit's ChatLayout (customised): a title, the chat's messages and a text
// input; what is sent goes through the IM stand-in and shows in the list.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.ErrorMessageListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.SendMessageListener;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ChatLayout extends LinearLayout {
    /**
     * A plain TextView that shows only the chat name, where TUIKit's ChatLayout has a
     * TitleBarLayout with its own buttons and getTitleBar returns that type.
     */
    private final TextView titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatManagerKit chatManager = C2CChatManagerKit.getInstance();
    private ChatInfo chatInfo;
    private SendMessageListener sendMessageListener;
    private ErrorMessageListener errorMessageListener;
    private String searchKey;
    private String searchInfoId;

    /** Asked before an action that needs a runtime permission; true when it may go on. */
    public interface PermissionInterface {
        boolean checkPermission(String permission);
    }

    public ChatLayout(Context context) {
        this(context, null);
    }

    /**
     * Builds its three views in code, where TUIKit's ChatLayout inflates them from its own layout
     * resource.
     */
    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TextView(context);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sends what the input gives, through the app's SendMessageListener when it has one. */
    public void initDefault() {
        // TUIKit's initDefault also sets up defaults for the title bar, message list and input;
        // this stub only routes what the input sends.
        inputLayout.setMessageHandler(msg -> {
            if (sendMessageListener != null) {
                sendMessageListener.sendMessage(msg, false);
            } else {
                sendMessage2(msg, false);
            }
        });
    }

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        titleBar.setText(info.getChatName());
        chatManager = info.getType() == V2TIMConversation.V2TIM_GROUP ? GroupChatManagerKit.getInstance() : C2CChatManagerKit.getInstance();
        open();
        if (!TextUtils.isEmpty(searchInfoId)) {
            scrollToInfoId(searchInfoId, searchKey);
        }
    }

    private void open() {
        chatManager.setCurrentChatInfo(chatInfo);
        messageLayout.setProvider(chatManager.getCurrentProvider());
    }

    public void sendMessage2(MessageInfo msg, boolean retry) {
        if (chatInfo == null) {
            return;
        }
        if (chatManager.getCurrentChatInfo() != chatInfo) {
            open();
        }
        chatManager.sendMessage(msg, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (errorMessageListener != null) {
                    errorMessageListener.onError(errCode, errMsg);
                }
            }
        });
    }

    public void exitChat() {
        messageLayout.setProvider(null);
        if (chatInfo != null && chatManager.getCurrentChatInfo() == chatInfo) {
            chatManager.destroyChat();
        }
    }

    public void scrollToInfoId(String msgId, String key) {
        messageLayout.scrollToMessage(msgId, key);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchInfoId(String searchInfoId) {
        this.searchInfoId = searchInfoId;
    }

    /** No action of this layout needs a runtime permission. */
    public void setPermissionInterface(PermissionInterface permissionInterface) {
    }

    public void setSendMessageListener(SendMessageListener listener) {
        sendMessageListener = listener;
    }

    public void setErrorMessageListener(ErrorMessageListener listener) {
        errorMessageListener = listener;
    }

    public View getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }
}
