/*
 * Fetches the wallet once and writes the balance and each income amount into a single TextView,
 * one line per amount. line() builds each entry from a string resource title and an amount in fen.
 * The live income line is included only when MyApp's isOpenLive flag is set.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.money.Wallet;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

/**
 * 钱包收益管理: the balance and what each income source has brought in, in yuan.
 */
public class WalletManagerActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WalletManagerActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_wallet_manager;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        TextView tvIncome = findViewById(R.id.tvIncome);
        RetrofitManager.getRetrofitManager().getMoneyService().wallet()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Wallet>() {
                    @Override
                    public void onNext(Wallet wallet) {
                        // The balance is always first. The live income line follows when enabled,
                        // then video reward, creative award and publish award in a fixed order.
                        StringBuilder text = new StringBuilder(line(R.string.balance, wallet.getBalance()));
                        if (MyApp.getInstance().isOpenLive) {
                            text.append(line(R.string.live_broadcast_revenue, wallet.getLiveIncomeAmount()));
                        }
                        text.append(line(R.string.video_reward_income, wallet.getLearnVideoRewardIncomeAmount()))
                                .append(line(R.string.creative_award, wallet.getCreativeRewardAmount()))
                                .append(line(R.string.publish_award, wallet.getLearnVideoPublishRewardAmount()));
                        // trim removes the newline that line() leaves after the last amount.
                        tvIncome.setText(text.toString().trim());
                    }
                });
    }

    /**
     * Takes a string resource id and an amount in fen. For example, title and 1234 give the title
     * text, then ": ￥", then getAmountByFen("1234"), then a newline.
     */
    private String line(int title, int fen) {
        return getString(title) + ": ￥" + MyUtil.getAmountByFen(String.valueOf(fen)) + "\n";
    }
}
