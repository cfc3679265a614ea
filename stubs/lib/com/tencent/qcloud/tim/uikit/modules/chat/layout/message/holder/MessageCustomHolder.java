// Stand-in for Tencent TUIKit (customised): the row of a custom message; clParent is its bubble.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

public class MessageCustomHolder extends MessageLayout.Row implements ICustomMessageViewGroup {
    public final View clParent;

    public MessageCustomHolder(Context context) {
        super(context);
        clParent = bubble;
    }
}
