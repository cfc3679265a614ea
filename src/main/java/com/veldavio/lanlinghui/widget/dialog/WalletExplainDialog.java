/*
 * Shows a fixed title and explanation text from resources in the shared message layout, with the
 * constructor's extra text added after it. Confirm closes the popup.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Explains the wallet's balance and coins; extra, when not empty, is added as a last paragraph.
 */
public class WalletExplainDialog extends CenterPopupView {
    private final String extra;

    public WalletExplainDialog(@NonNull Context context, String extra) {
        super(context);
        this.extra = extra;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.dm_title)).setText(R.string.wallet_explanation);
        String text = getContext().getString(R.string.wallet_explanation_content);
        ((TextView) findViewById(R.id.dm_content)).setText(TextUtils.isEmpty(extra) ? text : text + "\n" + extra);
        findViewById(R.id.dm_confirm).setOnClickListener(v -> dismiss());
    }
}
