// Stand-in for Tencent TUIKit (customised): the chat input, a text box and a send button.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.veldavio.lanlinghui.R;

public class InputLayout extends LinearLayout {
    private MessageHandler messageHandler;

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    /**
     * TUIKit's InputLayout inflates its own layout and can also be built from XML attributes; this
     * stub builds its text box and send button in code and has only this constructor.
     */
    public InputLayout(Context context) {
        super(context);
        EditText input = new EditText(context);
        input.setId(R.id.tuikit_chat_input);
        Button send = new Button(context);
        send.setId(R.id.tuikit_chat_send);
        send.setText(R.string.tuikit_send);
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty() || messageHandler == null) {
                return;
            }
            input.setText("");
            messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(text));
        });
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessageHandler(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    // This input has text only: no recording, file, call or gift action to switch.
    public void disableVideoRecordAction(boolean disable) {
    }

    public void disableSendFileAction(boolean disable) {
    }

    public void disableAudioCallAction(boolean disable) {
    }

    public void disableSendGiftAction(boolean disable) {
    }
}
