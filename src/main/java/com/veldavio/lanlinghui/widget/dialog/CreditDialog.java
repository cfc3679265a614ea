/*
 * Shows fixed credit-score text from string resources on the message layout. Only the confirm
 * button is wired, and the cancel button keeps whatever visibility the layout declares.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Explains the credit score; the button calls the listener (which closes it).
 */
public class CreditDialog extends CenterPopupView {
    private OnClickListener listener;

    public CreditDialog(@NonNull Context context) {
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
        ((TextView) findViewById(R.id.dm_title)).setText(R.string.credit_score);
        ((TextView) findViewById(R.id.dm_content)).setText(R.string.credit_score_explanation);
        // A set listener receives the tapped button view and takes the place of dismiss. With no
        // listener, the tap just closes the popup.
        findViewById(R.id.dm_confirm).setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            else dismiss();
        });
    }
}
