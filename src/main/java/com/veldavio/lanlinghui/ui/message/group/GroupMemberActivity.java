/*
 * Lists one group's join requests and lets the user answer each pending one. initData reads the
 * group id from the launching intent, wires the list and its two buttons, then calls loadData. A
 * button tap calls pass, which sends the answer. Once the server accepts it, pass calls loadData
 * again so the list shows the request's new state. groupId is the only state the two requests
 * share, so it is read before the first load.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.BaseActivity;
import com.ui.mvp.BasePresenter;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.message.VerifyMessageAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.message.MessageGroupApply;
import com.veldavio.lanlinghui.entry.message.request.GroupApplyPassRequest;
import com.veldavio.lanlinghui.widget.TitleToolBar;

import java.util.List;

/**
 * 入群审批 (type 1): the group's join requests; a pending one is agreed to or refused.
 */
public class GroupMemberActivity extends BaseActivity {
    /**
     * Created once with the activity, so the click listener set in initData and every later
     * setList call work on the same adapter.
     */
    private final VerifyMessageAdapter mAdapter = new VerifyMessageAdapter();
    /**
     * Stays 0 when the launching intent has no group id, and that 0 is then sent as is to every
     * load.
     */
    private int groupId;

    public static void start(Activity activity, int groupId, int type) {
        Intent intent = new Intent(activity, GroupMemberActivity.class);
        intent.putExtra("MESSAGE_GROUP_ID", groupId);
        intent.putExtra("type", type);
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
        groupId = getIntent().getIntExtra("MESSAGE_GROUP_ID", 0);
        TitleToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.group_approval));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // Only these two ids are registered, so the child-click listener fires only for them: a
        // tap on tvAgree sends true and a tap on tvRefuse sends false.
        mAdapter.addChildClickViewIds(R.id.tvAgree, R.id.tvRefuse);
        mAdapter.setOnItemChildClickListener((adapter, view, position) ->
                pass(mAdapter.getItem(position), view.getId() == R.id.tvAgree));
        loadData();
    }

    private void loadData() {
        RetrofitManager.getRetrofitManager().getMessageService().groupApplies(groupId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<MessageGroupApply>>() {
                    @Override
                    public void onNext(List<MessageGroupApply> applies) {
                        // Replaces the whole list rather than appending, so reloading after an
                        // answer cannot duplicate rows.
                        mAdapter.setList(applies);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Both the subscriber's own error handling and the activity's onError run,
                        // in that order.
                        super.onError(t);
                        GroupMemberActivity.this.onError(t);
                    }
                });
    }

    /**
     * The request is keyed by the item's apply id, not by the group id. The list is refreshed only
     * after a successful reply, so a failed answer leaves the row as it was.
     */
    private void pass(MessageGroupApply apply, boolean agree) {
        RetrofitManager.getRetrofitManager().getMessageService().groupApplyPass(apply.getApplyId(), new GroupApplyPassRequest(agree))
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        loadData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        GroupMemberActivity.this.onError(t);
                    }
                });
    }
}
