/*
 * Lists every member of a group and opens the profile of the tapped member. initData sets up the
 * list, then fetches the members. The toolbar title, which includes the member count, is set only
 * when that reply arrives, so the toolbar has no count until then.
 */
package com.veldavio.lanlinghui.ui.message.group.fragment;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.message.GroupMemberAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.message.MessageGroupMember;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import java.util.List;

/**
 * 全部群成员: every member with its role; a tap opens the member's profile.
 */
public class OrdinaryMemberListActivity extends BaseActivity {
    /**
     * Filled by the reply; the row listener reads items from it by position.
     */
    private final GroupMemberAdapter mAdapter = new GroupMemberAdapter();

    public static void start(Activity activity, int groupId) {
        Intent intent = new Intent(activity, OrdinaryMemberListActivity.class);
        intent.putExtra("MESSAGE_GROUP_ID", groupId);
        activity.startActivity(intent);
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
        TitleToolBar toolbar = findViewById(R.id.toolbar);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // getItem(position) is read at tap time, so the account id matches the row shown at that
        // moment.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                PersonalCenterActivity.start(this, mAdapter.getItem(position).getAccountId()));
        // The group id is read straight from the intent and not kept; it is 0 if missing.
        RetrofitManager.getRetrofitManager().getMessageService().groupMembers(getIntent().getIntExtra("MESSAGE_GROUP_ID", 0))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<MessageGroupMember>>() {
                    @Override
                    public void onNext(List<MessageGroupMember> members) {
                        // The count is the size of the list as returned: a reply of 12 members
                        // fills 12 into the title string.
                        toolbar.setTitle(getString(R.string.group_members_num, members.size()));
                        // null is passed where the removal and transfer screens pass the ids to
                        // leave out.
                        mAdapter.setMembers(members, null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        OrdinaryMemberListActivity.this.onError(t);
                    }
                });
    }
}
