/*
 * Takes a phone number, checks that it has eleven characters, and asks the login service to send a
 * code to it. On success it opens EnterVerificationCodeActivity with the number. The loading
 * dialog opens before the request and closes on both outcomes. This screen stays open after a
 * success, so going back from the code screen returns here.
 */
package com.veldavio.lanlinghui.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;

/**
 * 验证码登录: the phone number the code is sent to; the code is then entered on
 * EnterVerificationCodeActivity.
 */
public class VerificationCodeLoginActivity extends BaseActivity {
    private EditText etPhone;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, VerificationCodeLoginActivity.class));
    }

    /**
     * Launches through the fragment; the activity serves only as the intent's context.
     */
    public static void start(Activity activity, Fragment fragment) {
        fragment.startActivity(new Intent(activity, VerificationCodeLoginActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_verification_code_login;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        etPhone = findViewById(R.id.etPhone);
        findViewById(R.id.ivClose).setOnClickListener(v -> finish());
        findViewById(R.id.stateButton).setOnClickListener(v -> sendCode());
    }

    private void sendCode() {
        String phone = etPhone.getText().toString().trim();
        // Only the length of the trimmed text is checked. " 12345678901 " passes with 11
        // characters; "1234567890" with 10 gets a toast and no request.
        if (phone.length() != 11) {
            ToastUtil.showToast(getString(R.string.please_input_mobile_phone_number));
            return;
        }
        showLoading(getString(R.string.in_loading));
        RetrofitManager.getRetrofitManager().getLoginService().validatecode(phone)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        hideLoading();
                        // Passes the trimmed number that was checked, not whatever the field holds
                        // now.
                        EnterVerificationCodeActivity.start(VerificationCodeLoginActivity.this, phone);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                        // Runs after the base subscriber's own handling, so both error handlers
                        // see the failure.
                        VerificationCodeLoginActivity.this.onError(t);
                    }
                });
    }
}
