/*
 * Lets the user pick several members of a group and remove them together. start passes the group
 * id and a list of member ids. initData loads the members and hands them, with that list, to the
 * adapter; each row tap toggles that row's selection in the adapter. The toolbar's right button
 * calls remove, which reads the selection and sends it in one request. On success it posts one
 * DeleteMemberEvent per removed id and returns RESULT_OK to the caller.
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
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.message.MessageGroupMember;
import com.veldavio.lanlinghui.event.DeleteMemberEvent;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 移除群成员: the members but the given ids (who may not be removed), several can be picked.
 */
public class GroupRemoveActivity extends BaseActivity {
    /**
     * Intent key shared by start and initData; both must use it for the list to arrive.
     */
    private static final String IDS = "ids";
    private final GroupMemberAdapter mAdapter = new GroupMemberAdapter();
    private int groupId;

    public static void start(Activity activity, int groupId, ArrayList<Integer> ids) {
        Intent intent = new Intent(activity, GroupRemoveActivity.class);
        intent.putExtra("MESSAGE_GROUP_ID", groupId);
        intent.putIntegerArrayListExtra(IDS, ids);
        // Started for a result, so the caller's onActivityResult gets request code 40: RESULT_OK
        // after a removal, or the default canceled result if the screen closes any other way.
        activity.startActivityForResult(intent, 40);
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
        // May be null if the caller sent no list; it is passed through to the adapter unchanged.
        List<Integer> ids = getIntent().getIntegerArrayListExtra(IDS);
        TitleToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.remove_members));
        toolbar.getTvRight().setText(R.string.remove);
        toolbar.rightOnclick(v -> remove());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The selection lives in the adapter, not in this activity; remove reads it back with
        // getSelected.
        mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.toggle(position));
        RetrofitManager.getRetrofitManager().getMessageService().groupMembers(groupId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<MessageGroupMember>>() {
                    @Override
                    public void onNext(List<MessageGroupMember> members) {
                        mAdapter.setMembers(members, ids);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupRemoveActivity.this.onError(t);
                    }
                });
    }

    private void remove() {
        List<Integer> ids = mAdapter.getSelected();
        // An empty selection sends nothing and only shows a toast.
        if (ids.isEmpty()) {
            ToastUtil.showToast(getString(R.string.please_select_members));
            return;
        }
        // All selected ids go in a single IdList, so the server gets one request rather than one
        // per member.
        RetrofitManager.getRetrofitManager().getMessageService().groupRemove(groupId, new IdList(ids))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Uses the list captured before the request was sent, so the events name
                        // exactly the ids that were removed, even if the selection changed while
                        // the request ran.
                        for (int id : ids) {
                            EventBus.getDefault().post(new DeleteMemberEvent(id));
                        }
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupRemoveActivity.this.onError(t);
                    }
                });
    }
}
