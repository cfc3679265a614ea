/*
 * Reuses the shared message layout for the no-bank-card prompt. It sets the title and text, shows
 * the cancel button the layout can hide, and renames confirm to add. Both buttons dismiss the
 * popup; add then calls onGo if a listener is set.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Tells an enterprise account that a bank card is needed: "add" calls onGo, both buttons close it.
 */
public class BinBackDialog extends CenterPopupView {
    private OCRListener ocrListener;

    public interface OCRListener {
        void onGo();
    }

    public BinBackDialog(@NonNull Context context) {
        super(context);
    }

    public void setOcrListener(OCRListener ocrListener) {
        this.ocrListener = ocrListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(R.string.bind_bank_card);
        ((TextView) findViewById(R.id.dm_content)).setText(R.string.no_bank_card_bound_add_one_to_withdraw);
        // The shared layout can hide cancel, so it is shown explicitly here.
        findViewById(R.id.dm_cancel).setVisibility(VISIBLE);
        findViewById(R.id.dm_cancel).setOnClickListener(v -> dismiss());
        TextView tvGo = findViewById(R.id.dm_confirm);
        tvGo.setText(R.string.add_bank_card);
        tvGo.setOnClickListener(v -> {
            // Dismisses before calling onGo, so the popup is already closing when the listener
            // starts its next screen.
            dismiss();
            if (ocrListener != null) ocrListener.onGo();
        });
    }
}
