/*
 * Lets the user pick one of their IM conversations and sends a video there as a custom message.
 * The starting screen passes the video id and type as intent extras. initData loads the
 * conversations into a list that shows titles only, and a tap builds a MessageCustom from those
 * extras, serialises it with Gson and sends it to the user or group behind that row. On success
 * the activity sets result code 1 and closes, so the caller sees it under request 2001. On failure
 * it only shows a toast and stays open, so another row can be tried.
 */
package com.veldavio.lanlinghui.ui.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom;
import com.veldavio.lanlinghui.R;
import com.ui.BaseActivity;
import com.ui.ToastUtil;
import com.ui.mvp.BasePresenter;

import java.util.List;

/**
 * Forwards a short video (type 0) or a learning video (type 1) to one of the user's chats as a
 * video card; answers result 1 to request 2001 once it is sent.
 */
public class ShortVideoShareActivity extends BaseActivity {
    /**
     * These are intent extra keys, and both extras read as 0 when missing.
     */
    private static final String VIDEO_ID = "VIDEO_ID";
    private static final String VIDEO_TYPE = "VIDEO_TYPE";

    private BaseQuickAdapter<ConversationInfo, BaseViewHolder> mAdapter;

    /**
     * Both starters use request code 2001, so the result goes back to whichever fragment or
     * activity called start.
     */
    public static void start(Fragment fragment, int videoId, int type) {
        fragment.startActivityForResult(intent(fragment.requireContext(), videoId, type), 2001);
    }

    public static void start(Activity activity, int videoId, int type) {
        activity.startActivityForResult(intent(activity, videoId, type), 2001);
    }

    private static Intent intent(Context context, int videoId, int type) {
        return new Intent(context, ShortVideoShareActivity.class).putExtra(VIDEO_ID, videoId).putExtra(VIDEO_TYPE, type);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_short_video_share;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This reuses the search-history row layout and puts only the conversation title in its
        // tvTag.
        mAdapter = new BaseQuickAdapter<ConversationInfo, BaseViewHolder>(R.layout.item_search_history) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ConversationInfo item) {
                holder.setText(R.id.tvTag, item.getTitle());
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> send(mAdapter.getItem(position)));
        recyclerView.setAdapter(mAdapter);
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The callback data is cast unchecked, and each element is used as a
                // ConversationInfo.
                mAdapter.setList((List<ConversationInfo>) data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.showToast(errMsg);
            }
        });
    }

    private void send(ConversationInfo info) {
        MessageCustom custom = new MessageCustom();
        // Video type 1 maps to custom type 2, and any other type (including 0 or a missing extra)
        // maps to custom type 1. The video id goes into tagId.
        custom.setCustomType(getIntent().getIntExtra(VIDEO_TYPE, 0) == 1 ? 2 : 1);
        custom.setTagId(getIntent().getIntExtra(VIDEO_ID, 0));
        // String.getBytes() with no argument uses the default charset, which is UTF-8 on Android.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(new Gson().toJson(custom).getBytes());
        String id = info.getId();
        // A group conversation's id goes in the group slot with a null receiver, and a one-to-one
        // conversation's id goes in the receiver slot with a null group, so exactly one of the two
        // is set.
        V2TIMManager.getMessageManager().sendMessage(message, info.isGroup() ? null : id, info.isGroup() ? id : null,
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // The caller sees result code 1, not RESULT_OK (-1).
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.showToast(desc);
                    }
                });
    }
}
