// Stand-in for Tencent TUIKit: the look of message rows (bubbles and text colours).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.graphics.drawable.Drawable;

public class MessageLayoutUI {

    /**
     * Only the bubbles and the content text colours are kept here, while the kit's Properties also
     * carries avatar and font-size settings.
     */
    public static class Properties {
        private static final Properties INSTANCE = new Properties();
        Drawable leftBubble;
        Drawable rightBubble;
        int leftChatContentFontColor;
        int rightChatContentFontColor;

        public static Properties getInstance() {
            return INSTANCE;
        }

        public void setLeftBubble(Drawable leftBubble) {
            this.leftBubble = leftBubble;
        }

        public void setRightBubble(Drawable rightBubble) {
            this.rightBubble = rightBubble;
        }

        public void setLeftChatContentFontColor(int color) {
            leftChatContentFontColor = color;
        }

        public void setRightChatContentFontColor(int color) {
            rightChatContentFontColor = color;
        }
    }
}
