/*
 * Asks the group's joining question and sends the user's answer as a join application. submit
 * trims the answer, refuses an empty one, and posts a GroupApplyRequest with the group id from the
 * intent. On success it toasts, returns RESULT_OK under request 97 and closes. On failure the
 * throwable goes to the base activity and the screen stays open for another try.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.message.request.GroupApplyRequest;

/**
 * 回答问题入群: shows the group's question; a right answer joins the group (result OK).
 */
public class GroupAddActivity extends BaseActivity {
    private static final String QUESTION = "question";
    private EditText etAnswer;

    /**
     * The result (request 97) goes to the fragment, or to the activity when there is none.
     */
    public static void start(Activity activity, Fragment fragment, int groupId, String question) {
        Intent intent = new Intent(activity, GroupAddActivity.class);
        // The other group screens read the group id with this same literal key.
        intent.putExtra("MESSAGE_GROUP_ID", groupId);
        intent.putExtra(QUESTION, question);
        if (fragment != null) {
            fragment.startActivityForResult(intent, 97);
        } else {
            activity.startActivityForResult(intent, 97);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_add;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.tvQuestion)).setText(getIntent().getStringExtra(QUESTION));
        etAnswer = findViewById(R.id.etAnswer);
        findViewById(R.id.tvSubmit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimming means an answer made only of spaces counts as empty.
        String answer = etAnswer.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            ToastUtil.showToast(getString(R.string.please_enter_the_answer));
            return;
        }
        RetrofitManager.getRetrofitManager().getMessageService()
                .groupApply(new GroupApplyRequest(getIntent().getIntExtra("MESSAGE_GROUP_ID", 0), answer))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast(getString(R.string.joined_the_group));
                        // GroupInfoActivity reacts to request 97 with RESULT_OK by finishing too,
                        // so both screens close together.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first, and then the throwable is passed to the
                        // activity's own onError.
                        super.onError(t);
                        GroupAddActivity.this.onError(t);
                    }
                });
    }
}
