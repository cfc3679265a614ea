// Stand-in for Tencent TUIKit's FaceManager (customised 4-arg form): sets the text and marks the
// search keyword; this stand-in has no emoji art, so emoji codes stay as text.
package com.tencent.qcloud.tim.uikit.component.face;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldavio.lanlinghui.R;

public class FaceManager {

    public static void handlerEmojiText(TextView textView, String text, boolean typing, String keyword) {
        String content = text == null ? "" : text;
        SpannableString span = new SpannableString(content);
        if (!TextUtils.isEmpty(keyword)) {
            int color = ContextCompat.getColor(textView.getContext(), R.color.tuikit_highlight);
            for (int i = content.indexOf(keyword); i >= 0; i = content.indexOf(keyword, i + keyword.length())) {
                span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(span);
    }
}
