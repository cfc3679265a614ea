/*
 * Shows the account's phone number, personal and enterprise certification states and the tvWx and
 * tvAli binding states. It also handles applying for account deletion with an SMS code, or
 * revoking that application. Statuses and the deletion state are fetched again in each onResume,
 * so changes made in the certification screens appear on return. logoffApplied, set from
 * checkIsLogoff, decides what the deletion button does and whether the code input shows. Every
 * command call goes through send, which reloads that state after success.
 */
package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfo;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.Security;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.net.service.CommonService;
import com.veldavio.lanlinghui.ui.my.info.RealAuthenticationActivity;
import com.veldavio.lanlinghui.ui.my.setting.enterprise.EnterpriseCertificationInfoActivity;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 账号与安全: the bound phone, certifications and withdrawal accounts; applying for the deletion of
 * the account with an SMS code, or revoking that application.
 */
public class AccountSecurityActivity extends BaseActivity {
    private TextView tvRealName;
    private TextView tvEnterprise;
    private TextView tvWx;
    private TextView tvAli;
    private TextView tvLogoff;
    private View codeLayout;
    private EditText etCode;
    /**
     * False until checkIsLogoff answers, so a tap before then takes the apply path.
     */
    private boolean logoffApplied;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountSecurityActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_account_security;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        tvRealName = findViewById(R.id.tvRealName);
        tvEnterprise = findViewById(R.id.tvEnterprise);
        tvWx = findViewById(R.id.tvWx);
        tvAli = findViewById(R.id.tvAli);
        tvLogoff = findViewById(R.id.tvLogoff);
        codeLayout = findViewById(R.id.codeLayout);
        etCode = findViewById(R.id.etCode);
        // With no current info, the phone field shows an empty string.
        CurrentInfo info = CurrentInfoSetting.INSTANCE.getCurrentInfo();
        ((TextView) findViewById(R.id.tvPhone)).setText(info == null ? "" : info.getPhoneNumber());
        tvRealName.setOnClickListener(v -> RealAuthenticationActivity.start(this));
        tvEnterprise.setOnClickListener(v -> EnterpriseCertificationInfoActivity.start(this));
        // Requesting the code also goes through send, so its success also clears the code field
        // and asks for the deletion state again.
        findViewById(R.id.tvGetCode).setOnClickListener(v -> send(common().getLogoffCode(), R.string.code_sent));
        tvLogoff.setOnClickListener(v -> {
            // Three cases: an existing application is revoked; a blank code only prompts;
            // otherwise the trimmed code is sent as a JSON object with a validateCode field.
            if (logoffApplied) {
                send(common().revokeLogoff(), R.string.account_deletion_revoked);
            } else if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                ToastUtil.showToast(getString(R.string.please_enter_the_verification_code));
            } else {
                String body = "{\"validateCode\":\"" + etCode.getText().toString().trim() + "\"}";
                send(common().deleteAccount(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)), R.string.account_deletion_applied);
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, for example after RealAuthenticationActivity closes,
        // so the labels reflect the server's current answer.
        super.onResume();
        RetrofitManager.getRetrofitManager().getMyService().security()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Security>() {
                    @Override
                    public void onNext(Security security) {
                        tvRealName.setText(security.isPersonallyCertificationStatus() ? R.string.certified : R.string.not_certified);
                        tvEnterprise.setText(enterpriseStatus(security.getEnterpriseCertificationStatus()));
                        tvWx.setText(security.isWxStatus() ? R.string.bound : R.string.not_bound);
                        tvAli.setText(security.isAliStatus() ? R.string.bound : R.string.not_bound);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        AccountSecurityActivity.this.onError(t);
                    }
                });
        loadLogoff();
    }

    private void loadLogoff() {
        common().checkIsLogoff()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean applied) {
                        // A pending application hides the code input and turns the button into
                        // revoke; none shows the input and the delete label.
                        logoffApplied = applied;
                        tvLogoff.setText(applied ? R.string.revoke_account_deletion : R.string.delete_account);
                        codeLayout.setVisibility(applied ? View.GONE : View.VISIBLE);
                    }
                });
    }

    /** The app's words for an enterprise certification status; no certification, or one that ran out, is not certified. */
    private static int enterpriseStatus(String status) {
        // Example: "WAIT_CHECK" gives under review. Null or any unlisted value falls through to
        // not certified, because equals is called on the literals.
        if ("PASS".equals(status) || "APPROVED".equals(status)) return R.string.certified;
        if ("WAIT_CHECK".equals(status)) return R.string.under_review;
        if ("REJECTED".equals(status)) return R.string.rejected;
        return R.string.not_certified;
    }

    private CommonService common() {
        return RetrofitManager.getRetrofitManager().getCommonService();
    }

    /** A deletion call; its success shows done and reloads the deletion state. */
    private void send(Flowable<BaseResp> call, int done) {
        // done is a string resource id. After success the code field is cleared and checkIsLogoff
        // is asked again, so the button follows the server.
        call.compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast(getString(done));
                        etCode.setText("");
                        loadLogoff();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        AccountSecurityActivity.this.onError(t);
                    }
                });
    }
}
