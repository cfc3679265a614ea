/*
 * Withdrawal screen that receives an integer amount in hundredths of the displayed unit and shows
 * it, along with the stored balance, as decimals. A security-status request decides between
 * showing the WeChat checkbox and showing a bind prompt. Tapping the WeChat row starts a WeChat
 * login tagged with a fresh UUID. The result arrives over EventBus, is matched against that UUID,
 * is bound through thirdBind, and then the status is reloaded. The submit button is enabled only
 * while a payout checkbox is checked. Alipay collects a name and account in a two-field dialog
 * before sending, WeChat sends the amount alone, and a successful request shows a toast and closes
 * the screen.
 */
package com.veldavio.lanlinghui.ui.my.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.login.request.LoginThirdRequest;
import com.veldavio.lanlinghui.entry.money.request.WithdrawRequest;
import com.veldavio.lanlinghui.event.WxLoginEvent;
import com.veldavio.lanlinghui.ext.WxInfo;
import com.veldavio.lanlinghui.ext.WxLoginExtKt;
import com.veldavio.lanlinghui.widget.SmoothCheckBox;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.EditTextDoubleDialog;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;
import com.ui.state.StateButton;

import java.math.BigDecimal;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现
 */
public class MyWithdrawalActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult by start, so the launching activity can
     * recognise this screen's return.
     */
    public static final int MY_WITHDRAWAL_REQUEST_CODE = 100;

    @BindView(R.id.titleToolBar)
    TitleToolBar titleToolBar;
    @BindView(R.id.tv_selected_amount)
    TextView tvSelectedAmount;
    @BindView(R.id.tv_withdrawable_income)
    TextView tvWithdrawableIncome;
    @BindView(R.id.wxSmoothCheckBox)
    SmoothCheckBox wxSmoothCheckBox;
    @BindView(R.id.tvWx)
    TextView tvWx;
    @BindView(R.id.wxBindLayout)
    LinearLayout wxBindLayout;
    @BindView(R.id.wxLayout)
    LinearLayout wxLayout;
    @BindView(R.id.aliSmoothCheckBox)
    SmoothCheckBox aliSmoothCheckBox;
    @BindView(R.id.tvAli)
    TextView tvAli;
    @BindView(R.id.aliBindLayout)
    LinearLayout aliBindLayout;
    @BindView(R.id.aliLayout)
    LinearLayout aliLayout;
    @BindView(R.id.stateButton)
    StateButton stateButton;
    /**
     * State token of the latest WeChat login attempt; login events carrying any other state are
     * ignored, and it stays null until the WeChat row is tapped.
     */
    private String wxLoginUUID;
    /**
     * Amount in hundredths, e.g. 1050 shows as 10.5; -1 means the extra was absent.
     */
    private int mWithdrawAmount;
    private InputMethodManager inputMethodManager;

    public static void start(Activity activity, int withdrawAmount) {
        Intent intent = new Intent(activity, MyWithdrawalActivity.class);
        intent.putExtra("withdrawAmount", withdrawAmount);
        activity.startActivityForResult(intent, MY_WITHDRAWAL_REQUEST_CODE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_withdrawal;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // A missing extra yields the -1 default and closes the screen before any view setup; a
        // real value of -1 would be treated the same way.
        mWithdrawAmount = getIntent().getIntExtra("withdrawAmount", -1);
        if (mWithdrawAmount == -1) {
            finish();
            return;
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Dividing by 100 always terminates, so divide needs no rounding mode. For example, 1000
        // gives 10, stripTrailingZeros turns that into 1E+1, and toPlainString prints "10".
        BigDecimal divisor = new BigDecimal(100);
        BigDecimal dividend = new BigDecimal(mWithdrawAmount);
        tvSelectedAmount.setText(String.format(getString(R.string.selected_amount),
                dividend.divide(divisor).stripTrailingZeros().toPlainString()));
        // The balance goes through the same hundredths-to-decimal conversion as the selected
        // amount.
        BigDecimal dividend2 = new BigDecimal(CurrentInfoSetting.INSTANCE.getBalance());
        tvWithdrawableIncome.setText(String.format(getString(R.string.withdrawable_income),
                dividend2.divide(divisor).stripTrailingZeros().toPlainString()));

        // Until loadData answers, the WeChat checkbox is hidden, both boxes are unchecked and both
        // bind rows are hidden.
        wxSmoothCheckBox.setVisibility(View.GONE);
        aliSmoothCheckBox.setVisibility(View.VISIBLE);

        wxSmoothCheckBox.setChecked(false);
        aliSmoothCheckBox.setChecked(false);

        wxBindLayout.setVisibility(View.GONE);
        aliBindLayout.setVisibility(View.GONE);

        // Any check change, from a tap or from loadData, re-evaluates whether the submit button is
        // enabled.
        wxSmoothCheckBox.setOnCheckedChangeListener(
                (checkBox, isChecked) -> updateStateButton());

        aliSmoothCheckBox.setOnCheckedChangeListener(
                (checkBox, isChecked) -> updateStateButton());

        // These click handlers make the two boxes mutually exclusive: tapping either one leaves it
        // checked and the other unchecked.
        wxSmoothCheckBox.setOnClickListener(v -> {
            wxSmoothCheckBox.setChecked(true);
            aliSmoothCheckBox.setChecked(false);
        });

        aliSmoothCheckBox.setOnClickListener(v -> {
            wxSmoothCheckBox.setChecked(false);
            aliSmoothCheckBox.setChecked(true);
        });
        // Runs last so the reply finds the checkboxes and listeners already configured.
        loadData();
    }

    /**
     * Fetches the account's security status to decide whether WeChat payout is available, and runs
     * again after a successful bind.
     */
    private void loadData() {
        RetrofitManager.getRetrofitManager()
                .getMyService()
                .security()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(security -> {
                    // When WeChat is bound, its checkbox is shown and preselected without
                    // unchecking Alipay, so both can end up checked, and submit then takes the
                    // Alipay branch.
                    if (security.isWxStatus()) {
                        wxBindLayout.setVisibility(View.GONE);
                        wxSmoothCheckBox.setVisibility(View.VISIBLE);

                        wxSmoothCheckBox.setChecked(true);
                    } else {
                        // When WeChat is unbound, the bind prompt is shown and WeChat is hidden
                        // and unchecked, so only Alipay can enable submit.
                        wxBindLayout.setVisibility(View.VISIBLE);
                        tvWx.setText(getString(R.string.click_bind));

                        wxSmoothCheckBox.setVisibility(View.GONE);
                        wxSmoothCheckBox.setChecked(false);
                    }
                }, this::onError);
    }

    private void updateStateButton() {
        // Enabled when at least one box is checked, disabled when both are unchecked.
        if (!aliSmoothCheckBox.isChecked() && !wxSmoothCheckBox.isChecked()) {
            stateButton.setEnabled(false);
        } else {
            stateButton.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so WeChat results reach this screen only
        // while it exists.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResultEvent(WxLoginEvent event) {
        // Unsuccessful events are dropped silently; a successful one still carries either a result
        // or a throwable, and fold picks the branch.
        if (event.getOk()) {
            event.getBean().fold(wxResult -> {
                // The state must equal the UUID of this screen's latest attempt, so results from
                // older attempts or other login flows are skipped, and a null wxInfo is ignored
                // without a message.
                if (TextUtils.equals(wxResult.getState(), wxLoginUUID)) {
                    WxInfo wxInfo = wxResult.getWxInfo();
                    if (wxInfo != null) {
                        // Builds a bind request tagged "WX" from the WeChat profile, leaving the
                        // last two arguments null.
                        LoginThirdRequest loginRequest = new LoginThirdRequest(wxInfo.getOpenid(),
                                "WX", wxInfo.getUnionid(), wxInfo.getNickname(),
                                wxInfo.getHeadimgurl(), null, null);
                        loginThird(loginRequest);
                    }
                }
                // Both fold branches run only for side effects, so they return null and the fold
                // result is unused.
                return null;
            }, throwable -> {
                onError(throwable);
                return null;
            });
        }
    }

    /**
     * Binds the WeChat identity to the account and then reloads the security status, which reveals
     * and preselects the WeChat checkbox.
     */
    private void loginThird(LoginThirdRequest request) {
        RetrofitManager.getRetrofitManager()
                .getLoginService()
                .thirdBind(request)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(o -> {
                    loadData();
                }, this::onError);
    }

    @OnClick({R.id.wxLayout, R.id.aliLayout, R.id.stateButton})
    @ClickLimit
    public void onViewClicked(View view) {
        // aliLayout is listed in @OnClick but has no case, so its clicks fall to default and do
        // nothing.
        switch (view.getId()) {
            case R.id.wxLayout:
                // A new UUID per attempt is what lets onResultEvent reject stale results.
                wxLoginUUID = UUID.randomUUID().toString();
                WxLoginExtKt.loginWx(this, wxLoginUUID);
                break;
            case R.id.stateButton:
                // Alipay is checked first, so it wins whenever both boxes are checked.
                if (aliSmoothCheckBox.isChecked()) {
                    BigDecimal divisor = new BigDecimal(100);
                    BigDecimal dividend = new BigDecimal(mWithdrawAmount);
                    new EditTextDoubleDialog.EditTextDialogBuilder(this)
                            .setPlaceholder("￥" + dividend.divide(divisor).stripTrailingZeros().toPlainString())
                            .setOnBeforeListener((dialog, firstEdit, secondEdit) -> {
                                // Focusing the first field and forcing the soft keyboard run 300
                                // ms after the before-listener fires, not at once.
                                firstEdit.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        firstEdit.setFocusable(true);
                                        firstEdit.setFocusableInTouchMode(true);
                                        firstEdit.setCursorVisible(true);
                                        firstEdit.requestFocus();
                                        inputMethodManager.showSoftInput(firstEdit,
                                                InputMethodManager.SHOW_FORCED);
                                    }
                                }, 300);
                                return null;
                            })
                            .setOnAfterListener((dialog, firstEdit, secondEdit) -> {
                                // Both fields' windows are asked to hide the keyboard whether the
                                // dialog finishes or is cancelled.
                                inputMethodManager.hideSoftInputFromWindow(firstEdit.getWindowToken(), 0);
                                inputMethodManager.hideSoftInputFromWindow(secondEdit.getWindowToken(), 0);
                                return null;
                            })
                            .setOnCancelListener((dialog, firstEdit, secondEdit) -> {
                                inputMethodManager.hideSoftInputFromWindow(firstEdit.getWindowToken(), 0);
                                inputMethodManager.hideSoftInputFromWindow(secondEdit.getWindowToken(), 0);
                                dialog.dismiss();
                                return null;
                            })
                            .setOnDefineListener((dialog, firstEdit, secondEdit) -> {
                                String aliName = firstEdit.getText().toString();
                                String aliAccount = secondEdit.getText().toString();
                                // If either field is empty nothing happens: the dialog stays open
                                // and no message is shown.
                                if (!TextUtils.isEmpty(aliName) && !TextUtils.isEmpty(aliAccount)) {
                                    // Argument order is amount, then account, then name.
                                    request(new WithdrawRequest(mWithdrawAmount, aliAccount, aliName));
                                    inputMethodManager.hideSoftInputFromWindow(firstEdit.getWindowToken(), 0);
                                    inputMethodManager.hideSoftInputFromWindow(secondEdit.getWindowToken(), 0);
                                    dialog.dismiss();
                                }
                                return null;
                            })
                            .create().show();
                } else if (wxSmoothCheckBox.isChecked()) {
                    // The WeChat path sends only the amount, with no account details.
                    request(new WithdrawRequest(mWithdrawAmount));
                } else {
                    ToastUtil.showToast(getString(R.string.please_choose_the_withdrawal_method));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Submits the withdrawal; on success it shows a toast and finishes, and on error onError
     * handles it while the screen stays open.
     */
    private void request(WithdrawRequest request) {
        RetrofitManager.getRetrofitManager()
                .getMoneyService()
                .withdraw(request)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(o -> {
                    ToastUtil.showToast(getString(R.string.apply_successful_withdrawal));
                    finish();
                }, this::onError);
    }
}
