/*
 * Bottom sheet for picking one of two payout accounts from a Security value that says which are
 * bound. bindState turns that value into the check box or bind link each row shows, and into which
 * box starts checked. refreshData can swap the value in later, and clicks go to an optional
 * onWithdrawal listener set separately.
 */
package com.veldavio.lanlinghui.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.my.Security;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;

/**
 * Personal withdrawal: choose WeChat or Alipay. An account that is not bound shows "bind"
 * instead, which asks the screen to bind it; withdraw reports "WX" or "ALI".
 */
public class WithdrawalPersonDialog extends BottomPopupView {
    private Security security;
    private onWithdrawal listener;
    private SmoothCheckBox wxCheck, aliCheck;
    private TextView tvWxBind, tvAliBind;

    public interface onWithdrawal {
        void withdrawal(String type);

        void bindAli();

        void bindWx();
    }

    public WithdrawalPersonDialog(@NonNull Context context, Security security) {
        super(context);
        this.security = security;
    }

    public void setListener(onWithdrawal listener) {
        this.listener = listener;
    }

    /**
     * Before onCreate the views are still null, so only the value is stored and onCreate applies
     * it later. Once the views exist, the rows are redrawn at once.
     */
    public void refreshData(Security security) {
        this.security = security;
        if (wxCheck != null) bindState();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_withdrawal_person;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        wxCheck = findViewById(R.id.wp_wx_check);
        aliCheck = findViewById(R.id.wp_ali_check);
        tvWxBind = findViewById(R.id.wp_wx_bind);
        tvAliBind = findViewById(R.id.wp_ali_bind);
        // Clicking a box checks it and clears the other, so clicks leave at most one box checked.
        wxCheck.setOnClickListener(v -> {
            wxCheck.setChecked(true);
            aliCheck.setChecked(false);
        });
        aliCheck.setOnClickListener(v -> {
            aliCheck.setChecked(true);
            wxCheck.setChecked(false);
        });
        tvWxBind.setOnClickListener(v -> {
            if (listener != null) listener.bindWx();
        });
        tvAliBind.setOnClickListener(v -> {
            if (listener != null) listener.bindAli();
        });
        findViewById(R.id.wp_withdraw).setOnClickListener(v -> {
            if (listener == null) return;
            // The popup is dismissed before the listener runs. With neither box checked, as when
            // no account is bound, the click does nothing.
            if (wxCheck.isChecked()) {
                dismiss();
                listener.withdrawal("WX");
            } else if (aliCheck.isChecked()) {
                dismiss();
                listener.withdrawal("ALI");
            }
        });
        bindState();
    }

    private void bindState() {
        boolean wx = security != null && security.isWxStatus();
        boolean ali = security != null && security.isAliStatus();
        wxCheck.setVisibility(wx ? VISIBLE : GONE);
        tvWxBind.setVisibility(wx ? GONE : VISIBLE);
        aliCheck.setVisibility(ali ? VISIBLE : GONE);
        tvAliBind.setVisibility(ali ? GONE : VISIBLE);
        // Unbound accounts are unchecked first, then a default is picked. WeChat is chosen when
        // bound and Alipay isn't already checked; otherwise Alipay is chosen when bound and WeChat
        // isn't. Example: with only Alipay bound, WeChat is cleared and Alipay is checked.
        if (!wx) wxCheck.setChecked(false);
        if (!ali) aliCheck.setChecked(false);
        if (wx && !aliCheck.isChecked()) wxCheck.setChecked(true);
        else if (ali && !wxCheck.isChecked()) aliCheck.setChecked(true);
    }
}
