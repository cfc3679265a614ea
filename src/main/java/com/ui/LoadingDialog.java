/*
 * Dialog built from dialog_loading with one line of text that is hidden when there is no message.
 * BaseActivity keeps one instance and sets it up again before each show.
 */
package com.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.veldavio.lanlinghui.R;

/**
 * Modal progress dialog with an optional message.
 */
public class LoadingDialog extends Dialog {

    private final TextView content;

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
        content = findViewById(R.id.loadingText);
    }

    public void setContent(String message) {
        content.setText(message);
        // A null or "" message gives GONE, so only the progress layout shows.
        content.setVisibility(message == null || message.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /**
     * Forwards to setCanceledOnTouchOutside under the name that BaseActivity calls.
     */
    public void setCancledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}
