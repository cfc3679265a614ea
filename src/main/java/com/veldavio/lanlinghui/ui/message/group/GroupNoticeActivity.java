/*
 * Shows a group's current notice in two editable fields and sends the edited pair back. initData
 * reads the group id, binds the fields, hooks the toolbar's right button to publish and fetches
 * the notice. When the fetch returns, its title and content fill the fields. publish reads
 * whatever the fields hold at that moment, so text typed before the fetch returns is overwritten
 * by the fetched notice.
 */
package com.veldavio.lanlinghui.ui.message.group;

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
import com.veldavio.lanlinghui.entry.message.GroupNotice;
import com.veldavio.lanlinghui.entry.message.request.GroupNoticeRequest;
import com.veldavio.lanlinghui.widget.TitleToolBar;

/**
 * 群公告: the group's notice, which an admin edits and publishes.
 */
public class GroupNoticeActivity extends BaseActivity {
    /**
     * Read once in initData; it is 0 when the intent carries no id.
     */
    private int groupId;
    private EditText etTitle;
    private EditText etContent;

    public static void start(Activity activity, int groupId) {
        Intent intent = new Intent(activity, GroupNoticeActivity.class);
        intent.putExtra("MESSAGE_GROUP_ID", groupId);
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_notice;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        groupId = getIntent().getIntExtra("MESSAGE_GROUP_ID", 0);
        etTitle = findViewById(R.id.etTitle);
        etContent = findViewById(R.id.etContent);
        TitleToolBar toolbar = findViewById(R.id.toolbar);
        // Set before the fetch starts, so publish can be pressed while the fields are still empty;
        // the empty check there then blocks the request.
        toolbar.rightOnclick(v -> publish());
        RetrofitManager.getRetrofitManager().getMessageService().groupNotice(groupId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<GroupNotice>() {
                    @Override
                    public void onNext(GroupNotice notice) {
                        etTitle.setText(notice.getNoticeTitle());
                        etContent.setText(notice.getNoticeContent());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupNoticeActivity.this.onError(t);
                    }
                });
    }

    private void publish() {
        // Trimming first means a field of only spaces counts as empty: "  " becomes "" and fails
        // the check below.
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.please_complete_the_settings));
            return;
        }
        // The trimmed strings are what is sent, so leading and trailing spaces never reach the
        // server.
        RetrofitManager.getRetrofitManager().getMessageService().groupNoticePut(groupId, new GroupNoticeRequest(title, content))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        ToastUtil.showToast(getString(R.string.submitted_successfully));
                        // Closes only on success; on failure the screen stays open with the user's
                        // text still in the fields.
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupNoticeActivity.this.onError(t);
                    }
                });
    }
}
