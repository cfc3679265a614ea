// Stand-in for Tencent TUIKit (customised): the message list of a chat, one bubble a message,
// the user's own on the right.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.veldavio.lanlinghui.R;

import java.util.Collections;
import java.util.List;

public class MessageLayout extends RecyclerView {
    private OnItemClickListener onItemClickListener;
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;
    private ChatProvider provider;
    private String keyword;

    /** Positions count a header row before the first message, as in the kit. */
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new MessageAdapter());
    }

    public void setProvider(ChatProvider newProvider) {
        if (provider != null) {
            provider.setDataListener(null);
        }
        provider = newProvider;
        if (newProvider != null) {
            newProvider.setDataListener(this::refresh);
        }
        refresh();
    }

    private void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(this::refresh);
            return;
        }
        getAdapter().notifyDataSetChanged();
        int count = getAdapter().getItemCount();
        if (count > 0) {
            scrollToPosition(count - 1);
        }
    }

    /** Scrolls to a message and marks the keyword in every text message. */
    public void scrollToMessage(String msgId, String keyword) {
        this.keyword = keyword;
        getAdapter().notifyDataSetChanged();
        List<MessageInfo> list = data();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(msgId)) {
                scrollToPosition(i);
                return;
            }
        }
    }

    private List<MessageInfo> data() {
        return provider == null ? Collections.emptyList() : provider.getDataSource();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        onCustomMessageDrawListener = listener;
    }

    /** This chat has no picture messages to open. */
    public void setOnClickImage() {
    }

    /** Copy or delete the message. */
    public void showItemPopMenu(int index, MessageInfo info, View view) {
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add(0, 1, 0, R.string.tuikit_copy);
        menu.getMenu().add(0, 2, 1, R.string.tuikit_delete);
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 1) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, String.valueOf(info.getExtra())));
            } else {
                V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(info.getTimMessage()), null);
                if (provider != null) {
                    provider.remove(info);
                }
            }
            return true;
        });
        menu.show();
    }

    /** A message row: avatar, bubble with the text, avatar; one avatar shows. */
    public static class Row extends RecyclerView.ViewHolder {
        protected final FrameLayout bubble;
        final TextView text;
        final View leftAvatar;
        final View rightAvatar;

        public Row(Context context) {
            super(new LinearLayout(context));
            int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setPadding(pad, pad, pad, pad);
            leftAvatar = avatar(context, pad);
            rightAvatar = avatar(context, pad);
            bubble = new FrameLayout(context);
            text = new TextView(context);
            text.setPadding(pad, pad, pad, pad);
            bubble.addView(text);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad, 0, pad, 0);
            // The bubble sits in a lane that takes the row less its avatar, so it is never wider.
            LinearLayout lane = new LinearLayout(context);
            lane.addView(bubble, lp);
            row.addView(leftAvatar);
            row.addView(lane, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            row.addView(rightAvatar);
        }

        /**
         * The avatars here are plain coloured squares, while the kit loads each sender's face
         * image into its avatar view.
         */
        private static View avatar(Context context, int pad) {
            View v = new View(context);
            v.setBackgroundResource(R.color.tuikit_avatar);
            v.setLayoutParams(new LinearLayout.LayoutParams(pad * 5, pad * 5));
            return v;
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<Row> {
        @Override
        public int getItemCount() {
            return data().size();
        }

        @Override
        public int getItemViewType(int position) {
            return data().get(position).getMsgType();
        }

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == MessageInfo.MSG_TYPE_CUSTOM ? new MessageCustomHolder(parent.getContext()) : new Row(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull Row row, int position) {
            MessageInfo info = data().get(position);
            boolean self = info.isSelf();
            row.leftAvatar.setVisibility(self ? GONE : VISIBLE);
            row.rightAvatar.setVisibility(self ? VISIBLE : GONE);
            ((LinearLayout) row.bubble.getParent()).setGravity(self ? Gravity.END : Gravity.START);
            MessageLayoutUI.Properties properties = MessageLayoutUI.Properties.getInstance();
            Drawable bubble = self ? properties.rightBubble : properties.leftBubble;
            row.bubble.setBackground(bubble == null || bubble.getConstantState() == null ? bubble : bubble.getConstantState().newDrawable().mutate());
            int color = self ? properties.rightChatContentFontColor : properties.leftChatContentFontColor;
            if (color != 0) {
                row.text.setTextColor(color);
            }
            FaceManager.handlerEmojiText(row.text, String.valueOf(info.getExtra()), false, keyword);
            View.OnClickListener iconClick = v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, row.getAdapterPosition() + 1, info);
                }
            };
            row.leftAvatar.setOnClickListener(iconClick);
            row.rightAvatar.setOnClickListener(iconClick);
            row.bubble.setOnLongClickListener(v -> {
                if (onItemClickListener == null) {
                    return false;
                }
                onItemClickListener.onMessageLongClick(v, row.getAdapterPosition() + 1, info);
                return true;
            });
            if (row instanceof MessageCustomHolder && onCustomMessageDrawListener != null) {
                onCustomMessageDrawListener.onDraw((MessageCustomHolder) row, info);
            }
        }
    }
}
