/*
 * Shows a group's profile loaded by id, with one action button whose behaviour depends on the
 * group's joining state. The loaded detail is kept in mDetail so the button handler can read it
 * later. When joinGroupStatus is true, the button enters the group chat. Otherwise it acts on
 * applyJoinOption: it refuses with a toast, sends the user to GroupAddActivity for a question, or
 * submits a plain application. A successful answer from GroupAddActivity comes back as request 97
 * and closes this screen as well.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.content.Context;
import android.content.Intent;
import android.view.View;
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
import com.veldavio.lanlinghui.entry.message.MessageGroupDetail;
import com.veldavio.lanlinghui.entry.message.request.GroupApplyRequest;
import com.veldavio.lanlinghui.ui.message.chat.ChatActivity;

/**
 * 群资料: the group's avatar, name, introduction and size. A member opened as one (isMember) can
 * enter the chat; someone not in the group can apply to join it as the group allows.
 */
public class GroupInfoActivity extends BaseActivity {
    private static final String IS_MEMBER = "is_member";
    private MessageGroupDetail mDetail;

    public static void start(Context context, int groupId, boolean isMember) {
        Intent intent = new Intent(context, GroupInfoActivity.class);
        intent.putExtra("MESSAGE_GROUP_ID", groupId);
        intent.putExtra(IS_MEMBER, isMember);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_info;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        TextView tvJoin = findViewById(R.id.tvJoin);
        // onJoinClick reads mDetail, which is set only once the detail has loaded.
        tvJoin.setOnClickListener(v -> onJoinClick());
        RetrofitManager.getRetrofitManager().getMessageService().groupDetailForId(getIntent().getIntExtra("MESSAGE_GROUP_ID", 0))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<MessageGroupDetail>() {
                    @Override
                    public void onNext(MessageGroupDetail detail) {
                        mDetail = detail;
                        Glide.with(GroupInfoActivity.this).load(detail.getFaceUrl()).placeholder(R.mipmap.default_logo)
                                .into((ImageView) findViewById(R.id.image));
                        ((TextView) findViewById(R.id.tvName)).setText(detail.getGroupName());
                        ((TextView) findViewById(R.id.tvIntro)).setText(detail.getIntroduction());
                        ((TextView) findViewById(R.id.tvNum)).setText(getString(R.string.group_members_num, detail.getMemberNum()));
                        // The isMember extra changes only the label. The button is visible when
                        // the screen was opened as a member, or when joinGroupStatus is false. For
                        // example, isMember false with joinGroupStatus true hides it.
                        boolean isMember = getIntent().getBooleanExtra(IS_MEMBER, false);
                        tvJoin.setText(isMember ? R.string.enter_group_chat : R.string.apply_to_join);
                        tvJoin.setVisibility(isMember || !detail.getJoinGroupStatus() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupInfoActivity.this.onError(t);
                    }
                });
    }

    private void onJoinClick() {
        // joinGroupStatus decides what a tap does. When it is true, the chat opens with an empty
        // last argument and this screen closes.
        if (mDetail.getJoinGroupStatus()) {
            ChatActivity.start(this, true, mDetail.getImGroupId(), mDetail.getGroupName(), mDetail.getGroupId(), mDetail.getAccountId(), "");
            finish();
            return;
        }
        // String.valueOf turns a null option into the text "null", which falls through to default.
        // This means the switch never receives null, which would throw.
        switch (String.valueOf(mDetail.getApplyJoinOption())) {
            case "DISABLE_APPLE":
                ToastUtil.showToast(getString(R.string.no_one_is_allowed_to_join_the_group));
                break;
            case "ANSWER_QUESTION":
                GroupAddActivity.start(this, null, mDetail.getGroupId(), mDetail.getQuestion());
                break;
            // NEED_PERMISSION, FREE_ASCCESS and any other value submit an application without an
            // answer.
            default:
                apply();
                break;
        }
    }

    private void apply() {
        // The answer is null here, because only the question path goes through GroupAddActivity
        // with an answer.
        RetrofitManager.getRetrofitManager().getMessageService().groupApply(new GroupApplyRequest(mDetail.getGroupId(), null))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The toast depends on the option read from mDetail. NEED_PERMISSION only
                        // reports that a request was sent; any other value is treated as joined
                        // and opens the chat.
                        if ("NEED_PERMISSION".equals(mDetail.getApplyJoinOption())) {
                            ToastUtil.showToast(getString(R.string.group_notification_sent));
                        } else {
                            ToastUtil.showToast(getString(R.string.joined_the_group));
                            ChatActivity.start(GroupInfoActivity.this, true, mDetail.getImGroupId(), mDetail.getGroupName(),
                                    mDetail.getGroupId(), mDetail.getAccountId(), "");
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupInfoActivity.this.onError(t);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 97 is the request code that GroupAddActivity.start uses. This screen passes no fragment,
        // so the result arrives here.
        if (requestCode == 97 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
