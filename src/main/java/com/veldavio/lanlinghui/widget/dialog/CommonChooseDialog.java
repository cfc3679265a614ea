/*
 * Builds a two-button confirmation on the message layout from four strings fixed at construction.
 * onCreate fills the title and content, shows the cancel button, and replaces a button's label
 * only when a non-empty text was given. Once a listener is set, button taps go to it and the
 * dialog no longer closes itself, so the listener must call dismiss. With no listener, both
 * buttons just close it.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Confirmation popup with a title. Empty button texts fall back to "Cancel" and "OK".
 */
public class CommonChooseDialog extends CenterPopupView {
    private final String title, content, cancelText, sureText;
    /**
     * May be set before or after the popup is shown, because the click lambdas read it at tap time
     * and so use the latest listener.
     */
    private OnChooseDialogListener listener;

    public interface OnChooseDialogListener {
        void onCancel(View v);

        void onSure(View v);
    }

    public CommonChooseDialog(@NonNull Context context, String title, String content, String cancelText, String sureText) {
        super(context);
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.sureText = sureText;
    }

    public void setOnChooseDialogListener(OnChooseDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(title);
        ((TextView) findViewById(R.id.dm_content)).setText(content);
        TextView tvCancel = findViewById(R.id.dm_cancel);
        // The message layout is reused by other dialogs that never touch this button, so it is
        // made visible here explicitly.
        tvCancel.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(cancelText)) tvCancel.setText(cancelText);
        tvCancel.setOnClickListener(v -> {
            // onCancel replaces the default close, so a listener that does not dismiss leaves the
            // popup open.
            if (listener != null) listener.onCancel(v);
            else dismiss();
        });
        TextView tvSure = findViewById(R.id.dm_confirm);
        if (!TextUtils.isEmpty(sureText)) tvSure.setText(sureText);
        tvSure.setOnClickListener(v -> {
            if (listener != null) listener.onSure(v);
            else dismiss();
        });
    }
}
