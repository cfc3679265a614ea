/*
 * Opens a chat screen for a message search result, for both group and one-to-one conversations.
 * The static start method checks the chat credit flag and builds a ChatInfo. For one-to-one chats
 * it first rejects ids on the local blacklist, then asks the server whether the peer is
 * blacklisted before launching. Each intent, whether the first one or one delivered through
 * onNewIntent, goes through chat. chat reads the ChatInfo back from the extras, titles the toolbar
 * and hands the whole extras bundle to a ChatFragment placed in the data view. Group chats also
 * queue a delayed task keyed by the group's custom id, and EventBus events either update the self
 * flag or close the screen.
 */
package com.veldavio.lanlinghui.ui.message.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.launchstarter.DelayInitDispatcher;
import com.veldavio.lanlinghui.base.net.RetrofitManager;
import com.veldavio.lanlinghui.base.rxjava.LlhFlowableSubscriber;
import com.veldavio.lanlinghui.entry.message.GroupNotice;
import com.veldavio.lanlinghui.event.BlackEvent;
import com.veldavio.lanlinghui.event.EventBean;
import com.veldavio.lanlinghui.event.GroupSelfEvent;
import com.veldavio.lanlinghui.event.OutGroupEvent;
import com.veldavio.lanlinghui.net.BaseResp;
import com.veldavio.lanlinghui.ui.task.GroupRecordNoticeTask;
import com.veldavio.lanlinghui.utils.BlacklistManager;
import com.veldavio.lanlinghui.widget.TitleToolBar;
import com.veldavio.lanlinghui.widget.dialog.GroupNoticeDialog;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;
import com.ui.setting.CurrentInfoSetting;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息搜索聊天详情
 * <p>
 * 群和个人聊天都支持
 */
public class ChatRecordActivity extends BaseActivity {

    /**
     * These keys are written by start and read back in chat, and the same extras bundle is passed
     * unchanged to ChatFragment.newInstance.
     */
    public static final String CHAT_INFO = "chat_info";
    public static final String INFO_ID = "info_id";
    public static final String KEY_WORD = "key_word";
    @BindView(R.id.titleToolBar)
    TitleToolBar titleToolBar;
    @BindView(R.id.data_view)
    RelativeLayout dataView;
    /**
     * chat replaces this on every intent. The GroupSelfEvent handler reads it and skips the update
     * while it is still null.
     */
    private ChatInfo mChatInfo;
    private ChatFragment mChatFragment;

    /**
     * 启动聊天界面
     *
     * @param isGroup   是否为群聊
     * @param chatId    会话ID
     * @param chatName  会话名称
     */
    public static void start(Context context, boolean isGroup, String chatId,
                             String chatName, int groupId, int accountId, String key, String infoId) {
        // The credit check runs before the group/one-to-one branch, so a failing check blocks both
        // kinds of chat and nothing is launched.
        if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
            ToastUtil.showToast(context.getString(R.string.low_credit));
            return;
        }
        // Group chats launch right away with no blacklist check. self is true only when accountId
        // equals the current user's id; for example, accountId 5 with current id 5 gives self =
        // true.
        if (isGroup) {
            boolean self = (accountId == CurrentInfoSetting.INSTANCE.currentId());
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
            chatInfo.setId(chatId);
            chatInfo.setChatName(chatName);
            chatInfo.setCustomId(groupId);
            chatInfo.setSelf(self);

            Intent intent = new Intent(context, ChatRecordActivity.class);
            intent.putExtra(CHAT_INFO, chatInfo);
            intent.putExtra(KEY_WORD, key);
            intent.putExtra(INFO_ID, infoId);

            context.startActivity(intent);
        } else {
            // The local blacklist is looked up with groupId, not accountId, and a hit stops the
            // launch before any network call.
            if (BlacklistManager.INSTANCE.contains(groupId)) {
                ToastUtil.showToast(context.getString(R.string.the_user_has_been_hacked));
                return;
            }
            // The server check runs on the io scheduler and its result arrives on the main thread,
            // so the launch happens after start has already returned.
            RetrofitManager.getRetrofitManager().getMyService().checkBlacklist(accountId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LlhFlowableSubscriber<BaseResp<Boolean>>() {
                        @Override
                        public void onNext(BaseResp<Boolean> resp) {
                            // If the response is null or its status is false, nothing is launched
                            // and no toast appears. If resultData is true, only the blacklist
                            // toast is shown.
                            if (resp != null && resp.resultStatus) {
                                if (resp.resultData) {
                                    ToastUtil.showToast(context.getString(R.string.the_user_has_been_hacked2));
                                    return;
                                }
                                boolean self = (accountId == CurrentInfoSetting.INSTANCE.currentId());
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                                chatInfo.setId(chatId);
                                chatInfo.setChatName(chatName);
                                chatInfo.setCustomId(groupId);
                                chatInfo.setSelf(self);
                                // Only the one-to-one ChatInfo carries accountId; the group branch
                                // never sets it.
                                chatInfo.setAccountId(accountId);

                                Intent intent = new Intent(context, ChatRecordActivity.class);
                                intent.putExtra(CHAT_INFO, chatInfo);
                                intent.putExtra(KEY_WORD, key);
                                intent.putExtra(INFO_ID, infoId);

                                context.startActivity(intent);
                            }
                        }
                    });
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        // The launch intent is handled here. Later intents that reach this instance come through
        // onNewIntent instead.
        chat(getIntent());
        // The bar is configured explicitly here, with keyboardEnable so the layout adjusts when
        // the soft keyboard opens. titleBarMarginTop offsets the view with id toolbar.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBarMarginTop(R.id.toolbar)
                .statusBarDarkFont(true)
                .navigationBarColor(android.R.color.white)
                .navigationBarDarkIcon(true)
                .init();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rerunning chat replaces mChatInfo and the fragment, so the screen switches to the
        // conversation in the new intent.
        chat(intent);
    }

