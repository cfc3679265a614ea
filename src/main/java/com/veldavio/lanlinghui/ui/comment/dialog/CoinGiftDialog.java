/*
 * A bottom popup for giving coins: the user picks a unit amount of 1, 10, 20 or 100, and a
 * plus/minus control sets how many units to give. The total goes to OperatorListener only when the
 * cached coin count in CurrentInfoSetting covers it. onCreate wires the views. Taps on the amount
 * buttons go through onClick to chooseGoldBean, which restyles the buttons and rewrites the send
 * label. Each onShow fetches the wallet from the server, saves the coin count and balance into
 * CurrentInfoSetting, then redraws the balance text through updateGoldBean. Coins are never
 * deducted here; the listener receives the total.
 */
package com.veldavio.lanlinghui.ui.comment.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.BottomPopupView;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.money.Wallet;
import com.veldavio.lanlinghui.widget.comment.PlusMinusView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.ui.ToastUtil;
import com.ui.roundview.RoundTextView;
import com.ui.setting.CurrentInfoSetting;

public class CoinGiftDialog<Event> extends BottomPopupView implements View.OnClickListener {
    private TextView tvBeanTip, tvMyGoldBean, tvGiveGoldBean;
    private RoundTextView tvGoldBean1, tvGoldBean10, tvGoldBean20, tvGoldBean100;
    /**
     * Starts at 1, so until an amount is tapped the total equals the plus/minus value, e.g. a
     * quantity of 3 gives 3.
     */
    private int giveGoldBeanCount = 1;
    /**
     * Handed to RxSchedulers.handleResult together with the wallet request made in onShow.
     */
    private LifecycleProvider<Event> mLifecycleProvider;

