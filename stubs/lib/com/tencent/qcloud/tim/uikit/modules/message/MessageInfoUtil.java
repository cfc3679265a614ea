// Stand-in for Tencent TUIKit: turns IM messages into kit messages and builds new ones.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {
    /** What a custom message shows where text is expected. */
    public static final String CUSTOM_TEXT = "[Card]";

    public static MessageInfo createMessageInfo(V2TIMMessage msg) {
        if (msg == null) {
            return null;
        }
        return new MessageInfo(msg, msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM ? CUSTOM_TEXT : msg.getTextElem().getText());
    }

    public static MessageInfo buildTextMessage(String text) {
        return createMessageInfo(V2TIMManager.getMessageManager().createTextMessage(text));
    }

    public static MessageInfo buildCustomMessage(String data) {
        return createMessageInfo(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8)));
    }
}
