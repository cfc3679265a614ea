/*
 * Inflates a viewer's bottom bar and forwards its four buttons to one Listener. Send passes the
 * trimmed comment text; gift, share and report only report the tap. Only send checks for a
 * listener, so setListener must come before the other three are tapped.
 */
package com.veldavio.lanlinghui.ui.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.veldavio.lanlinghui.R;

/**
 * A viewer's bottom bar: write a comment, give a gift, share or report the live.
 */
public class BottomLiveAudiencePlayerView extends LinearLayout {

    public interface Listener {
        void onSend(String text);

        void onGift();

        void onShare();

        void onReport();
    }

    private Listener listener;

    public BottomLiveAudiencePlayerView(Context context) {
        this(context, null);
    }

    public BottomLiveAudiencePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_view_bottom_audience, this, true);
        EditText etComment = findViewById(R.id.lb_comment);
        findViewById(R.id.lb_send).setOnClickListener(v -> {
            // " hi " is sent as "hi". A field of only spaces becomes empty, so nothing is sent and
            // the field is not cleared.
            String text = etComment.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && listener != null) {
                listener.onSend(text);
                // Cleared after the listener returns, so the listener gets the text before the
                // field empties.
                etComment.setText("");
            }
        });
        findViewById(R.id.lb_gift).setOnClickListener(v -> listener.onGift());
        findViewById(R.id.lb_share).setOnClickListener(v -> listener.onShare());
        findViewById(R.id.lb_report).setOnClickListener(v -> listener.onReport());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
