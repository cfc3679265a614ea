/*
 * Runs the settings screen for one chat group: a grid of member avatars, actions shown or hidden
 * by the user's role, links to sub-screens, and confirmed disband or quit requests. initData reads
 * the group id and leader flag from the launching Intent, wires the avatar adapter, applies the
 * leader-only visibility, then loads members. loadData orders members owner, admins, then members,
 * sets isAdmin when the current account is owner or admin, trims the grid and re-applies
 * visibility. Event bus handlers refresh the screen on a role change or drop a removed member.
 * Both disband and quit post an OutGroupEvent and close the screen on success.
 */
package com.veldavio.lanlinghui.ui.message.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.adapter.message.GroupHeadsAdapter;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.net.RxSchedulers;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.list.IdList;
import com.veldavio.lanlinghui.entry.message.MessageGroupMember;
import com.veldavio.lanlinghui.event.DeleteMemberEvent;
import com.veldavio.lanlinghui.event.GroupSelfEvent;
import com.veldavio.lanlinghui.event.OutGroupEvent;
import com.veldavio.lanlinghui.ui.message.chat.GroupSearchChatActivity;
import com.veldavio.lanlinghui.ui.message.group.fragment.OrdinaryMemberListActivity;
import com.veldavio.lanlinghui.ui.my.info.PersonalCenterActivity;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.ChooseDialog;
import com.ui.BaseActivity;
import com.ui.ClickLimit;
import com.ui.mvp.BasePresenter;
import com.ui.roundview.RoundTextView;
import com.ui.setting.CurrentInfoSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe:群设置
 */
public class GroupSettingActivity extends BaseActivity {

    /**
     * Intent extra key for the leader flag; the group id uses the literal key "MESSAGE_GROUP_ID",
     * which start and initData must keep identical.
     */
    private static final String GROUP_IS_LEADER = "group_is_leader";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    TitleToolBar toolbar;
    @BindView(R.id.showAll)
    TextView showAll;
    @BindView(R.id.groupInfo)
    TextView groupInfo;
    @BindView(R.id.find)
    TextView find;
    @BindView(R.id.groupSet)
    TextView groupSet;
    @BindView(R.id.complaint)
    TextView complaint;
    @BindView(R.id.groupOut)
    RoundTextView groupOut;
    @BindView(R.id.groupTransfer)
    RoundTextView groupTransfer;
    @BindView(R.id.groupDissolution)
    RoundTextView groupDissolution;
    @BindView(R.id.groupApproval)
    TextView groupApproval;
    @BindView(R.id.groupNotice)
    TextView groupNotice;
    /**
     * Read from the Intent in initData, -1 when the extra is absent, and passed unchanged to every
     * request and sub-screen.
     */
    private int groupId;
    private GroupHeadsAdapter mAdapter;
    private boolean isLeader;//是否是群主
    /**
     * Starts false and is only ever set true by loadData; GroupSelfEvent is the only place that
     * sets it back to false.
     */
    private boolean isAdmin;//是否是管理员

