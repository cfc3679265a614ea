/*
 * Shows fixed likes-count text from string resources on the message layout. Only the confirm
 * button is wired, and the cancel button keeps the layout's own visibility.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Explains the likes count of the Me page; the button calls the listener (which closes it).
 */
public class FabulousDialog extends CenterPopupView {
    private OnClickListener listener;

    public FabulousDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(R.string.likes_received);
        ((TextView) findViewById(R.id.dm_content)).setText(R.string.likes_received_explanation);
        // A set listener gets the button view and takes the place of dismiss, so closing the popup
        // becomes its job. With no listener, the tap just closes it.
        findViewById(R.id.dm_confirm).setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            else dismiss();
        });
    }
}
