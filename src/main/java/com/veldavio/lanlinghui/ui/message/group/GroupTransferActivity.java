/*
 * Hands ownership of a group to another member. initData loads the members, leaving out the
 * current user, and a tap on a row opens a confirm dialog. Only the dialog's confirm button calls
 * transfer, passing the tapped member's account id. A successful transfer posts
 * GroupSelfEvent(false), returns RESULT_OK and closes, so the caller and any event subscribers
 * learn of the change.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.message.GroupMemberAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.message.MessageGroupMember;
import com.veldavio.lanlinghui.entry.message.MessagePeople;
import com.veldavio.lanlinghui.entry.message.request.GroupAssignRequest;
import com.veldavio.lanlinghui.event.GroupSelfEvent;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 转让群主: the other members; the one picked, once confirmed, becomes the group's owner.
 */
public class GroupTransferActivity extends BaseActivity {
    /**
     * Shared by the member load and the row listener; getItem on it yields the member passed to
     * confirm.
     */
    private final GroupMemberAdapter mAdapter = new GroupMemberAdapter();
    /**
     * Read once in initData and sent with every transfer; it is 0 if the intent lacks it.
     */
    private int groupId;

    public static void start(Activity activity, int groupId) {
        Intent intent = new Intent(activity, GroupTransferActivity.class);
        intent.putExtra("MESSAGE_GROUP_ID", groupId);
        // The caller gets request code 98, with RESULT_OK only after a successful transfer.
        activity.startActivityForResult(intent, 98);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_message_group_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        groupId = getIntent().getIntExtra("MESSAGE_GROUP_ID", 0);
        TitleToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.transfer_group));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> confirm(mAdapter.getItem(position)));
        RetrofitManager.getRetrofitManager().getMessageService().groupMembers(groupId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<MessageGroupMember>>() {
                    @Override
                    public void onNext(List<MessageGroupMember> members) {
                        // The current user's id is the single id in the list to leave out, so the
                        // user cannot pick themself as the new owner.
                        mAdapter.setMembers(members, Collections.singletonList(CurrentInfoSetting.INSTANCE.currentId()));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupTransferActivity.this.onError(t);
                    }
                });
    }

    private void confirm(MessagePeople people) {
        // The dialog's message is built from the tapped member's nickname; its two buttons are
        // cancel and confirm.
        ChooseDialog dialog = new ChooseDialog(this, getString(R.string.transfer_group_to, people.getNickname()),
                getString(R.string.cancel), getString(R.string.determine));
        // Taps are delivered later on the main thread, so the listener attached next is in place
        // before either button can be pressed.
        BasePopupView popupView = new XPopup.Builder(this).hasShadowBg(true).asCustom(dialog).show();
        dialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View view) {
                // Cancel only closes the popup; nothing is sent.
                popupView.dismiss();
            }

            @Override
            public void onDefine(View view) {
                // Dismisses first, then sends the tapped member's account id.
                popupView.dismiss();
                transfer(people.getAccountId());
            }
        });
    }

    private void transfer(int accountId) {
        // groupId and the new owner's account id go together in one request body.
        RetrofitManager.getRetrofitManager().getMessageService().groupAssign(new GroupAssignRequest(groupId, accountId))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Posted only after the server accepts the transfer, before the result is
                        // set and the screen closes.
                        EventBus.getDefault().post(new GroupSelfEvent(false));
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupTransferActivity.this.onError(t);
                    }
                });
    }
}
