/*
 * Second step of a group report: shows the reason type chosen on the earlier screen and takes a
 * written description. The launching intent is a copy of the earlier screen's intent. submit reads
 * that copy's group id and type extras again when it builds the request. On success it reports
 * RESULT_OK to the caller and closes.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.message.request.GroupInformRequest;

/**
 * 举报群: the reason picked in GroupComplaintActivity and a description; sent as the group's report.
 */
public class GroupReportActivity extends BaseActivity {
    private EditText etReason;

    /**
     * intent is GroupComplaintActivity's, carrying the group id and the picked reason.
     */
    public static void start(Activity activity, Intent intent) {
        // Copying the given intent and changing only its target class keeps every extra it
        // carried; the caller gets request code 100 back.
        activity.startActivityForResult(new Intent(intent).setClass(activity, GroupReportActivity.class), 100);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_report;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        etReason = findViewById(R.id.etReason);
        ((TextView) findViewById(R.id.tvType)).setText(getIntent().getStringExtra(GroupComplaintActivity.GROUP_INFORM_TYPE));
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String reason = etReason.getText().toString().trim();
        // After trimming, a description of only spaces counts as empty and blocks the request.
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showToast(getString(R.string.please_describe_the_problem));
            return;
        }
        GroupInformRequest request = new GroupInformRequest(reason, "", getIntent().getStringExtra(GroupComplaintActivity.GROUP_INFORM_TYPE));
        // The group id defaults to 0 when the copied intent lacks it.
        RetrofitManager.getRetrofitManager().getMessageService().groupInform(getIntent().getIntExtra("MESSAGE_GROUP_ID", 0), request)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast(getString(R.string.report_submitted_successfully));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupReportActivity.this.onError(t);
                    }
                });
    }
}
