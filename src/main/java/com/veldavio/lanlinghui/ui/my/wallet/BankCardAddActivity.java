/*
 * Collects bank name, card number and account name, and refuses to send anything if any of them is
 * blank after trimming. It posts the three values as a BankCardRequest through the money service
 * and observes the result through RxSchedulers.handleResult. Any emitted value shows a toast and
 * closes the screen, while an error runs the subscriber's handler and then the activity's onError.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.money.request.BankCardRequest;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;

/**
 * 添加银行卡: the enterprise's bank, card number and account name; closes once the card is added.
 */
public class BankCardAddActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BankCardAddActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bank_card_add;
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter; the click handler calls the service directly.
        return null;
    }

    @Override
    public void initData() {
        findViewById(R.id.tvSure).setOnClickListener(v -> {
            String bankName = text(R.id.etBankName);
            String cardNo = text(R.id.etCardNo);
            String accountName = text(R.id.etAccountName);
            // Whitespace-only input counts as empty because text() trims it. For example, "  " in
            // any field shows the fill-in toast and sends no request.
            if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(accountName)) {
                ToastUtil.showToast(getString(R.string.please_fill_in_the_bank_card));
                return;
            }
            RetrofitManager.getRetrofitManager().getMoneyService()
                    .addCard(new BankCardRequest(bankName, cardNo, accountName))
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtil.showToast(getString(R.string.bank_card_added));
                            finish();
                        }

                        @Override
                        public void onError(Throwable t) {
                            // The subscriber's own error handling runs first, then the activity's.
                            super.onError(t);
                            BankCardAddActivity.this.onError(t);
                        }
                    });
        });
    }

    /**
     * Reads the view with the given id as an EditText and returns its text trimmed. A view of
     * another class there throws ClassCastException.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