    public CoinGiftDialog(@NonNull Context context, LifecycleProvider<Event> lifecycleProvider) {
        super(context);
        mLifecycleProvider = lifecycleProvider;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvRecharge = findViewById(R.id.tvRecharge);
        tvRecharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (operatorListener != null) {
                    operatorListener.onRecharge();
                }
            }
        });
        tvMyGoldBean = findViewById(R.id.tvMyGoldBean);
        // Shows the cached coin count at once; onShow overwrites it with the server value when the
        // wallet request succeeds.
        tvMyGoldBean.setText(CurrentInfoSetting.INSTANCE.getCoinNum() + "");
        tvBeanTip = findViewById(R.id.tvBeanTip);

        tvGoldBean1 = findViewById(R.id.tvGoldBean1);
        // Each tag holds the amount as an Integer. onClick casts the tag back and passes it to
        // chooseGoldBean, so the tags must match the case values there.
        tvGoldBean1.setTag(1);
        tvGoldBean10 = findViewById(R.id.tvGoldBean10);
        tvGoldBean10.setTag(10);
        tvGoldBean20 = findViewById(R.id.tvGoldBean20);
        tvGoldBean20.setTag(20);
        tvGoldBean100 = findViewById(R.id.tvGoldBean100);
        tvGoldBean100.setTag(100);

        // All four buttons are set selected together. The chosen amount is marked by the text and
        // background colours that chooseGoldBean sets, not by this state.
        tvGoldBean1.setSelected(true);
        tvGoldBean10.setSelected(true);
        tvGoldBean20.setSelected(true);
        tvGoldBean100.setSelected(true);

        tvGoldBean1.setOnClickListener(this);
        tvGoldBean10.setOnClickListener(this);
        tvGoldBean20.setOnClickListener(this);
        tvGoldBean100.setOnClickListener(this);

        // Kept as a local; the send listener below captures it and reads its value on every tap.
        PlusMinusView plusMinusView = findViewById(R.id.llNum);

        tvGiveGoldBean = findViewById(R.id.tvGiveGoldBean);
        tvGiveGoldBean.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, tapping send does nothing, not even the balance check.
                if (operatorListener != null) {
                    int myGoldBeanCount = CurrentInfoSetting.INSTANCE.getCoinNum();
                    // Example: quantity 3 at amount 20 gives 60. With 50 cached coins the toast is
                    // shown and the listener is not called. With 60 or more coins, 60 is passed
                    // on.
                    int count = plusMinusView.getValue() * giveGoldBeanCount;
                    if (count <= myGoldBeanCount) {
                        operatorListener.onGiveGoldenBean(count);
                    } else {
                        ToastUtil.showToast(MyApp.getInstance().getString(R.string.insufficient_blue_collar_coins_please_recharge));
                    }
                }
            }
        });

        // Builds the label the same way chooseGoldBean does, using the default amount of 1, so the
        // two formats must stay in step.
        tvGiveGoldBean.setText(getContext().getString(R.string.video_browser_gift_gold_give) + giveGoldBeanCount + getContext().getString(R.string._blue_collar));
    }

    /**
     * Resets all four buttons to the unselected colours, stores the new amount, then paints only
     * the matching button with the selected colours. A value outside 1, 10, 20 and 100 would still
     * be stored and shown in the label, with no button highlighted.
     */
    @SuppressLint("SetTextI18n")
    private void chooseGoldBean(int count) {
        tvGoldBean1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66_2e3));
        tvGoldBean1.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f5f));
        tvGoldBean10.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66_2e3));
        tvGoldBean10.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f5f));
        tvGoldBean20.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66_2e3));
        tvGoldBean20.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f5f));
        tvGoldBean100.setTextColor(ContextCompat.getColor(getContext(), R.color.color_66_2e3));
        tvGoldBean100.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f5f));

        giveGoldBeanCount = count;
        switch (giveGoldBeanCount) {
            case 1:
                tvGoldBean1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fff));
                tvGoldBean1.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_0b6));
                break;
            case 10:
                tvGoldBean10.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fff));
                tvGoldBean10.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_0b6));
                break;
            case 20:
                tvGoldBean20.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fff));
                tvGoldBean20.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_0b6));
                break;
            case 100:
                tvGoldBean100.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fff));
                tvGoldBean100.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_0b6));
                break;
        }
        tvGiveGoldBean.setText(getContext().getString(R.string.video_browser_gift_gold_give) + giveGoldBeanCount + getContext().getString(R.string._blue_collar));
    }

    @Override
    public void onClick(View v) {
        // Only the four amount buttons use this listener; the recharge and send buttons have their
        // own.
        switch (v.getId()) {
            case R.id.tvGoldBean1:
            case R.id.tvGoldBean10:
            case R.id.tvGoldBean20:
            case R.id.tvGoldBean100:
                chooseGoldBean((Integer) v.getTag());
                break;
        }
    }

    /**
     * Does nothing before onCreate has run, because the view field is still null. It only reads
     * the cached count and does not fetch anything.
     */
    @SuppressLint("SetTextI18n")
    public void updateGoldBean() {
        if (tvMyGoldBean != null) {
            tvMyGoldBean.setText(CurrentInfoSetting.INSTANCE.getCoinNum() + "");
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.video_browser_dialog_gift_coin;
    }

    private OperatorListener operatorListener;

    public void setOperatorListener(OperatorListener operatorListener) {
        this.operatorListener = operatorListener;
    }

    public interface OperatorListener {
        void onRecharge();

        void onGiveGoldenBean(int count);
    }

    /**
     * Runs on every show, so the balance is refreshed each time the popup opens. Only a successful
     * response updates the cache and the text.
     */
    @Override
    protected void onShow() {
        super.onShow();

        RetrofitManager.getRetrofitManager()
                .getMoneyService()
                .wallet()
                .compose(RxSchedulers.handleResult(mLifecycleProvider))
                .subscribe(new LlhFlowableSubscriber<Wallet>() {
                    @Override
                    public void onNext(Wallet wallet) {
                        CurrentInfoSetting.INSTANCE.saveCoinNum(wallet.getCoinNum());
                        CurrentInfoSetting.INSTANCE.saveBalance(wallet.getBalance());

                        updateGoldBean();
                    }
                });
    }
}
