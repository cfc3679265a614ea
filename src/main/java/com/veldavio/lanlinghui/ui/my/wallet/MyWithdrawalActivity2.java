/*
 * Shows the amount handed over by start, lists the enterprise's bank cards as radio buttons, and
 * requests a withdrawal to the checked card when tvSure is tapped. start writes the amount into
 * the intent extra that initData reads back into withdrawAmount, and both the label and the
 * request use that field. Each radio button's id is the card's bankCardId, so the group's checked
 * id goes straight into the request as the card. A successful reply shows a toast and finishes the
 * screen.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.money.BankCard;
import com.veldavio.lanlinghui.entry.money.request.WithdrawEnterpriseRequest;
import com.veldavio.lanlinghui.utils.MyUtil;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;

import java.util.List;

/**
 * 企业提现: withdraws the chosen amount (in fen) to one of the enterprise's bank cards.
 */
public class MyWithdrawalActivity2 extends BaseActivity {
    /**
     * Read from the launching intent in initData; it is 0 when the activity was started without
     * the extra.
     */
    private int withdrawAmount;

    public static void start(Activity activity, int withdrawAmount) {
        Intent intent = new Intent(activity, MyWithdrawalActivity2.class);
        intent.putExtra("withdrawAmount", withdrawAmount);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_withdrawal2;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        withdrawAmount = getIntent().getIntExtra("withdrawAmount", 0);
        ((TextView) findViewById(R.id.tvAmount)).setText(String.format(getString(R.string.selected_amount),
                MyUtil.getAmountByFen(String.valueOf(withdrawAmount))));
        RadioGroup cardGroup = findViewById(R.id.cardGroup);
        RetrofitManager.getRetrofitManager().getMoneyService().listCard()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<BankCard>>() {
                    @Override
                    public void onNext(List<BankCard> bankCards) {
                        for (BankCard card : bankCards) {
                            RadioButton button = new RadioButton(MyWithdrawalActivity2.this);
                            // Using the card id as the view id lets the submit handler read the
                            // chosen card directly from getCheckedRadioButtonId.
                            button.setId(card.getBankCardId());
                            button.setText(card.getBankName() + "  " + card.getCardNo());
                            cardGroup.addView(button);
                        }
                        // Preselects the first card so that a tap on tvSure works without the user
                        // choosing one. When the list is empty, nothing is checked.
                        if (!bankCards.isEmpty()) cardGroup.check(bankCards.get(0).getBankCardId());
                    }
                });
        findViewById(R.id.tvSure).setOnClickListener(v -> {
            // RadioGroup reports -1 when nothing is checked, for example before the card list has
            // arrived or when it came back empty. In that case the tap does nothing.
            if (cardGroup.getCheckedRadioButtonId() == -1) return;
            RetrofitManager.getRetrofitManager().getMoneyService()
                    .withdrawEnterprise(new WithdrawEnterpriseRequest(withdrawAmount, cardGroup.getCheckedRadioButtonId()))
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtil.showToast(getString(R.string.apply_successful_withdrawal));
                            finish();
                        }

                        @Override
                        public void onError(Throwable t) {
                            // The base subscriber's handling runs first, then the activity's own
                            // error display.
                            super.onError(t);
                            MyWithdrawalActivity2.this.onError(t);
                        }
                    });
        });
    }
}
