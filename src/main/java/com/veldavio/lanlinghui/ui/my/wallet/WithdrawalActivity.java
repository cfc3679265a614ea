/*
 * Lets the user withdraw wallet money, keeping amounts in cents and showing them in yuan with two
 * decimals. initData reads the balance and account type from the launching intent. It fetches the
 * wallet when no positive balance was passed, and loads the minimum amount, tip text, security
 * data and, for type 1, the bank card list; these callbacks fill fields that the confirm click
 * reads later. On confirm, withdrawal checks the typed amount, then either submits an enterprise
 * withdrawal to the first bank card or opens a dialog where the person picks a payout account.
 * From that dialog the user can bind Alipay or WeChat; both routes end in loginThird, which
 * reloads the security data and pushes it back into the open dialog.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.XPopup;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.AuthResult;
import com.veldavio.lanlinghui.entry.Either;
import com.veldavio.lanlinghui.entry.login.request.LoginThirdRequest;
import com.veldavio.lanlinghui.entry.money.BankCard;
import com.veldavio.lanlinghui.entry.money.Wallet;
import com.veldavio.lanlinghui.entry.money.WithdrawInfoBean;
import com.veldavio.lanlinghui.entry.money.request.WithdrawEnterpriseRequest;
import com.veldavio.lanlinghui.entry.money.request.WithdrawRequest;
import com.veldavio.lanlinghui.entry.my.Security;
import com.veldavio.lanlinghui.event.WxLoginEvent;
import com.veldavio.lanlinghui.ext.WxInfo;
import com.veldavio.lanlinghui.ext.WxLoginExtKt;
import com.veldavio.lanlinghui.ext.WxResult;
import com.veldavio.lanlinghui.widget.dialog.WithdrawalPersonDialog;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_sure)
    RoundTextView tvSure;

    /**
     * Filled by listCard only for type 1; otherwise it stays empty, so companyWithdrawal receives
     * null and sends nothing.
     */
    private List<BankCard> bankCardList = new ArrayList<>();
    /**
     * Balance in cents (12345 shows as 123.45). It is 0 until the intent extra or the wallet call
     * sets it, so a withdrawal tapped before the wallet loads fails the upper-bound check.
     */
    private int balance;
    /**
     * Account type from the intent; 1 takes the bank-card path, and every other value takes the
     * personal dialog path.
     */
    private int type;
    /**
     * Minimum in yuan; the default of 1 applies until withdrawInfo answers.
     */
    private BigDecimal minWithdraw = BigDecimal.valueOf(1);
    private InputMethodManager inputMethodManager;
    /**
     * Security data handed to the dialog; null until a security call returns, which is why
     * withdrawal may fetch it on demand.
     */
    private Security mSecurity;
    /**
     * Last dialog shown, kept so loginThird can refresh it after a binding.
     */
    private WithdrawalPersonDialog personDialog;


    /**
     * Launches this screen with balance in cents and type selecting the flow; initData reads both
     * back under the same keys.
     */
    public static void start(Context context, int balance, int type) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        intent.putExtra("balance", balance);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy, so WeChat results reach onResultEvent only
        // while this screen exists.
        EventBus.getDefault().register(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        balance = getIntent().getIntExtra("balance", 0);
        type = getIntent().getIntExtra("type", 0);

        etAmount.addTextChangedListener(textWatcher);
        // A positive passed balance is shown without a server call, while zero or negative
        // triggers a wallet fetch. Dividing by 100 to two places with half-up rounding turns cents
        // into yuan, e.g. 12345 becomes "123.45".
        if (balance > 0) {
            BigDecimal v1 = new BigDecimal(balance);
            BigDecimal v2 = new BigDecimal(100);
            String money = v1.divide(v2, 2, BigDecimal.ROUND_HALF_UP).toPlainString();
            tvBalance.setText(String.format(getString(R.string.str_can_withdrawal_amount_xx), money));
        } else {
            RetrofitManager.getRetrofitManager().getMoneyService().wallet()
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Wallet>() {
                        @Override
                        public void onNext(Wallet wallet) {
                            balance = wallet.getBalance();
                            BigDecimal v1 = new BigDecimal(balance);
                            BigDecimal v2 = new BigDecimal(100);
                            String money = v1.divide(v2, 2, BigDecimal.ROUND_HALF_UP).toPlainString();
                            tvBalance.setText(String.format(getString(R.string.str_can_withdrawal_amount_xx), money));
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
        tvSure.setOnClickListener(v -> {
            withdrawal();
        });

        if (type == 1) {
            //企业用户
            RetrofitManager.getRetrofitManager().getMoneyService().listCard()
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<List<BankCard>>() {
                        @Override
                        public void onNext(List<BankCard> bankCards) {
                            // Cleared before adding so the list holds only the latest response.
                            bankCardList.clear();
                            bankCardList.addAll(bankCards);
                        }
                    });
        }
        // This call and the security call below only store their results and nothing waits for
        // them, so an early tap may still see the default minimum or a null security value.
        RetrofitManager.getRetrofitManager().getMoneyService().withdrawInfo()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<WithdrawInfoBean>() {
                    @Override
                    public void onNext(WithdrawInfoBean withdrawInfoBean) {
                        minWithdraw = withdrawInfoBean.getMinAmount();
                        tvTip.setText(withdrawInfoBean.getRemarks());
                    }
                });

        RetrofitManager.getRetrofitManager().getMyService().security()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Security>() {
                    @Override
                    public void onNext(Security security) {
                        mSecurity = security;
                    }
                });
    }


    /**
     * Empty input does nothing. Otherwise the amount in yuan must be at least minWithdraw and no
     * more than the balance in yuan. Only then does an enterprise (type 1) withdraw to its first
     * bank card, or the dialog open for others.
     */
    private void withdrawal() {
        String amount = etAmount.getText().toString().trim();
        BigDecimal b1 = new BigDecimal(balance);
        BigDecimal b2 = new BigDecimal(100);
        // Converted the same way as the displayed balance so the cap matches what the user sees,
        // e.g. 12345 cents gives 123.45.
        double money = b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();

        if (!TextUtils.isEmpty(amount)) {
            double amout;
            try {
                // Input that is not a number returns with no message.
                amout = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                return;
            }
            if (amout < minWithdraw.doubleValue()) {
                ToastUtil.showToast(String.format(getString(R.string.str_withdrawal_amount_dy0), minWithdraw.toPlainString()));
            } else if (amout > money) {
                ToastUtil.showToast(String.format(getString(R.string.greater_than_existing_balance), "" + money));
            } else if (type == 1) {
                // Only the first card is used. Yuan become cents by rounding rather than
                // truncating: 0.29 * 100 is 28.999999999999996 as a double, which Math.round makes
                // 29 where a cast would give 28.
                companyWithdrawal(bankCardList.isEmpty() ? null : bankCardList.get(0), (int) Math.round(amout * 100));
            } else if (mSecurity == null) {
                showLoading("");
                RetrofitManager.getRetrofitManager().getMyService().security()
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new LlhFlowableSubscriber<Security>() {
                            @Override
                            public void onNext(Security security) {
                                hideLoading();
                                mSecurity = security;
                                showWithdrawalDialog(amout);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                hideLoading();
                                WithdrawalActivity.this.onError(e);
                            }
                        });
            } else {
                showWithdrawalDialog(amout);
            }
        }
    }

    /**
     * Builds a new dialog on each call and stores it in personDialog. Its callbacks either send
     * the chosen account type with the amount in cents or start a binding flow.
     */
    private void showWithdrawalDialog(double amout) {
        personDialog = new WithdrawalPersonDialog(this, mSecurity);
        personDialog.setListener(new WithdrawalPersonDialog.onWithdrawal() {
            @Override
            public void withdrawal(String type) {
                // 元转分，四舍五入避免浮点误差
                personWithdrawal(type, (int) Math.round(amout * 100));
            }

            @Override
            public void bindAli() {
                WithdrawalActivity.this.bindAli();
            }

            @Override
            public void bindWx() {
                WithdrawalActivity.this.bindWx();
            }
        });
        new XPopup.Builder(this)
                .asCustom(personDialog)
                .show();
    }

    /**
     * Sends only when a card exists; with a null card the tap has no visible effect. On success it
     * shows a toast and closes the screen.
     */
    private void companyWithdrawal(BankCard bankCard, int amount) {
        if (bankCard != null) {
            RetrofitManager.getRetrofitManager().getMoneyService().withdrawEnterprise(new WithdrawEnterpriseRequest(amount, bankCard.getBankCardId()))
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object response) {
                            ToastUtil.showToast(getString(R.string.apply_successful_withdrawal));
                            finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            WithdrawalActivity.this.onError(e);
                        }
                    });
        }
    }


    /**
     * "ALI" selects the two-argument request form, and any other value, null included, selects the
     * one-argument form.
     */
    private void personWithdrawal(String type, int amount) {
        if ("ALI".equals(type)) {
            request(new WithdrawRequest(amount, ""));
        } else {
            request(new WithdrawRequest(amount));
        }
    }

    /**
     * Shared by both personal forms. Success shows a toast and finishes the activity; failure goes
     * to the activity's onError after the subscriber's own handling.
     */
    private void request(WithdrawRequest request) {
        RetrofitManager.getRetrofitManager().getMoneyService().withdraw(request)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        ToastUtil.showToast(getString(R.string.apply_successful_withdrawal));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        WithdrawalActivity.this.onError(e);
                    }
                });
    }

    /**
     * Random state for the current WeChat login, compared against each incoming result.
     */
    private String wxLoginUUID;

    private void bindWx() {
        wxLoginUUID = UUID.randomUUID().toString();
        WxLoginExtKt.loginWx(this, wxLoginUUID);
    }

    /**
     * Runs on the main thread. Only successful events whose state matches wxLoginUUID and that
     * carry user info lead to a bind, so results of other logins are ignored. Failures inside the
     * event go to onError.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(WxLoginEvent event) {
        if (event.getOk()) {
            event.getBean().fold(new Function1<WxResult, Object>() {
                        @Override
                        public Object invoke(WxResult it) {
                            if (TextUtils.equals(it.getState(), wxLoginUUID)) {
                                WxInfo wxInfo = it.getWxInfo();
                                if (wxInfo != null) {
                                    // WeChat binding sends open id, union id, nickname and avatar
                                    // URL with "WX"; the last two arguments are null.
                                    LoginThirdRequest request = new LoginThirdRequest(wxInfo.getOpenid(), "WX", wxInfo.getUnionid(), wxInfo.getNickname(), wxInfo.getHeadimgurl(), null, null);
                                    loginThird(request);
                                }
                            }
                            return null;
                        }
                    },
                    new Function1<Throwable, Object>() {
                        @Override
                        public Object invoke(Throwable throwable) {
                            onError(throwable);
                            return null;
                        }
                    }
            );
        }
    }

    /**
     * Fetches the Alipay auth string from the server, then hands it to getAuthInfo.
     */
    private void bindAli() {
        RetrofitManager.getRetrofitManager().getLoginService().getAliAuthInfo()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<String>() {
                    @Override
                    public void onNext(String authInfo) {
                        getAuthInfo(authInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        WithdrawalActivity.this.onError(e);
                    }
                });
    }

    /**
     * authV2 runs on a new thread, and its result map travels to mHandler in a message tagged
     * SDK_AUTH_FLAG, so the result is handled on the handler's thread rather than on the worker.
     */
    private void getAuthInfo(String authInfo) {

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(WithdrawalActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    private final int SDK_AUTH_FLAG = 1;
    private String auth_code;

    private String scheme = "lanlinghui";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtil.showToast("授权成功");
                        // The bind request goes out only when an auth code is present; the open id
                        // is logged and sent with it.
                        auth_code = authResult.getAuthCode();
                        if (auth_code != null) {
                            LogUtils.e("openId:" + authResult.getAlipayOpenId());
                            bindAliPay(auth_code, authResult.getAlipayOpenId());
                        }
                    } else {
                        // 其他状态值则为授权失败
                        if (TextUtils.isEmpty(authResult.getAuthCode())) {
                            ToastUtil.showToast("授权取消");
                        } else {
                            ToastUtil.showToast(String.format("授权失败_authCode:%s", authResult.getAuthCode()));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void bindAliPay(String auth_code, String alipayOpenId) {
        // Alipay binding uses the three-argument form with the open id, "ALI" and the auth code.
        LoginThirdRequest request = new LoginThirdRequest(alipayOpenId, "ALI", auth_code);
        loginThird(request);
    }

    /**
     * Shared by WeChat and Alipay binding. After a successful bind it reloads security data,
     * stores it, and refreshes the dialog if one has been shown, so the new binding appears there.
     */
    private void loginThird(LoginThirdRequest request) {
        RetrofitManager.getRetrofitManager().getLoginService().thirdBind(request)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                        ToastUtil.showToast(getString(R.string.bind_success));
                        RetrofitManager.getRetrofitManager().getMyService().security()
                                .compose(RxSchedulers.handleResult(WithdrawalActivity.this))
                                .subscribe(new LlhFlowableSubscriber<Security>() {
                                    @Override
                                    public void onNext(Security mSecurity) {
                                        WithdrawalActivity.this.mSecurity = mSecurity;
                                        if (personDialog != null) personDialog.refreshData(WithdrawalActivity.this.mSecurity);
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        WithdrawalActivity.this.onError(e);
                    }
                });
    }

    /**
     * Only recolors the confirm button, one color for any text and another when empty. It does not
     * disable the button, so withdrawal still has to handle empty input.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                tvSure.getDelegate().setBackgroundColor(
                        ContextCompat.getColor(WithdrawalActivity.this, R.color.color_0b6));
            } else {
                tvSure.getDelegate().setBackgroundColor(
                        ContextCompat.getColor(WithdrawalActivity.this, R.color.color_b2d));
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the EventBus registration made in initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
