/*
 * Bottom sheet that, each time it is built, requests the coin balance and recharge options and
 * fills a three-column grid with the options. A tapped option's index is stored both here and in
 * the adapter so the adapter can mark it. The recharge button passes that option to the listener
 * only after one has been picked. The sheet does not close itself on recharge, so the listener
 * decides what happens next. The request's lifetime follows the lifecycle provider passed to the
 * constructor.
 */
package com.veldavio.lanlinghui.ui.comment.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.SettingsBeanAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.money.DepositSettings;

/**
 * Coin recharge sheet: shows the coin balance and the recharge options from the server; the
 * user picks one and "recharge" hands it to the listener. The request is bound to the given
 * lifecycle provider.
 */
public class RechargeCoinDialog<Event> extends BottomPopupView {
    /**
     * Typed by the caller's lifecycle event type and handed to handleResult, so the request
     * follows that lifecycle.
     */
    private final LifecycleProvider<Event> mLifecycleProvider;
    private final SettingsBeanAdapter adapter = new SettingsBeanAdapter();
    /**
     * Minus one means nothing is picked, and the recharge button does nothing until an option is
     * tapped.
     */
    private int selectIndex = -1;
    private RechargeCoinListener rechargeCoinListener;

    public interface RechargeCoinListener {
        void onPay(DepositSettings.SettingsBean settingsBean);
    }

    public RechargeCoinDialog(@NonNull Context context, LifecycleProvider<Event> lifecycleProvider) {
        super(context);
        mLifecycleProvider = lifecycleProvider;
    }

    public void setRechargeCoinListener(RechargeCoinListener listener) {
        this.rechargeCoinListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.widget_dialog_recharge_coin;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        RecyclerView recyclerView = findViewById(R.id.rc_settings);
        // Three columns, so six options fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            selectIndex = position;
            adapter.setSelectIndex(position);
        });
        findViewById(R.id.rc_recharge).setOnClickListener(v -> {
            if (selectIndex >= 0 && rechargeCoinListener != null) {
                // The index comes from the last tap, so it refers to the adapter's current list.
                rechargeCoinListener.onPay(adapter.getItem(selectIndex));
            }
        });
        TextView tvCoin = findViewById(R.id.rc_coin_num);
        RetrofitManager.getRetrofitManager()
                .getMoneyService()
                .depositSettings()
                .compose(RxSchedulers.handleResult(mLifecycleProvider))
                .subscribe(new LlhFlowableSubscriber<DepositSettings>() {
                    @Override
                    public void onNext(DepositSettings settings) {
                        // The coin count is shown as plain digits through String.valueOf.
                        tvCoin.setText(String.valueOf(settings.getCoinNum()));
                        // Replaces any options shown before with the server's list.
                        adapter.setList(settings.getSettings());
                    }
                });
    }
}