    /**
     * isLeader sets the first button layout, shown before the member list has loaded.
     */
    public static void start(Context context, int groupId, boolean isLeader) {
        Intent intent = new Intent(context, GroupSettingActivity.class);
        intent.putExtra("MESSAGE_GROUP_ID", groupId);
        intent.putExtra(GROUP_IS_LEADER, isLeader);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        groupId = getIntent().getIntExtra("MESSAGE_GROUP_ID", -1);
        isLeader = getIntent().getBooleanExtra(GROUP_IS_LEADER, false);
        mAdapter = new GroupHeadsAdapter();
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @ClickLimit
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The add and remove tiles are placeholders built in loadData, so only type 0
                // entries carry a real account id.
                MessageGroupMember item = mAdapter.getItem(position);
                // -1: add button, -2: remove button, 0: ordinary member
                if (item.getItemType() == -1) {
                    // Gathers the account ids of the member tiles currently in the grid for the
                    // invitation screen; because loadData trims the grid, this covers only the
                    // members on display.
                    List<MessageGroupMember> data = mAdapter.getData();
                    ArrayList<Integer> ids = new ArrayList<>();
                    for (MessageGroupMember item1 : data) {
                        if (item1.getItemType() == 0) {
                            ids.add(item1.getAccountId());
                        }
                    }
                    GroupInvitationActivity.start(GroupSettingActivity.this, groupId, ids);
                } else if (item.getItemType() == -2) {
                    List<MessageGroupMember> data = mAdapter.getData();
                    ArrayList<Integer> ids = new ArrayList<>();
                    // For the removal screen an owner passes just their own id, while anyone else
                    // passes the ids of every displayed OWNER and ADMIN tile.
                    if (isLeader) {
                        ids.add(CurrentInfoSetting.INSTANCE.currentId());
                    } else {
                        for (MessageGroupMember item1 : data) {
                            if (item1.getItemType() == 0) {
                                if (TextUtils.equals(item1.getRoleType(), "OWNER")) {
                                    ids.add(item1.getAccountId());
                                }
                                if (TextUtils.equals(item1.getRoleType(), "ADMIN")) {
                                    ids.add(item1.getAccountId());
                                }
                            }
                        }
                    }
                    GroupRemoveActivity.start(GroupSettingActivity.this, groupId, ids);
                } else if (item.getItemType() == 0) {
                    // A tap on a real member tile opens that account's personal page.
                    PersonalCenterActivity.start(GroupSettingActivity.this, item.getAccountId());
                }
            }
        });
        initLeader();
        loadData();
    }

    /**
     * Leaders see settings, transfer and disband; everyone else sees complaint and quit. isAdmin
     * then also forces settings on and controls the notice row. Example: an admin who is not
     * leader ends up with settings, complaint, quit and notice visible. On the first call isAdmin
     * is still false, so the admin-only rows appear after loadData calls this again.
     */
    private void initLeader() {
        groupSet.setVisibility(isLeader ? View.VISIBLE : View.GONE);
        groupTransfer.setVisibility(isLeader ? View.VISIBLE : View.GONE);
        groupDissolution.setVisibility(isLeader ? View.VISIBLE : View.GONE);
        complaint.setVisibility(isLeader ? View.GONE : View.VISIBLE);
        groupOut.setVisibility(isLeader ? View.GONE : View.VISIBLE);
        if (isAdmin) {
            groupSet.setVisibility(View.VISIBLE);
        }
        groupNotice.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetches the member list for groupId and rebuilds the avatar grid from it; each call replaces
     * the adapter data.
     */
    private void loadData() {
        RetrofitManager.getRetrofitManager().getMessageService().groupMembers(groupId)
                .compose(RxSchedulers.handleResult(this))
                .subscribe(new LlhFlowableSubscriber<List<MessageGroupMember>>() {
                    @Override
                    public void onNext(List<MessageGroupMember> messageGroupMembers) {
                        List<MessageGroupMember> heads = new ArrayList<>();
                        List<MessageGroupMember> leader = new ArrayList<>();
                        List<MessageGroupMember> manager = new ArrayList<>();
                        List<MessageGroupMember> member = new ArrayList<>();
                        int currentId = CurrentInfoSetting.INSTANCE.currentId();
                        for (MessageGroupMember messageGroupMember : messageGroupMembers) {
                            messageGroupMember.setItemType(0);
                            // Only sets isAdmin, never clears it, so a reload alone cannot remove
                            // admin rights already granted on this screen.
                            if (messageGroupMember.getAccountId() == currentId) {//判断是否是管理员
                                if (TextUtils.equals(messageGroupMember.getRoleType(), "OWNER")
                                        || TextUtils.equals(messageGroupMember.getRoleType(), "ADMIN")) {
                                    isAdmin = true;
                                }
                            }
                            // Each member lands in one role bucket; a role other than these three
                            // leaves the member out of the grid.
                            switch (messageGroupMember.getRoleType()) {
                                case "OWNER":
                                    leader.add(messageGroupMember);
                                    break;
                                case "ADMIN":
                                    manager.add(messageGroupMember);
                                    break;
                                case "MEMBER":
                                    member.add(messageGroupMember);
                                    break;
                            }
                        }
                        // The owner comes first, then admins, then members, each bucket keeping
                        // the server's order.
                        heads.addAll(leader);
                        heads.addAll(manager);
                        heads.addAll(member);
                        // Admins get two extra tiles for add and remove, so the member cap drops
                        // to 13 and the grid stays at 15 tiles. Example: 20 members as admin gives
                        // 13 members plus 2 buttons; as non-admin, 15 members.
                        if (isAdmin) {
                            if (heads.size() > 13) {
                                heads = heads.subList(0, 13);
                            }
                            heads.add(new MessageGroupMember(-1));
                            heads.add(new MessageGroupMember(-2));
                        } else {
                            if (heads.size() > 15) {
                                heads = heads.subList(0, 15);
                            }
                        }

                        // initLeader runs again because this response may have just set isAdmin.
                        mAdapter.setList(heads);
                        initLeader();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Lets the base subscriber handle the error first, then hands it to the
                        // activity's own error handling.
                        super.onError(throwable);
                        GroupSettingActivity.this.onError(throwable);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Needed for the @Subscribe handlers below to receive events; onDestroy unregisters to
        // match.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event gives the new leader state, and isAdmin is cleared because loadData can only set
     * it, so the reload recomputes admin rights from scratch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupSelfEvent event) {
        isLeader = event.isSelf();
        isAdmin = false;
        initLeader();
        loadData();
    }

    /**
     * Removes the tile in place without a reload. The removal is given a new entry holding only
     * the account id and type 0, so finding the grid entry depends on how MessageGroupMember
     * compares instances.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteMemberEvent event) {
        int accountId = event.getAccountId();
        MessageGroupMember deleteMember = new MessageGroupMember(0);
        deleteMember.setAccountId(accountId);
        mAdapter.remove(deleteMember);
    }

    /**
     * With RESULT_OK, codes 98 and 19 close this screen and codes 39 and 40 reload the members.
     * Any other code, or a result other than OK, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 98) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else if (requestCode == 39) {
            if (resultCode == RESULT_OK) {
                loadData();
            }
        } else if (requestCode == 40) {
            if (resultCode == RESULT_OK) {
                loadData();
            }
        } else if (requestCode == 19) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * No presenter backs this screen; its requests are made directly in the activity.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_message_group_setting;
    }


    /**
     * One handler for all ten clickable rows, dispatched by view id; a hidden row cannot be
     * tapped, so the role checks live in initLeader.
     */
    @ClickLimit
    @OnClick({R.id.groupSet, R.id.groupTransfer, R.id.groupDissolution, R.id.complaint, R.id.groupOut, R.id.showAll, R.id.groupInfo, R.id.find, R.id.groupApproval, R.id.groupNotice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.groupSet:
                //群设置
                GroupApprovalSetActivity.start(this, groupId);
                break;
            case R.id.groupTransfer:
                GroupTransferActivity.start(this, groupId);
                break;
            case R.id.groupDissolution:
                //解散群聊
                showDissolutionDialog();
                break;
            case R.id.complaint:
                GroupComplaintActivity.start(this, groupId);
                break;
            case R.id.groupOut:
                //退出群聊
                showOutDialog();
                break;
            case R.id.showAll:
                OrdinaryMemberListActivity.start(this, groupId);
                break;
            case R.id.groupInfo:
                GroupInfoActivity.start(this, groupId, false);
                break;

            case R.id.find:
                // Opens group chat search with an empty starting query.
                GroupSearchChatActivity.start(this, "", groupId);
                break;
            case R.id.groupApproval:
                GroupMemberActivity.start(this, groupId, 1);
                break;
            case R.id.groupNotice:
                GroupNoticeActivity.start(this, groupId);
                break;

        }
    }

    /**
     * Asks for confirmation before disbanding. Cancel only closes the dialog; confirm closes it
     * and sends the disband request, and the screen stays open if that request fails.
     */
    private void showDissolutionDialog() {
        ChooseDialog chooseDialog = new ChooseDialog(this, getString(R.string.are_you_sure_you_want_to_dissolve_the_group),
                getString(R.string.cancel), getString(R.string.determine));
        BasePopupView popupView = new XPopup.Builder(this)
                .hasShadowBg(true)
                .asCustom(chooseDialog)
                .show();
        chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View view) {
                popupView.dismiss();
            }

            @Override
            public void onDefine(View view) {
                popupView.dismiss();
                RetrofitManager.getRetrofitManager().getMessageService().groupDisband(groupId)
                        .compose(RxSchedulers.handleResult(GroupSettingActivity.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // Posted before finish so other subscribers learn that this group
                                // is gone, just as they do after a quit.
                                EventBus.getDefault().post(new OutGroupEvent(groupId));
                                GroupSettingActivity.this.finish();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                GroupSettingActivity.this.onError(throwable);
                            }
                        });

            }
        });
    }

    /**
     * Same confirm-then-request flow as disbanding, but sends a quit request for the current user.
     */
    private void showOutDialog() {
        ChooseDialog chooseDialog = new ChooseDialog(this, getString(R.string.are_you_sure_you_want_to_quit_the_group),
                getString(R.string.cancel), getString(R.string.determine));
        BasePopupView popupView = new XPopup.Builder(this)
                .hasShadowBg(true)
                .asCustom(chooseDialog)
                .show();
        chooseDialog.setOnChooseDialogListener(new ChooseDialog.OnChooseDialogListener() {
            @Override
            public void onCancel(View view) {
                popupView.dismiss();
            }

            @Override
            public void onDefine(View view) {
                popupView.dismiss();
                // The quit request takes a list of group ids, so the single id is wrapped in a
                // one-element list.
                List<Integer> ids = Collections.singletonList(groupId);
                RetrofitManager.getRetrofitManager().getMessageService().groupExit(new IdList(ids))
                        .compose(RxSchedulers.handleResult(GroupSettingActivity.this))
                        .subscribe(new LlhFlowableSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                EventBus.getDefault().post(new OutGroupEvent(groupId));
                                GroupSettingActivity.this.finish();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                GroupSettingActivity.this.onError(throwable);
                            }
                        });
            }
        });
    }


}
