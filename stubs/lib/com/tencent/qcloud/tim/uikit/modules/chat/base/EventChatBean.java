// Stand-in for Tencent TUIKit (customised): a chat event type that the app subscribes to.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class EventChatBean {
}