    private void chat(Intent intent) {
        // chat expects the extras to hold a ChatInfo under CHAT_INFO, which every launch through
        // start provides.
        Bundle bundle = intent.getExtras();
        mChatInfo = (ChatInfo) bundle.getSerializable(CHAT_INFO);
        // The title and the hidden right icon are set before the login check, so they are applied
        // even when no chat fragment is added.
        titleToolBar.setTitle(mChatInfo.getChatName());
        titleToolBar.setIvRightGone(true);
        // For any login status other than 1, a toast is shown and the data view is left without a
        // fragment.
        if (V2TIMManager.getInstance().getLoginStatus() != 1) {
            ToastUtil.showToast(getString(R.string.not_logged_in));
            return;
        }
        // The fragment gets the full extras, including KEY_WORD and INFO_ID. replace swaps out any
        // fragment from an earlier intent, and commitAllowingStateLoss lets the commit run even
        // after the state has been saved.
        mChatFragment = ChatFragment.newInstance(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.data_view, mChatFragment).commitAllowingStateLoss();
        // Only group chats schedule the notice task. It is keyed by the custom id, which start
        // fills from groupId.
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
            DelayInitDispatcher delayInitDispatcher = new DelayInitDispatcher();
            delayInitDispatcher.addTask(new GroupRecordNoticeTask(this, mChatInfo.getCustomId()));
            delayInitDispatcher.start();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_record;
    }

    @Override
    protected boolean isImmersionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy ties the event subscriptions to the
        // activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // An EventBean with code 120 is posted on every destroy, before super.onDestroy runs and
        // while this activity is still registered.
        EventBus.getDefault().post(new EventBean(120));
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupSelfEvent event) {
        // An event that arrives before chat has run is dropped, because mChatInfo is still null.
        if (mChatInfo != null) {
            mChatInfo.setSelf(event.isSelf());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OutGroupEvent event) {
        // Any OutGroupEvent closes the screen; the event is not checked against the conversation
        // being shown.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BlackEvent blackEvent) {
        // Any BlackEvent closes the screen, whatever its contents.
        finish();
    }

    /**
     * 弹出本群最新公告
     */
    public void onGroupNoticeDialog(GroupNotice groupNotice) {
        // Each call builds a new dialog for this activity and shows it as a custom XPopup.
        GroupNoticeDialog groupNoticeDialog = new GroupNoticeDialog(ChatRecordActivity.this, groupNotice);
        new XPopup.Builder(ChatRecordActivity.this)
                .asCustom(groupNoticeDialog)
                .show();
    }
}
