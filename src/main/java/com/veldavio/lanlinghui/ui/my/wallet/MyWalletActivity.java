/*
 * Shows the user's wallet and gates the paths into recharge, exchange and withdrawal. initData
 * sets up the status bar, the toolbar bill button, the live-income row and the reusable
 * withdraw/exchange chooser, then fetches security status and caches it in CurrentInfoSetting.
 * Each onResume refetches the wallet into mWallet and renders it, with stored amounts in
 * hundredths shown divided by 100. The withdraw click checks mWallet and the cached certification
 * status before showing the chooser. Choosing withdrawal runs goWithdrawalActivity, which either
 * requires a bank card for enterprise status "PASS" or requires personal certification.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.veldavio.lanlinghui.MyApp;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.money.BankCard;
import com.veldavio.lanlinghui.entry.money.Wallet;
import com.veldavio.lanlinghui.entry.my.Security;
import com.veldavio.lanlinghui.ui.my.info.RealAuthenticationActivity;
import com.veldavio.lanlinghui.utils.CashierInputFilter;
import com.veldavio.lanlinghui.utils.NumberUtils;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.BinBackDialog;
import com.veldavio.lanlinghui.widget.dialog.EditTextDialog;
import com.veldavio.lanlinghui.widget.dialog.OCRDialog;
import com.veldavio.lanlinghui.widget.dialog.TipDialog;
import com.veldavio.lanlinghui.widget.dialog.WalletExplainDialog;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

//钱包
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.titleToolBar)
    TitleToolBar titleToolBar;
    @BindView(R.id.coinNum)
    TextView coinNum;//蓝领币
    @BindView(R.id.beanNum)
    TextView beanNum;//蓝领豆
    @BindView(R.id.balance)
    TextView balance;//余额
    @BindView(R.id.withdraw)
    TextView withdraw;//提现
    /**
     * Hidden or shown only by the security response in initData: visible just for enterprise
     * status "PASS".
     */
    @BindView(R.id.cardLayout)
    LinearLayout cardLayout;
    @BindView(R.id.lineLayout)
    LinearLayout lineLayout;//直播收益
    @BindView(R.id.videoLayout)
    LinearLayout videoLayout;//观看短视频收益
    @BindView(R.id.creationLayout)
    LinearLayout creationLayout;//营养秒创奖励
    @BindView(R.id.moreLayout)
    LinearLayout moreLayout;
    @BindView(R.id.tvLine)
    TextView tvLine;//直播收益
    @BindView(R.id.tvVideo)
    TextView tvVideo;//观看短视频收益
    @BindView(R.id.tvCreation)
    TextView tvCreation;//营养秒创奖励
    @BindView(R.id.tvPublish)
    TextView tvPublish;//营养秒创营养分享奖励
    /**
     * Latest wallet from loadData; null until the first response arrives, which is why the
     * withdraw click tests for null before reading limits from it.
     */
    private Wallet mWallet;
    /**
     * Built once in initData and shown again on every withdraw click that passes all checks, so
     * its listener is attached only once.
     */
    private ChooseWithdrawDialog chooseWithdrawDialog;//选择兑换或提现弹窗
    /**
     * Used by the amount dialog in inputAmountMoney to show the keyboard when the dialog opens and
     * hide it when the dialog closes.
     */
    private InputMethodManager inputMethodManager;

    /**
     * The context only builds the intent; the launch goes through the fragment's startActivity.
     */
    public static void start(Context context, Fragment fragment) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        fragment.startActivity(intent);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_wallet;
    }

    @Override
    public void initData() {
        // Pushes the toolbar below the status bar, uses light status bar text, and gives the
        // navigation bar a white background with dark icons.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.toolbar)
                .statusBarDarkFont(false)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();
        titleToolBar.rightOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //账单
                BillActivity.start(MyWalletActivity.this, 0);
            }
        });

        // The app-wide isOpenLive flag decides whether the live income row exists; the same flag
        // chooses the text of the wallet explain dialog.
        if (MyApp.getInstance().isOpenLive) {
            lineLayout.setVisibility(View.VISIBLE);
        } else {
            lineLayout.setVisibility(View.GONE);
        }

        chooseWithdrawDialog = new ChooseWithdrawDialog(this);
        chooseWithdrawDialog.setOnChooseWithdrawListener(new ChooseWithdrawDialog.OnChooseWithdrawListener() {

            @Override
            public void onExchange() {
                //兑换蓝领币

                if (CurrentInfoSetting.INSTANCE.isFrozen()) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                    return;
                }

                ExchangeBlueCurrencyActivity.start(MyWalletActivity.this);
            }

            @Override
            public void withdrawal() {
                //提现
                goWithdrawalActivity();

            }
        });

        // The saved statuses are what later withdraw checks read. When the enterprise status comes
        // back empty, neither it nor the personal status is saved, so any previously cached values
        // stay in effect.
        RetrofitManager.getRetrofitManager().getMyService()
                .security()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Security>() {
                    @Override
                    public void onNext(Security security) {
                        if (!TextUtils.isEmpty(security.getEnterpriseCertificationStatus())) {
                            CurrentInfoSetting.INSTANCE.saveEnterpriseCertificationStatus(security.getEnterpriseCertificationStatus());

                            //记录个人认证状态
                            CurrentInfoSetting.INSTANCE.saveCertificateStatus(security.isPersonallyCertificationStatus());

                            // Only the exact string "PASS" shows the bank card row; any other
                            // non-empty value hides it, just like the empty case.
                            switch (security.getEnterpriseCertificationStatus()) {
                                case "PASS":
                                    //已认证
                                    cardLayout.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    //未认证
                                    cardLayout.setVisibility(View.GONE);
                                    break;
                            }

                        } else {
                            cardLayout.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable ex) {
                        // The subscriber's default error handling runs first, then the
                        // activity-level handler.
                        super.onError(ex);
                        MyWalletActivity.this.onError(ex);
                    }
                });
    }

    /**
     * Called from onResume rather than initData, so the figures also refresh after returning from
     * the recharge, exchange or withdrawal screens.
     */
    private void loadData() {
        RetrofitManager.getRetrofitManager()
                .getMoneyService()
                .wallet()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Wallet>() {
                    @Override
                    public void onNext(Wallet wallet) {
                        mWallet = wallet;
                        updateInfo();
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        MyWalletActivity.this.onError(ex);
                    }
                });
    }

    private void updateInfo() {
        // Coin and bean counts are shown as raw numbers, unlike the money fields below.
        coinNum.setText(String.valueOf(mWallet.getCoinNum()));
        beanNum.setText(String.valueOf(mWallet.getBeanNum()));
        // Amounts arrive in hundredths and are divided as floats. For example, a balance of 12345
        // shows "123.45", and 100 shows "1.0".
        balance.setText(String.valueOf(mWallet.getBalance() / 100f));
        tvLine.setText(String.valueOf(mWallet.getLiveIncomeAmount() / 100f));
        tvVideo.setText(String.valueOf(mWallet.getLearnVideoRewardIncomeAmount() / 100f));
        tvCreation.setText(String.valueOf(mWallet.getCreativeRewardAmount() / 100f));
        tvPublish.setText(String.valueOf(mWallet.getLearnVideoPublishRewardAmount() / 100f));

        if (mWallet.isWithdrawStatus()) {
            //提现按钮是否可用
            withdraw.setTextColor(ContextCompat.getColor(this, R.color.color33));
        } else {
            withdraw.setTextColor(ContextCompat.getColor(this, R.color.color33));
        }

        // The raw balance in hundredths is cached, not the divided display value.
        CurrentInfoSetting.INSTANCE.saveCoinNum(mWallet.getCoinNum());
        CurrentInfoSetting.INSTANCE.saveBalance(mWallet.getBalance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is also the first wallet load, because initData never calls loadData.
        loadData();
    }

    @ClickLimit
    @OnClick({R.id.walletLayout, R.id.recharge, R.id.cardLayout, R.id.withdraw,
            R.id.lineLayout, R.id.videoLayout, R.id.creationLayout, R.id.walletExplain, R.id.publishLayout, R.id.iv_balance_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.walletLayout:
                //钱包收益管理
                WalletManagerActivity.start(this);
                break;
            case R.id.recharge://充值
                // Youth mode is tested before frozen status, so when both apply the youth-mode
                // message is the one shown.
                if (CurrentInfoSetting.INSTANCE.isYouthMode()) {
                    ToastUtil.showToast(getString(R.string.youth_mode_is_on_unable_to_operate));
                    return;
                }

                if (CurrentInfoSetting.INSTANCE.isFrozen()) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                    return;
                }

                MyRechargeBlueCurrencyActivity.start(this);
                break;
            case R.id.cardLayout:
                //绑定银行卡
                BankCardManagerActivity.start(this);
                break;
            case R.id.lineLayout:
                //直播收益
                LiveBroadcastRevenueActivity.start(this);
                break;
            case R.id.videoLayout:
                //观看短视频收益
                VideoRewardIncomeActivity.start(this);
                break;
            case R.id.creationLayout:
                //营养秒创奖励
                CreativeAwardActivity.start(this);
                break;
            case R.id.iv_balance_tip:
                showTipDialog(getString(R.string.balance_description), getString(R.string.balance_description_tip));
                break;
            case R.id.publishLayout:
                //营养秒创营养分享（营养发布）奖励
                PublishAwardActivity.start(this);
                break;
            case R.id.walletExplain:
                // The explain dialog gets an empty string when live is open, and the alternative
                // income-source text otherwise.
                new XPopup.Builder(this)
                        .hasShadowBg(false)
                        .asCustom(new WalletExplainDialog(this, MyApp.getInstance().isOpenLive ? "" : getString(R.string.the_income_sources_of_blue_collar_group_include_live_broadcast_income_learning_video_reward_income_and_learning_video_broadcast_quantity_reward2)))
                        .show();
                break;
            case R.id.withdraw:
                //提现
                if (null == mWallet || mWallet.getBalance() <= 0) {
                    return;
                }

                if (CurrentInfoSetting.INSTANCE.isFrozen()) {
                    ToastUtil.showToast(getString(R.string.the_account_has_been_frozen_please_contact_customer_service));
                    return;
                }

                // The checks below use the device's local date and clock, not server time.
                Calendar calendar = Calendar.getInstance();
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);

                // Milliseconds since midnight. For example, 14:30:05 gives (14*3600 + 30*60 + 5) *
                // 1000 = 52205000, the same unit timeForString returns.
                int time = (hour * 3600 + minute * 60 + second) * 1000;

                // Enterprise accounts get monthly count, day-window and time-window checks; other
                // accounts get only a daily count check. Both end with the server's withdrawStatus
                // flag.
                if (CurrentInfoSetting.INSTANCE.getEnterpriseCertificationStatus().equals("PASS")) {
                    // Blocks once the used count reaches the limit. For example, 3 used of 3 is
                    // refused, while 2 of 3 passes.
                    if (mWallet.curEnterpriseMonthWithdrawNum >= mWallet.enterpriseMonthWithdrawNum) {
                        //超频次数
                        ToastUtil.showToast(getString(R.string.over_withdrawal_times_2));
                        return;
                    }
                    // The day window is inclusive. For example, start 5 and end 10 allow days 5
                    // through 10 of the month.
                    if (day < mWallet.enterpriseMonthApplyWithdrawStartDay || day > mWallet.enterpriseMonthApplyWithdrawEndDay) {
                        //取值范围
                        ToastUtil.showToast(getString(R.string.withdrawal_cannot_be_operated_before_the_withdrawal_date));
                        return;
                    }
                    // The server's window times are converted to the same
                    // milliseconds-since-midnight unit as time. Both ends are inclusive, so
                    // 09:00:00 to 18:00:00 accepts exactly 18:00:00.
                    int startTime = timeForString(mWallet.enterpriseMonthApplyWithdrawStartTime);
                    int endTime = timeForString(mWallet.enterpriseMonthApplyWithdrawEndTime);
                    if (time < startTime || time > endTime) {
                        //取值范围
                        ToastUtil.showToast(getString(R.string.withdrawal_cannot_be_operated_before_the_withdrawal_date));
                        return;
                    }

                    // Even inside the date and time window, the server flag can still refuse the
                    // withdrawal, with the same message.
                    if (!mWallet.isWithdrawStatus()) {
                        //不在取值范围不可操作提现
                        ToastUtil.showToast(getString(R.string.withdrawal_cannot_be_operated_before_the_withdrawal_date));
                        return;
                    }

                } else {
                    // For example, todayWithdrawCount 1 with dayWithdrawNum 1 blocks; a limit of 0
                    // blocks every attempt.
                    if (mWallet.todayWithdrawCount >= mWallet.dayWithdrawNum) {
                        //超频次数
                        ToastUtil.showToast(getString(R.string.over_withdrawal_times));
                        return;
                    }

                    if (!mWallet.isWithdrawStatus()) {
                        //不在取值范围不可操作提现
                        ToastUtil.showToast(getString(R.string.over_withdrawal_times));
                        return;
                    }
                }
                // Reached only after every check above has passed.
                new XPopup.Builder(this).asCustom(chooseWithdrawDialog).show();
                break;
        }
    }

    /**
     * Expects "HH:mm:ss" and returns milliseconds since midnight. For example, "09:30:00" gives
     * 34200000. Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric
     * part throws NumberFormatException.
     */
    public static int timeForString(String time) {
        String[] split = time.split(":");
        int hour = Integer.parseInt(split[0]);
        int minute = Integer.parseInt(split[1]);
        int second = Integer.parseInt(split[2]);
        int date = (hour * 3600 + minute * 60 + second) * 1000;
        return date;
    }

    private void goWithdrawalActivity() {

        // With enterprise status "PASS", at least one bank card must exist. Then the full balance
        // is passed with mode 1; otherwise a dialog offers to add a card.
        if ("PASS".equals(CurrentInfoSetting.INSTANCE.getEnterpriseCertificationStatus())) {
            RetrofitManager.getRetrofitManager().getMoneyService()
                    .listCard()
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<List<BankCard>>() {
                        @Override
                        public void onNext(List<BankCard> bankCards) {
                            if (bankCards.size() > 0) {
                                WithdrawalActivity.start(MyWalletActivity.this, mWallet.getBalance(), 1);//提现
                            } else {
                                BinBackDialog binBackDialog = new BinBackDialog(MyWalletActivity.this);
                                new XPopup.Builder(MyWalletActivity.this)
                                        .asCustom(binBackDialog)
                                        .show();
                                // The listener is attached after show, which is enough because it
                                // only runs when the user taps the dialog's action.
                                binBackDialog.setOcrListener(() -> {
                                    BankCardAddActivity.start(MyWalletActivity.this);
                                });

                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            MyWalletActivity.this.onError(ex);
                        }
                    });
        } else {
            // Uses the personal certification status cached from the security response. Certified
            // users go to withdrawal with the full balance and mode 0.
            if (CurrentInfoSetting.INSTANCE.isCertificateStatus()) {
                WithdrawalActivity.start(MyWalletActivity.this, mWallet.getBalance(), 0);//提现
            } else {
                OCRDialog realName = new OCRDialog(MyWalletActivity.this);
                realName.setContent(getString(R.string.your_account_has_not_been_authenticated_by_real_name));
                new XPopup.Builder(MyWalletActivity.this)
                        .asCustom(realName)
                        .show();
                realName.setOcrListener(() -> RealAuthenticationActivity.start(MyWalletActivity.this));
            }
        }

    }

    /**
     * Asks for an amount, prefilled with the balance divided by 100. Dividing by 100 always
     * terminates, so divide does not throw. For example, 12345 prefills "123.45", and 12300 strips
     * to 123 and prefills "123.0".
     */
    private void inputAmountMoney() {
        BigDecimal hundred = new BigDecimal(100);
        BigDecimal totalMonty = new BigDecimal(mWallet.getBalance()).divide(hundred).stripTrailingZeros();
        new EditTextDialog.EditTextDialogBuilder(this)
                .setPlaceholder("")
                .setDefaultText(String.valueOf(totalMonty.doubleValue()))
                .setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .setFilters(new InputFilter[]{new CashierInputFilter()})
                .setOnBeforeListener((dialog, editText) -> {//弹出时开启软键盘
                    // Focus and the keyboard request run 300 ms after the before-listener fires
                    // rather than immediately.
                    editText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            editText.setFocusable(true);
                            editText.setFocusableInTouchMode(true);
                            editText.setCursorVisible(true);
                            editText.requestFocus();
                            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                        }
                    }, 300);
                    return null;
                })
                .setOnAfterListener((dialog, editText) -> {//消失后关闭软键盘
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    return null;
                })
                .setOnCancelListener((dialog, editText) -> {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    dialog.dismiss();
                    return null;
                })
                .setOnDefineListener((dialog, editText) -> {
                    String inputText = editText.getText().toString();
                    // Empty or non-numeric input makes confirm do nothing, and the dialog stays
                    // open.
                    if (!TextUtils.isEmpty(inputText) && NumberUtils.isDoubleOrFloat(inputText)) {
                        BigDecimal inputAmount = new BigDecimal(inputText);
                        // Compared in the same divided unit as the prefill; entering exactly the
                        // full balance is allowed.
                        if (inputAmount.compareTo(totalMonty) <= 0) {
                            if (CurrentInfoSetting.INSTANCE.getEnterpriseCertificationStatus().equals("PASS")) {
                                // Rounds half-up to two decimals, then converts to hundredths with
                                // an int cast that drops any fraction. For example, 2.5 becomes
                                // 250.
                                float money = inputAmount.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                withdraw((int) (money * 100));//提现
                                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                dialog.dismiss();
                            } else {
                                float money = inputAmount.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                                withdraw((int) (money * 100));
                                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                                dialog.dismiss();
                            }
                        } else {
                            // The limit in the message is the stripped balance, such as "123.45".
                            ToastUtil.showToast(
                                    String.format(getString(R.string.greater_than_existing_balance), totalMonty + "")
                            );
                        }
                    }
                    return null;
                })
                .create()
                .show();
    }

    /**
     * Takes an amount in hundredths and routes it as goWithdrawalActivity does. Enterprise "PASS"
     * with a card goes to MyWithdrawalActivity2, and a certified personal account goes through
     * define.
     */
    private void withdraw(int money) {

        if ("PASS".equals(CurrentInfoSetting.INSTANCE.getEnterpriseCertificationStatus())) {
            RetrofitManager.getRetrofitManager().getMoneyService()
                    .listCard()
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<List<BankCard>>() {
                        @Override
                        public void onNext(List<BankCard> bankCards) {
                            if (bankCards.size() > 0) {
                                MyWithdrawalActivity2.start(MyWalletActivity.this, money);
                            } else {
                                BinBackDialog binBackDialog = new BinBackDialog(MyWalletActivity.this);
                                new XPopup.Builder(MyWalletActivity.this)
                                        .asCustom(binBackDialog)
                                        .show();
                                // Without a card the chosen amount is dropped, and the user is
                                // only offered the add-card screen.
                                binBackDialog.setOcrListener(new BinBackDialog.OCRListener() {
                                    @Override
                                    public void onGo() {
                                        BankCardAddActivity.start(MyWalletActivity.this);
                                    }
                                });

                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            MyWalletActivity.this.onError(ex);
                        }
                    });
        } else {
            if (CurrentInfoSetting.INSTANCE.isCertificateStatus()) {
                define(money);
            } else {
                OCRDialog realName = new OCRDialog(MyWalletActivity.this);
                realName.setContent(getString(R.string.your_account_has_not_been_authenticated_by_real_name));
                new XPopup.Builder(MyWalletActivity.this)
                        .asCustom(realName)
                        .show();
                realName.setOcrListener(new OCRDialog.OCRListener() {
                    @Override
                    public void onGo() {
                        RealAuthenticationActivity.start(MyWalletActivity.this);
                    }
                });
            }
        }

    }

    /**
     * Opens MyWithdrawalActivity with the amount still in hundredths.
     */
    private void define(int money) {
        MyWithdrawalActivity.start(this, money);
    }

    /**
     * Shows a title/content tip popup without the dimmed background; used for the balance
     * explanation.
     */
    private void showTipDialog(String title, String content) {
        TipDialog tipDialog = new TipDialog(this, title, content);
        new XPopup.Builder(this)
                .hasShadowBg(false)
                .asCustom(tipDialog)
                .show();
    }

}
