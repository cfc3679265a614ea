/*
 * Reads a parcelled card record from its intent and shows its name and ID number. The state button
 * sends a certification request built from that name, that number and the two picture urls. On
 * success it stores the certified status, sets RESULT_OK and closes. On failure it hides the
 * loading dialog and stays open. initData needs the extra to be present.
 */
package com.veldavio.lanlinghui.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.login.RealNameReadCardInfo;
import com.veldavio.lanlinghui.entry.my.request.CertificationRequest;

/**
 * 身份认证: shows the name and ID number read from the card and, once confirmed, submits them with
 * the uploaded card pictures. Reports RESULT_OK under request code 80.
 */
public class IdentityAuthenticationActivity extends BaseActivity {
    private static final String EXTRA_USER_INFO = "extra_user_info";
    /**
     * Set in initData and read again by submit, so submit relies on initData having run.
     */
    private RealNameReadCardInfo.DataBean mUserInfo;

    public static void start(Activity activity, RealNameReadCardInfo.DataBean userInfo) {
        Intent intent = new Intent(activity, IdentityAuthenticationActivity.class);
        intent.putExtra(EXTRA_USER_INFO, userInfo);
        // startActivityForResult returns the result to the launching activity's onActivityResult
        // with this code.
        activity.startActivityForResult(intent, 80);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_identity_authentication;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        mUserInfo = getIntent().getParcelableExtra(EXTRA_USER_INFO);
        ((TextView) findViewById(R.id.tvName)).setText(mUserInfo.name);
        ((TextView) findViewById(R.id.tvIdCard)).setText(mUserInfo.idcard);
        findViewById(R.id.stateButton).setOnClickListener(v -> submit());
    }

    private void submit() {
        showLoading(getString(R.string.in_loading));
        RetrofitManager.getRetrofitManager().getCommonService()
                .certification(new CertificationRequest(mUserInfo.name, mUserInfo.idcard, mUserInfo.positiveUrl, mUserInfo.reverseUrl))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        hideLoading();
                        // Saved before setResult, so the caller already sees the new status when
                        // it handles the result.
                        CurrentInfoSetting.INSTANCE.saveCertificateStatus(true);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        hideLoading();
                        // The loading dialog is hidden first; the activity is not finished, so the
                        // form stays on screen.
                        IdentityAuthenticationActivity.this.onError(t);
                    }
                });
    }
}
