package com.veldavio.lanlinghui.ui.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.my.request.Feedback;

/**
 * 问题反馈: describe a problem and how to be reached; an empty description is not sent.
 */
public class ProblemFeedbackActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ProblemFeedbackActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_problem_feedback;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        EditText etContent = findViewById(R.id.etContent);
        EditText etContact = findViewById(R.id.etContact);
        findViewById(R.id.tvSubmit).setOnClickListener(v -> {
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(getString(R.string.please_describe_the_problem));
                return;
            }
            RetrofitManager.getRetrofitManager().getMyService()
                    .feedback(new Feedback(content, null, etContact.getText().toString().trim()))
                    .compose(RxSchedulers.handleResult(this))
                    .subscribe(new LlhFlowableSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtil.showToast(getString(R.string.submitted_successfully));
                            finish();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            ProblemFeedbackActivity.this.onError(t);
                        }
                    });
        });
    }
}
