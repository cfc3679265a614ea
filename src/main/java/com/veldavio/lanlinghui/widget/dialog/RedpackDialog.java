/*
 * Shows a fixed red-packet title and the caller's amount string on the message layout, with a
 * confirm button that only closes the popup.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Shows the amount of a claimed task red packet.
 */
public class RedpackDialog extends CenterPopupView {
    /**
     * Displayed exactly as given, so any currency sign or formatting must already be part of the
     * string.
     */
    private final String amount;

    public RedpackDialog(@NonNull Context context, String amount) {
        super(context);
        this.amount = amount;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(R.string.red_packet_received);
        ((TextView) findViewById(R.id.dm_content)).setText(amount);
        findViewById(R.id.dm_confirm).setOnClickListener(v -> dismiss());
    }
}
