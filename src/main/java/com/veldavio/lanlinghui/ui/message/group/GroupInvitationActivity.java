/*
 * Lets a group member invite accounts they follow. The caller passes the group id and the account
 * ids already in the group. initData fetches the followed accounts, drops those ids, turns each
 * remaining follow into a MessagePeople row, and shows the rows in a GroupMemberAdapter where a
 * tap toggles selection. The toolbar's right button sends the selected ids to the group-invite
 * call and returns RESULT_OK under request 39 on success.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.message.GroupMemberAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.Follow;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.message.MessagePeople;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请入群: the accounts the user follows, but the given members; several can be picked and invited.
 */
public class GroupInvitationActivity extends BaseActivity {
    private static final String IDS = "ids";
    /**
     * The adapter is created with the activity, so invite() reads selections from the same
     * instance the list displays.
     */
    private final GroupMemberAdapter mAdapter = new GroupMemberAdapter();
    private int groupId;

    public static void start(Activity activity, int groupId, ArrayList<Integer> ids) {
        Intent intent = new Intent(activity, GroupInvitationActivity.class);
        intent.putExtra("MESSAGE_GROUP_ID", groupId);
        intent.putIntegerArrayListExtra(IDS, ids);
        activity.startActivityForResult(intent, 39);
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
        // This is null when the caller passed no list, and then no account is excluded.
        List<Integer> ids = getIntent().getIntegerArrayListExtra(IDS);
        TitleToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.invite_members));
        toolbar.getTvRight().setText(R.string.invite);
        toolbar.rightOnclick(v -> invite());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.toggle(position));
        // A single request fills the whole list; no further page is fetched.
        RetrofitManager.getRetrofitManager().getMyService().follows(1, 1000)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<Follow>>() {
                    @Override
                    public void onNext(List<Follow> follows) {
                        List<MessagePeople> list = new ArrayList<>();
                        for (Follow f : follows) {
                            // contains compares boxed Integers with equals, so any follow whose id
                            // is in the list is skipped. For example, members [5, 9] and follows
                            // 5, 7 and 9 leave only 7.
                            if (ids == null || !ids.contains(f.getAccountId())) {
                                // Name, avatar, account id and signature carry over, and the two
                                // other fields are null.
                                list.add(new MessagePeople(f.name, f.getAvatar(), f.getAccountId(), null, f.getSignature(), null));
                            }
                        }
                        mAdapter.setList(list);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupInvitationActivity.this.onError(t);
                    }
                });
    }

    private void invite() {
        // getSelected returns the ids of the toggled rows. With none selected, nothing is sent and
        // a toast asks for a choice.
        List<Integer> ids = mAdapter.getSelected();
        if (ids.isEmpty()) {
            ToastUtil.showToast(getString(R.string.please_select_members));
            return;
        }
        RetrofitManager.getRetrofitManager().getMessageService().groupInvite(groupId, new IdList(ids))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // RESULT_OK carries no data, so the caller learns only that an invitation
                        // was accepted by the service.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupInvitationActivity.this.onError(t);
                    }
                });
    }
}
