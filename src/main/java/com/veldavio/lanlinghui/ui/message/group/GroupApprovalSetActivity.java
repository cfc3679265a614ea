/*
 * Edits how others may join a group. initData loads the group detail, checks the radio button
 * whose option string matches the stored one, and fills the question and answer fields. The
 * toolbar's right button triggers a save. OPTIONS and BUTTONS are parallel arrays, so a string and
 * its radio button share an index, and mapping in either direction goes through them. A save sends
 * the chosen option with the trimmed question and answer and closes the screen on success.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.message.MessageGroupDetail;
import com.veldavio.lanlinghui.entry.message.request.GroupApprovalSetRequest;
import com.veldavio.lanlinghui.widget.TitleToolBar;

/**
 * 入群方式: nobody may join, joining needs approval, anyone may join, or joining needs the answer to a
 * question.
 */
public class GroupApprovalSetActivity extends BaseActivity {
    /**
     * Index i of OPTIONS pairs with index i of BUTTONS. These exact strings are sent to and
     * compared with the group service, so they must stay spelled as they are.
     */
    private static final String[] OPTIONS = {"DISABLE_APPLE", "NEED_PERMISSION", "FREE_ASCCESS", "ANSWER_QUESTION"};
    private static final int[] BUTTONS = {R.id.rbDisable, R.id.rbPermission, R.id.rbFree, R.id.rbQuestion};
    private int groupId;
    private RadioGroup rgOption;
    private EditText etQuestion;
    private EditText etAnswer;

    public static void start(Activity activity, int groupId) {
        Intent intent = new Intent(activity, GroupApprovalSetActivity.class);
        intent.putExtra("MESSAGE_GROUP_ID", groupId);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_approval_set;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        groupId = getIntent().getIntExtra("MESSAGE_GROUP_ID", 0);
        rgOption = findViewById(R.id.rgOption);
        etQuestion = findViewById(R.id.etQuestion);
        etAnswer = findViewById(R.id.etAnswer);
        TitleToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.rightOnclick(v -> save());
        RetrofitManager.getRetrofitManager().getMessageService().groupDetailForId(groupId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<MessageGroupDetail>() {
                    @Override
                    public void onNext(MessageGroupDetail detail) {
                        // An unknown or null stored option matches nothing and leaves no button
                        // checked. Calling equals on the constant side avoids dereferencing a null
                        // value.
                        for (int i = 0; i < OPTIONS.length; i++) {
                            if (OPTIONS[i].equals(detail.getApplyJoinOption())) {
                                rgOption.check(BUTTONS[i]);
                            }
                        }
                        etQuestion.setText(detail.getQuestion());
                        etAnswer.setText(detail.getAnswer());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupApprovalSetActivity.this.onError(t);
                    }
                });
    }

    private void save() {
        // With nothing checked, getCheckedRadioButtonId returns -1, which matches no entry, so
        // option stays null.
        String option = null;
        for (int i = 0; i < OPTIONS.length; i++) {
            if (rgOption.getCheckedRadioButtonId() == BUTTONS[i]) {
                option = OPTIONS[i];
            }
        }
        String question = etQuestion.getText().toString().trim();
        String answer = etAnswer.getText().toString().trim();
        // && binds tighter than ||, so the check fails when no option is chosen, or when
        // ANSWER_QUESTION is chosen with an empty question or answer. Other options pass with
        // empty fields, and those fields are sent anyway.
        if (option == null || option.equals("ANSWER_QUESTION") && (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer))) {
            ToastUtil.showToast(getString(R.string.please_complete_the_settings));
            return;
        }
        RetrofitManager.getRetrofitManager().getMessageService().groupApprovalSet(groupId, new GroupApprovalSetRequest(option, question, answer))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast(getString(R.string.submitted_successfully));
                        // The screen closes without setting a result, since start opens it with
                        // startActivity.
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupApprovalSetActivity.this.onError(t);
                    }
                });
    }
}
