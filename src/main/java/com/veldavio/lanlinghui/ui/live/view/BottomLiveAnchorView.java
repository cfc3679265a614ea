/*
 * Inflates the anchor's bottom bar into this layout and forwards its buttons to one Listener. Send
 * passes the trimmed comment text; share and close only report the tap. setListener must run
 * before share or close is tapped, because those handlers call the listener directly.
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
 * The anchor's bottom bar: write a comment, share the live, end the live.
 */
public class BottomLiveAnchorView extends LinearLayout {

    public interface Listener {
        void onSend(String text);

        void onShare();

        void onClose();
    }

    private Listener listener;

    public BottomLiveAnchorView(Context context) {
        this(context, null);
    }

    public BottomLiveAnchorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_view_bottom_anchor, this, true);
        EditText etComment = findViewById(R.id.lb_comment);
        findViewById(R.id.lb_send).setOnClickListener(v -> {
            // Trimming makes a comment of only spaces empty: "   " becomes "" and nothing is sent.
            String text = etComment.getText().toString().trim();
            if (!TextUtils.isEmpty(text) && listener != null) {
                listener.onSend(text);
                // The field is cleared only after a send, so text typed while no listener is set
                // stays in place.
                etComment.setText("");
            }
        });
        findViewById(R.id.lb_share).setOnClickListener(v -> listener.onShare());
        findViewById(R.id.lb_close).setOnClickListener(v -> listener.onClose());
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
