/*
 * Builds the message tab: two entry rows for interactions and system notifications, each with an
 * unread badge, above a list of IM conversations that BlacklistManager does not mark as deleted.
 * Tapping a conversation hands it to MessageUtils to open the chat. The conversation list is
 * reloaded on every resume and on every UnreadEvent, and that event also refreshes both badges
 * from DataSettings. The EventBus subscription starts in requestData, the lazy first-load hook,
 * and ends in onDestroy. Because the subscriber is sticky, it receives the last sticky
 * UnreadEvent, if there is one, as soon as it registers.
 */
package com.veldavio.lanlinghui.ui.message;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.ui.ClickLimit;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.base.ui.LazyLoadFragment;
import com.veldavio.lanlinghui.db.DataSettings;
import com.veldavio.lanlinghui.event.UnreadEvent;
import com.veldavio.lanlinghui.ext.MessageUtils;
import com.veldavio.lanlinghui.ui.message.add.AddUserGroupActivity;
import com.veldavio.lanlinghui.ui.my.SystemNotificationActivity;
import com.veldavio.lanlinghui.utils.BlacklistManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息: the entries to interactions and system notifications with their unread counts, and the IM
 * conversations (blocked or removed ones left out); a conversation opens its chat.
 */
public class MainMessageFragment extends LazyLoadFragment {
    /**
     * These two badges are set only in onMessageEvent, from the counts stored in DataSettings.
     */
    private TextView tvInteractiveUnread;
    private TextView tvNotifyUnread;
    private BaseQuickAdapter<ConversationInfo, BaseViewHolder> mAdapter;

    public static MainMessageFragment newInstance() {
        return new MainMessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_main_message_fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tvInteractiveUnread = view.findViewById(R.id.tvInteractiveUnread);
        tvNotifyUnread = view.findViewById(R.id.tvNotifyUnread);
        // An empty keyword opens the add screen with recommendations, and index 0 selects its
        // people tab.
        view.findViewById(R.id.ivAdd).setOnClickListener(v -> AddUserGroupActivity.start(requireContext(), "", 0));
        view.findViewById(R.id.interactiveLayout).setOnClickListener(v -> InteractiveManagerActivity.start(requireContext(), this));
        view.findViewById(R.id.notifyLayout).setOnClickListener(v -> SystemNotificationActivity.start(requireContext(), this));
        // Each row shows the conversation title, the last message's extra as text (empty when
        // there is no last message), and the unread badge.
        mAdapter = new BaseQuickAdapter<ConversationInfo, BaseViewHolder>(R.layout.layout_message_conversation_adapter) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ConversationInfo item) {
                holder.setText(R.id.tvTitle, item.getTitle())
                        .setText(R.id.tvContent, item.getLastMessage() == null ? "" : String.valueOf(item.getLastMessage().getExtra()));
                showCount(holder.getView(R.id.tvUnread), item.getUnRead());
            }
        };
        mAdapter.setOnItemClickListener((adapter, v, position) -> openChat(mAdapter.getItem(position)));
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(mAdapter);
    }

    @ClickLimit
    private void openChat(ConversationInfo info) {
        MessageUtils.conversationStart(requireActivity(), this, info, "", this::onError);
    }

    @Override
    protected void requestData() {
        // EventBus throws if the same subscriber registers twice, so requestData must run at most
        // once per instance before onDestroy unregisters it.
        EventBus.getDefault().register(this);
        loadConversation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on each return to this screen, so changes made in a chat show up
        // here.
        loadConversation();
    }

    private void loadConversation() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A fresh list keeps only the conversations whose id is not reported deleted. For
                // example, ids a, b and c with b deleted give a and c, in the order the SDK
                // returned them.
                List<ConversationInfo> list = new ArrayList<>();
                for (Object o : (List<?>) data) {
                    ConversationInfo info = (ConversationInfo) o;
                    if (!BlacklistManager.INSTANCE.isDeleted(info.getId())) {
                        list.add(info);
                    }
                }
                // setList replaces the whole adapter content, so a row for a conversation that is
                // no longer returned disappears.
                mAdapter.setList(list);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure the list is cleared rather than left showing stale rows.
                mAdapter.setList(null);
            }
        });
    }

    /**
     * The badge is hidden for zero or negative counts and its text is capped at 99. A count of 150
     * shows 99; a count of 0 hides the view, although the text is still set to 0.
     */
    private static void showCount(TextView view, int count) {
        view.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        view.setText(String.valueOf(Math.min(count, 99)));
    }

    /**
     * Delivery runs on the main thread, so the badge views and the adapter are touched only on the
     * UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnreadEvent event) {
        showCount(tvInteractiveUnread, DataSettings.INSTANCE.getUnreadInteractive());
        showCount(tvNotifyUnread, DataSettings.INSTANCE.getUnreadNotify());
        loadConversation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
