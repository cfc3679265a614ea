/*
 * Loads the deposit settings into a selectable list and shows the wallet's coin count and balance.
 * The button sends the selected setting to pay, which by default opens BluePayDialog and hands the
 * chosen pay type to deposit. deposit asks the server for an order, then passes it to WeChat or
 * Alipay, or treats the call itself as the payment. Each successful path reloads the wallet:
 * WeChat's result arrives later as a WxPayEvent over EventBus, and Alipay's arrives through a
 * callback. Subclasses override pay to skip the dialog.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.my.SettingsBeanAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.MoneyPayResult;
import com.veldavio.lanlinghui.entry.login.ProtocolEnum;
import com.veldavio.lanlinghui.entry.money.DepositSettings;
import com.veldavio.lanlinghui.entry.money.Wallet;
import com.veldavio.lanlinghui.entry.money.request.DepositRequest;
import com.veldavio.lanlinghui.event.WxPayEvent;
import com.veldavio.lanlinghui.ext.AliPayExtKt;
import com.veldavio.lanlinghui.ext.WxPayExtKt;
import com.veldavio.lanlinghui.ui.my.setting.ProtocolActivity;
import com.veldavio.lanlinghui.widget.dialog.BluePayDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

/**
 * 充值蓝领币: pick an amount, then pay it with WeChat, Alipay or the balance.
 */
public class MyRechargeBlueCurrencyActivity extends BaseActivity {
    /**
     * Protected so subclasses pay from the same list of amounts.
     */
    protected final SettingsBeanAdapter adapter = new SettingsBeanAdapter();
    /**
     * Index of the chosen amount. It stays -1 until an item is tapped, and while it is -1 payment
     * is refused with a toast.
     */
    private int selectIndex = -1;
    /**
     * Held only so the Alipay flow can be disposed when the screen is destroyed.
     */
    private Disposable payAliDisposable;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyRechargeBlueCurrencyActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_recharge_blue_currency;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation to destruction, so WeChat results reach onResultEvent while
        // this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Still null if no Alipay payment was started.
        if (payAliDisposable != null) {
            payAliDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        ((RecyclerView) findViewById(R.id.recyclerView)).setAdapter(adapter);
        // Stores the tapped position and passes it to the adapter in the same expression.
        adapter.setOnItemClickListener((a, v, position) -> adapter.setSelectIndex(selectIndex = position));
        findViewById(R.id.tvAgreement).setOnClickListener(v -> ProtocolActivity.start(this, ProtocolEnum.RECHARGE_AGREEMENT));
        findViewById(R.id.stateButton).setOnClickListener(v -> {
            if (selectIndex < 0) {
                ToastUtil.showToast(getString(R.string.please_choose_an_amount));
                return;
            }
            // The stored index is looked up in the adapter's list, which came from
            // depositSettings.
            pay(adapter.getItem(selectIndex));
        });
        RetrofitManager.getRetrofitManager().getMoneyService().depositSettings()
                .compose(RxSchedulers.<DepositSettings>handleResult(this))
                .subscribe(settings -> adapter.setList(settings.getSettings()), this::onError);
        loadWallet();
    }

    protected void pay(DepositSettings.SettingsBean bean) {
        // The dialog is given the setting's total amount, and its listener supplies the pay type.
        BluePayDialog dialog = new BluePayDialog(this, bean.getTotalAmount());
        BasePopupView popupView = new XPopup.Builder(this).asCustom(dialog).show();
        dialog.setOnBluePayListener(payType -> {
            // The dialog is closed before the deposit request starts.
            popupView.dismiss();
            deposit(payType, bean);
        });
    }

    protected void deposit(String payType, DepositSettings.SettingsBean bean) {
        // The server creates an order for the setting id and pay type. The result carries what the
        // chosen channel needs.
        RetrofitManager.getRetrofitManager().getMoneyService().deposit(new DepositRequest(bean.getSettingId(), payType))
                .compose(RxSchedulers.<MoneyPayResult>handleResult(this))
                .subscribe(result -> {
                    // WeChat: nothing more happens here, because success is reported later through
                    // WxPayEvent.
                    if ("WX".equals(payType)) {
                        WxPayExtKt.payWx(this, result.toWxBody());
                    } else if ("ALI".equals(payType)) {
                        payAliDisposable = AliPayExtKt.payAli(this, result.getSignStr(), payResult -> {
                            // Only the success status reloads the wallet; any other status does
                            // nothing. Returning null satisfies the Kotlin callback's Unit result.
                            if (AliPayExtKt.ALI_PAY_SUCCESSFUL.equals(payResult.getResultStatus())) {
                                loadWallet();
                            }
                            return null;
                        });
                    } else {
                        ToastUtil.showToast(getString(R.string.payment_successful));
                        loadWallet();
                    }
                }, this::onError);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(WxPayEvent event) {
        // errCode 0 is the WeChat SDK's success code. Other codes are ignored without a message.
        if (((com.tencent.mm.opensdk.modelbase.BaseResp) event.getBean()).errCode == 0) {
            ToastUtil.showToast(getString(R.string.payment_successful));
            loadWallet();
        }
    }

    /**
     * Fetches the wallet, saves coin count and balance into CurrentInfoSetting, and shows both.
     * The balance is divided by 100.0 for display, e.g. 12345 is passed to amount_yuan as 123.45.
     */
    private void loadWallet() {
        RetrofitManager.getRetrofitManager().getMoneyService().wallet()
                .compose(RxSchedulers.<Wallet>handleResult(this))
                .subscribe(wallet -> {
                    CurrentInfoSetting.INSTANCE.saveCoinNum(wallet.getCoinNum());
                    CurrentInfoSetting.INSTANCE.saveBalance(wallet.getBalance());
                    ((TextView) findViewById(R.id.tvCoinNum)).setText(String.valueOf(wallet.getCoinNum()));
                    ((TextView) findViewById(R.id.tvBalance)).setText(getString(R.string.amount_yuan, wallet.getBalance() / 100.0));
                }, this::onError);
    }
}
