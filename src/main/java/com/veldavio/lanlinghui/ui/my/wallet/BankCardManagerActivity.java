/*
 * Fetches the card list from the money service in onResume and rebuilds a LinearLayout with one
 * plain TextView per card, showing bank name and number. The title bar's right action opens
 * BankCardAddActivity. That screen finishes back here, so this screen resumes and the same fetch
 * shows the new card.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.money.BankCard;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;

import java.util.List;

/**
 * 银行卡管理: the enterprise's bank cards, reloaded on every return; the title's right text adds one.
 */
public class BankCardManagerActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BankCardManagerActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bank_card_manager;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        ((TitleToolBar) findViewById(R.id.titleToolBar)).rightOnclick(v -> BankCardAddActivity.start(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Looked up on each resume and captured by the subscriber below.
        LinearLayout cardList = findViewById(R.id.cardList);
        RetrofitManager.getRetrofitManager().getMoneyService().listCard()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<BankCard>>() {
                    @Override
                    public void onNext(List<BankCard> bankCards) {
                        // Cleared when each response arrives rather than before the request.
                        // Repeated resumes therefore replace the rows instead of appending
                        // duplicates, and an empty list leaves no rows.
                        cardList.removeAllViews();
                        for (BankCard card : bankCards) {
                            TextView tv = new TextView(BankCardManagerActivity.this);
                            // The padding values are raw pixels, not dp.
                            tv.setPadding(0, 16, 0, 16);
                            // Bank name and card number are joined by two spaces, e.g. name "A"
                            // and number "123" show as "A  123".
                            tv.setText(card.getBankName() + "  " + card.getCardNo());
                            cardList.addView(tv);
                        }
                    }
                });
    }
}
