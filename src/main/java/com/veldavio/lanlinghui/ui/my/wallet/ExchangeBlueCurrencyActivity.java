/*
 * Reuses the recharge screen's amount list, wallet loading and deposit request, but gives it its
 * own title. It pays every chosen amount from the balance with pay type "BALANCE", without showing
 * the payment-method dialog.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.app.Activity;
import android.content.Intent;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.money.DepositSettings;
import com.veldavio.lanlinghui.widget.TitleToolBar;

/**
 * 兑换蓝领币: coins bought with the balance.
 */
public class ExchangeBlueCurrencyActivity extends MyRechargeBlueCurrencyActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ExchangeBlueCurrencyActivity.class));
    }

    @Override
    public void initData() {
        super.initData();
        ((TitleToolBar) findViewById(R.id.toolbar)).setTitle(getString(R.string.exchange_blue_coins));
    }

    @Override
    protected void pay(DepositSettings.SettingsBean bean) {
        deposit("BALANCE", bean);
    }
}
