// Stand-in for Tencent TUIKit (customised): lets the app decide whether a message from the input goes out.
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface SendMessageListener {
    void sendMessage(MessageInfo messageInfo, boolean retry);
}
