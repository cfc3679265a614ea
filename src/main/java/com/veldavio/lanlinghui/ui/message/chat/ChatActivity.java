/*
 * Hosts one chat screen. The static start entry checks the user's chat credit and, for one-to-one
 * chats, both the local and server blacklists before it packs a ChatInfo and a search keyword into
 * an Intent. initData and onNewIntent both pass that Intent to chat(), which sets up the title
 * bar, mounts a ChatFragment built from the same extras and, for groups, schedules a group-notice
 * task. The screen stays registered with EventBus from onCreate to onDestroy, and group-exit or
 * blacklist events close it.
 */
package com.veldavio.lanlinghui.ui.message.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.EventChatBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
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
import com.veldavio.lanlinghui.ui.main.MainActivity;
import com.veldavio.lanlinghui.ui.message.PersonalSettingActivity;
import com.veldavio.lanlinghui.ui.message.group.GroupSettingActivity;
import com.veldavio.lanlinghui.ui.task.GroupNoticeTask;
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

public class ChatActivity extends BaseActivity {
    /**
     * Extra key for the serialized ChatInfo: start() writes it, and both chat() and ChatFragment
     * read it back, so all sides must use this same key.
     */
    public static final String CHAT_INFO = "chat_info";
    /**
     * Extra key for the search keyword, which ChatFragment.loadKeyWord hands to the chat layout as
     * its search key.
     */
    public static final String KEY_WORD = "key_word";
    @BindView(R.id.titleToolBar)
    TitleToolBar titleToolBar;
    @BindView(R.id.empty_view)
    RelativeLayout emptyView;

    /**
     * Replaced each time chat() runs while the IM SDK is logged in, and null before that;
     * onDestroy and the code-119 event check it for null before use.
     */
    private ChatFragment mChatFragment;
    /**
     * Taken from the latest Intent in chat(); GroupSelfEvent changes its isSelf flag in place.
     */
    private ChatInfo mChatInfo;

    /**
     * groupId is stored as the ChatInfo custom id in both branches. In a one-to-one chat it is
     * also the key for the local blacklist, while accountId goes to the server check and to
     * setAccountId. isSelf is true only when accountId equals the current user's id, e.g.
     * accountId 42 with currentId 42.
     */
    public static void start(Context context, boolean isGroup, String chatId, String chatName, int groupId, int accountId, String key) {
        // A failed credit check stops here, before any blacklist lookup or Intent.
        if (!CurrentInfoSetting.INSTANCE.getCreditScoreForChat()) {
            ToastUtil.showToast(context.getString(R.string.low_credit));
            return;
        }
        if (isGroup) {
            //群聊
            boolean isSelf = accountId == CurrentInfoSetting.INSTANCE.currentId();
            // Group chats get no blacklist check, so the Intent is started right away.
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
            //群组id
            chatInfo.setId(chatId);
            chatInfo.setChatName(chatName);
            //后台id
            chatInfo.setCustomId(groupId);
            chatInfo.setSelf(isSelf);

            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra(CHAT_INFO, chatInfo);
            intent.putExtra(KEY_WORD, key);
            context.startActivity(intent);
        } else {
            // The local blacklist is checked first so a blocked contact never triggers the network
            // call.
            if (BlacklistManager.INSTANCE.contains(groupId)){
                //判断群成员是否被自己拉黑
                ToastUtil.showToast(context.getString(R.string.the_user_has_been_hacked));
                return;
            }else{
                //单聊
                RetrofitManager.getRetrofitManager()
                        .getMyService()
                        .checkBlacklist(accountId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new LlhFlowableSubscriber<BaseResp<Boolean>>() {
                            @Override
                            public void onNext(BaseResp<Boolean> baseResp) {
                                // The chat opens only after the server replies, on the main
                                // thread. A null reply or a false resultStatus does nothing at
                                // all, and a true resultData shows the blocked toast instead.
                                if (baseResp != null && baseResp.resultStatus) {
                                    if (baseResp.resultData) {
                                        ToastUtil.showToast(context.getString(R.string.the_user_has_been_hacked2));
                                    } else {
                                        boolean isSelf = accountId == CurrentInfoSetting.INSTANCE.currentId();
                                        ChatInfo chatInfo = new ChatInfo();
                                        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                                        chatInfo.setId(chatId);
                                        chatInfo.setChatName(chatName);
                                        //后台id
                                        chatInfo.setCustomId(groupId);
                                        chatInfo.setSelf(isSelf);
                                        // The account id is set only for one-to-one chats;
                                        // ChatFragment's send hook uses it to check the blacklist
                                        // again before each message.
                                        chatInfo.setAccountId(accountId);
                                        Intent intent = new Intent(context, ChatActivity.class);
                                        intent.putExtra(CHAT_INFO, chatInfo);
                                        intent.putExtra(KEY_WORD, key);
                                        context.startActivity(intent);
                                    }
                                }
                            }
                        });
            }
        }
    }


