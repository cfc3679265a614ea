/*
 * Runs the code step of phone login: the user types the code sent to the phone number given at
 * launch, and the confirm button logs in with it. The button starts disabled, and the code view's
 * listener enables or disables it as the input becomes complete or invalid. A 60 second countdown
 * starts on entry and again after each successful resend through the counter text. Confirming
 * shows a loading state that stays up through the login request and the follow-up info request,
 * and it is hidden on each ending path, success or error.
 */
package com.veldavio.lanlinghui.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.gyf.immersionbar.ImmersionBar;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.entry.login.LoginResult;
import com.veldavio.lanlinghui.entry.login.request.LoginRequest;
import com.veldavio.lanlinghui.ext.LoginUtils;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.utils.CountDownTimerUtils3;
import com.veldavio.lanlinghui.widget.VerifyCodeView;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundTextView;
import com.ui.setting.LoginBean;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class EnterVerificationCodeActivity extends BaseActivity {

    @BindView(R.id.vStatus)
    View vStatus;
    @BindView(R.id.tvValidateCodeTips)
    TextView tvValidateCodeTips;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.verify_code_view)
    VerifyCodeView verifyCodeView;
    @BindView(R.id.tvValidateCodeHint)
    TextView tvValidateCodeHint;
    @BindView(R.id.fl_validate_code)
    FrameLayout flValidateCode;
    @BindView(R.id.stateButton)
    RoundTextView stateButton;
    @BindView(R.id.ivClose)
    ImageView ivClose;

    /**
     * Extra key for the phone number; initData reads it into mLoginPhone, which both the resend
     * and the login requests then use.
     */
    private static final String EXTRA_LOGIN_PHONE = "extra_login_phone";
    private String mLoginPhone;

    /**
     * Uses startActivity, not a result launch, so the caller gets no result from this screen.
     */
    public static void start(Activity activity, String mobile) {

        Intent intent = new Intent(activity, EnterVerificationCodeActivity.class);
        intent.putExtra(EXTRA_LOGIN_PHONE, mobile);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .statusBarView(vStatus)
                .init();
        // Opens the keyboard on the code view's edit text so the user can type at once.
        showSoftInputFromWindow(verifyCodeView.getEditText());

        //显示账号
        mLoginPhone = getIntent().getStringExtra(EXTRA_LOGIN_PHONE);
        // Only numbers longer than seven characters change the tip, and substring(7) shows the
        // characters from index seven on; for 12345678901 the tip includes 8901. Shorter or
        // missing numbers keep the layout's default tip text.
        if (mLoginPhone != null && mLoginPhone.length() > 7) {
            tvValidateCodeTips.setText(getString(R.string.we_have_provided_you_with) + mLoginPhone.substring(7) + getString(R.string.send_verification_code_by_mobile_phone));
        }

        ivClose.setOnClickListener(view -> {
            EnterVerificationCodeActivity.this.finish();
        });


        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                XLog.e("inputComplete");

                // Enabled state, clickability and background change together here, in
                // invalidContent and at the end of initData, so they stay in step.
                stateButton.setEnabled(true);
                stateButton.setClickable(true);
                stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(EnterVerificationCodeActivity.this, R.color.color_0b6));
            }

            @Override
            public void invalidContent() {
                XLog.e("invalidContent");

                stateButton.setEnabled(false);
                stateButton.setClickable(false);
                stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(EnterVerificationCodeActivity.this, R.color.color_b2d));

            }
        });

        // Disabled until the code view reports complete input, so an empty code can't be submitted
        // from this button.
        stateButton.setEnabled(false);
        stateButton.setClickable(false);
        stateButton.getDelegate().setBackgroundColor(ContextCompat.getColor(EnterVerificationCodeActivity.this, R.color.color_b2d));

        // 60000 ms in 1000 ms ticks gives sixty one-second updates on the counter text.
        new CountDownTimerUtils3(tvCount, 60000, 1000).start();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_login_enter_verification_code;
    }

    @ClickLimit
    @OnClick({R.id.stateButton, R.id.tvCount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCount:
                // Resends a code to the same number. The countdown restarts only when this request
                // succeeds, and failures go to onError.
                RetrofitManager.getRetrofitManager().getLoginService().validatecode(mLoginPhone)
                        .compose(RxSchedulers.handleResult(this))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                new CountDownTimerUtils3(tvCount, 60000, 1000).start();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                onError(throwable);
                            }
                        });
                break;
            case R.id.stateButton:
                // Every outcome below calls hideLoading, so this loading state never outlives the
                // request chain.
                showLoading(getString(R.string.in_loading));
                String captcha = verifyCodeView.getEditContent();
                //验证码登录
                RetrofitManager.getRetrofitManager().getLoginService().login(new LoginRequest(mLoginPhone, "VALIDATE_CODE", captcha))
                        .map(new Function<BaseResp<LoginBean>, LoginResult>() {
                            @Override
                            public LoginResult apply(BaseResp<LoginBean> loginBeanBaseResp) throws Exception {
                                return LoginUtils.loginResult(loginBeanBaseResp);
                            }
                        })
                        .compose(RxSchedulers.executeFlow(this))
                        .subscribe(new Consumer<LoginResult>() {
                            @Override
                            public void accept(LoginResult loginResult) throws Exception {
                                if (loginResult.isSuccess()) {
                                    // On success the loading stays up while LoginUtils fetches
                                    // more account info. It is then hidden on completion, or
                                    // hidden and followed by the error report on failure.
                                    LoginUtils.requestMoreInfo(
                                            EnterVerificationCodeActivity.this,
                                            () -> {
                                                hideLoading();
                                            },
                                            (e) -> {
                                                hideLoading();
                                                onError(e);
                                            }
                                    );
                                } else {
                                    // A result that isn't successful shows its error message as a
                                    // toast.
                                    hideLoading();
                                    ToastUtil.showToast(loginResult.getErrorMsg());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                hideLoading();
                                onError(throwable);
                            }
                        });
                break;
            default:
                break;
        }
    }

}
