/*
 * Centre popup built on the shared message layout with its title hidden. Content, confirm label
 * and listener are plain fields read once in onCreate, so they must be set before that runs.
 */
package com.veldavio.shortvideo.widget;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Message popup with a cancel and a confirm button; the listener decides what each does.
 */
public class CommonDialog extends CenterPopupView {
    private String content, confirmText;
    private OnClickListener listener;

    public interface OnClickListener {
        void onCancel();

        void onConfirm();
    }

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.dm_title).setVisibility(GONE);
        ((TextView) findViewById(R.id.dm_content)).setText(content);
        TextView cancel = findViewById(R.id.dm_cancel);
        cancel.setVisibility(VISIBLE);
        // With a listener, neither button dismisses the popup; the listener decides what happens.
        // Without a listener, both buttons just close it.
        cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            else dismiss();
        });
        TextView confirm = findViewById(R.id.dm_confirm);
        // A null label keeps the layout's own confirm text.
        if (confirmText != null) confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            else dismiss();
        });
    }
}