    /**
     * This screen has no presenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.chat_activity;
    }

    @Override
    protected boolean isImmersionBar() {
        return false;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        chat(intent);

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
        chat(intent);
    }

    /**
     * Requires the Intent to carry CHAT_INFO, which start() always puts; mChatInfo is used right
     * away, with no null check.
     */
    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        mChatInfo = (ChatInfo) bundle.getSerializable(CHAT_INFO);

        titleToolBar.setTitle(mChatInfo.getChatName());
        // If the to_main extra is true, the click opens the main screen and finishes this one.
        // Otherwise it opens personal settings for one-to-one chats and group settings for groups,
        // passing the custom id. mChatInfo is read at click time, so an isSelf change from
        // GroupSelfEvent is honoured.
        titleToolBar.setIvRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toMain = getIntent().getBooleanExtra("to_main", false);
                if (toMain) {
                    MainActivity.startNew(ChatActivity.this);
                    finish();
                } else {
                    int accountId = mChatInfo.getCustomId();
                    if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
                        PersonalSettingActivity.start(ChatActivity.this, accountId, mChatInfo.getId(), mChatInfo.getChatName());
                    } else {
                        GroupSettingActivity.start(ChatActivity.this, accountId, mChatInfo.isSelf());
                    }
                }
            }
        });

        V2TIMManager v2TIMManager = V2TIMManager.getInstance();
        // The fragment is built only when the IM SDK reports a logged-in status; otherwise only a
        // toast appears and the container stays empty.
        int status = v2TIMManager.getLoginStatus();
        if (V2TIMManager.V2TIM_STATUS_LOGINED == status) {
            // The fragment gets the whole bundle, keyword included, and replace swaps out any
            // fragment from an earlier Intent. commitAllowingStateLoss lets the commit go through
            // even after the state has been saved, for example on a later onNewIntent.
            mChatFragment = ChatFragment.newInstance(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.empty_view, mChatFragment)
                    .commitAllowingStateLoss();

            // Only group chats queue the group-notice task, which runs through DelayInitDispatcher
            // and gets this activity and the group's custom id.
            if (mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP) {
                DelayInitDispatcher dispatcher = new DelayInitDispatcher();
                dispatcher.addTask(new GroupNoticeTask(this, mChatInfo.getCustomId()));
                dispatcher.start();
            }
        } else {
            //未登录
            ToastUtil.showToast(getString(R.string.not_logged_in));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binds after super.onCreate. The EventBus registration here is paired with
        // the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The chat is torn down only when a fragment was mounted and its layout is still bound.
        if (mChatFragment != null && mChatFragment.mChatLayout != null) {
            mChatFragment.mChatLayout.getChatManager().destroyChat();
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GroupSelfEvent event) {
        if (mChatInfo != null) {
            mChatInfo.setSelf(event.isSelf());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OutGroupEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BlackEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBean event) {
        if (event.getCode() == 119) {
            if (mChatFragment == null || mChatFragment.mChatLayout == null) {
                return;
            }
            MessageInfo messageInfo = (MessageInfo) event.getObject();
        } else if (event.getCode() == 120) {
            recreate();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventChatBean event){


    }


    /**
     * Shows the given notice in a GroupNoticeDialog through XPopup, tied to this activity.
     */
    public void onGroupNoticeDialog(GroupNotice groupNotice) {
        GroupNoticeDialog dialog = new GroupNoticeDialog(this, groupNotice);
        new XPopup.Builder(this).asCustom(dialog).show();
    }

}
