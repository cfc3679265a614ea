// Stand-in for Tencent TUIKit: the row of a custom message, as the app's draw listener gets it.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

public interface ICustomMessageViewGroup {
}
