/*
 * Bottom sheet that collects a new comment or a reply and passes the text to a caller's listener.
 * The caller may set the reply target before or after the view is built: setReplyTo refreshes the
 * hint at once when the input exists, and onCreate applies it otherwise. Every edit is forwarded
 * to an optional text watcher. Send delivers only non-blank text.
 */
package com.veldavio.lanlinghui.ui.comment.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Comment input above the keyboard. setReplyTo names the comment's author in the hint (empty
 * for a new comment); send hands the trimmed text and the reply position (-1 for a new comment)
 * to the listener, clears the input and closes.
 */
public class InputCommentDialog extends BottomPopupView {
    private EditText etComment;
    /**
     * Never null, because setReplyTo maps null to an empty string; an empty value selects the
     * default hint.
     */
    private String replyTo = "";
    /**
     * Not reset after a send, so the same position goes out again on the next send unless the
     * caller sets it.
     */
    private int replyCommentPosition = -1;
    private CommentListener listener;
    private TextWatchListener textWatchListener;

    public interface CommentListener {
        void onComment(int position, String content);
    }

    public interface TextWatchListener {
        void onChange(String content);
    }

    public InputCommentDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    public void setTextWatchListener(TextWatchListener textWatchListener) {
        this.textWatchListener = textWatchListener;
    }

    public void setReplyTo(String nickname) {
        replyTo = nickname == null ? "" : nickname;
        // etComment stays null until onCreate runs, so a call made before the sheet is built only
        // stores the name, and onCreate applies it to the hint.
        if (etComment != null) updateHint();
    }

    public void setReplyCommentPosition(int position) {
        replyCommentPosition = position;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_input_comment;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        etComment = findViewById(R.id.ic_input);
        updateHint();
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for the setText("") after a send, so the watcher then receives an
                // empty string.
                if (textWatchListener != null) textWatchListener.onChange(s.toString());
            }
        });
        findViewById(R.id.ic_send).setOnClickListener(v -> {
            String content = etComment.getText().toString().trim();
            // Whitespace-only input such as "   " trims to empty, and the sheet stays open without
            // calling the listener.
            if (TextUtils.isEmpty(content)) return;
            // Cleared before dismissing so a reused sheet opens empty; the listener still gets the
            // content captured above.
            etComment.setText("");
            dismiss();
            if (listener != null) listener.onComment(replyCommentPosition, content);
        });
    }

    private void updateHint() {
        // With replyTo "Ann", the reply_to format string receives "Ann" as its argument; with an
        // empty replyTo, the generic prompt is shown.
        etComment.setHint(TextUtils.isEmpty(replyTo)
                ? getContext().getString(R.string.say_something)
                : getContext().getString(R.string.reply_to, replyTo));
    }
}
