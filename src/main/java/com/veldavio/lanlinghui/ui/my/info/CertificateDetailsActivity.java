/*
 * Shows one certificate's name, level, number and picture, loaded by id when the screen opens, and
 * lets the user delete it. Deletion takes two taps: the get-code view asks the server to send a
 * verification code, and the delete view sends the typed code together with the certificate id.
 * Only after the server accepts does the screen post the deletion event carrying the id and close.
 * Listening screens such as MyCertificateActivity reload their list on that event.
 */
package com.veldavio.lanlinghui.ui.my.info;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.CertificatesDetails;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.EventConstant;

import org.greenrobot.eventbus.EventBus;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 证书详情: one of my certificates; deleting it takes the SMS code sent to the bound phone, and a
 * deletion is posted as EventConstant.DeleteCertificate.
 */
public class CertificateDetailsActivity extends BaseActivity {
    /**
     * Intent extra key for the id. start writes it and initData reads it.
     */
    private static final String CERTIFICATE_ID = "certificate_id";

    private int certificateId;
    private EditText etCode;

    /**
     * Started plainly, not for result, because the list learns of a deletion through the event
     * instead.
     */
    public static void start(Activity activity, int certificateId) {
        activity.startActivity(new Intent(activity, CertificateDetailsActivity.class).putExtra(CERTIFICATE_ID, certificateId));
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_certificate_details;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // A missing extra yields 0, and that value is then used as the id for both the details and
        // the delete calls.
        certificateId = getIntent().getIntExtra(CERTIFICATE_ID, 0);
        etCode = findViewById(R.id.etCode);
        // Each successful code request only shows a toast. The code itself arrives by SMS and is
        // typed into etCode.
        findViewById(R.id.tvGetCode).setOnClickListener(v -> RetrofitManager.getRetrofitManager().getCommonService().getCertificateCode()
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast(getString(R.string.code_sent));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        CertificateDetailsActivity.this.onError(t);
                    }
                }));
        findViewById(R.id.tvDelete).setOnClickListener(v -> delete());
        // Details load once when the screen opens. No view is kept as a field, so each one is
        // looked up by id when it is filled.
        RetrofitManager.getRetrofitManager().getMyService().certificatesDetails(certificateId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<CertificatesDetails>() {
                    @Override
                    public void onNext(CertificatesDetails details) {
                        ((TextView) findViewById(R.id.tvName)).setText(details.getCertificateName());
                        ((TextView) findViewById(R.id.tvLevel)).setText(details.getCertificateLevel());
                        ((TextView) findViewById(R.id.tvNumber)).setText(details.getCertificateNo());
                        Glide.with(CertificateDetailsActivity.this).load(details.getCertificatePicture()).into((ImageView) findViewById(R.id.ivPicture));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        CertificateDetailsActivity.this.onError(t);
                    }
                });
    }

    private void delete() {
        String code = etCode.getText().toString().trim();
        // An empty code stops here with a prompt, before any request is made.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getString(R.string.please_enter_the_verification_code));
            return;
        }
        // The body is built by hand as JSON with a single validateCode field; for example, code
        // 1234 gives {"validateCode":"1234"}.
        String body = "{\"validateCode\":\"" + code + "\"}";
        RetrofitManager.getRetrofitManager().getCommonService()
                .delCertificate(certificateId, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast(getString(R.string.deleted));
                        // The event carries the deleted id as its payload. MyCertificateActivity
                        // checks only the event code and reloads.
                        EventBus.getDefault().post(new EventBean(EventConstant.DeleteCertificate, certificateId));
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        CertificateDetailsActivity.this.onError(t);
                    }
                });
    }
}
