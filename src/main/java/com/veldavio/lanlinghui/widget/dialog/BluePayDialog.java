/*
 * Bottom sheet that shows the amount, converted from cents, and a radio group of payment methods.
 * On pay it maps the checked button to a type string and passes it to the listener. The sheet does
 * not dismiss itself when pay is tapped.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.veldavio.lanlinghui.R;

/**
 * Pay sheet for a coin recharge: shows the amount (given in cents) and lets the user pay by
 * WeChat ("WX"), Alipay ("ALI") or the wallet balance ("BALANCE").
 */
public class BluePayDialog extends BottomPopupView {
    /**
     * Amount in cents: 1990 shows as 19.9 yuan through the amount_yuan format.
     */
    private final int totalAmount;
    private OnBluePayListener listener;

    public interface OnBluePayListener {
        void onPay(String payType);
    }

    public BluePayDialog(@NonNull Context context, int totalAmount) {
        super(context);
        this.totalAmount = totalAmount;
    }

    public void setOnBluePayListener(OnBluePayListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_blue_pay;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.bp_amount)).setText(
                getContext().getString(R.string.amount_yuan, totalAmount / 100.0));
        RadioGroup group = findViewById(R.id.bp_types);
        findViewById(R.id.bp_pay).setOnClickListener(v -> {
            int checked = group.getCheckedRadioButtonId();
            // Any state other than Alipay or balance, including nothing checked, gives "WX".
            String payType = checked == R.id.bp_ali ? "ALI" : checked == R.id.bp_balance ? "BALANCE" : "WX";
            if (listener != null) listener.onPay(payType);
        });
    }
}
