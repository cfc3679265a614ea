/*
 * Bottom sheet with exchange, withdraw and cancel buttons. Exchange and withdraw dismiss first and
 * then call the matching listener method. With no listener set, every button only closes the
 * sheet.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Wallet sheet: exchange the balance for coins, or withdraw it. A choice closes the sheet.
 */
public class ChooseWithdrawDialog extends BottomPopupView {
    /**
     * Optional. It is checked on each tap, so it can be set or replaced any time before the user
     * chooses.
     */
    private OnChooseWithdrawListener listener;

    public interface OnChooseWithdrawListener {
        void onExchange();

        void withdrawal();
    }

    public ChooseWithdrawDialog(@NonNull Context context) {
        super(context);
    }

    public void setOnChooseWithdrawListener(OnChooseWithdrawListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_choose_withdraw;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // dismiss runs before the callback, so the sheet is already closing when the listener
        // acts.
        findViewById(R.id.cw_exchange).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onExchange();
        });
        findViewById(R.id.cw_withdraw).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.withdrawal();
        });
        findViewById(R.id.cw_cancel).setOnClickListener(v -> dismiss());
    }
}
