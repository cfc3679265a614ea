/*
 * Binds people to the shared add-contact row: the avatar, the nickname and the about text as the
 * brief. The close button shows only while showClose is set.
 */
package com.veldavio.lanlinghui.adapter.message;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.message.MessagePeople;

/**
 * Recommended or searched people. Only recommendations can be dismissed with the close button.
 */
public class AddUserAdapter extends BaseQuickAdapter<MessagePeople, BaseViewHolder> {
    private boolean showClose;

    public AddUserAdapter() {
        super(R.layout.layout_message_add_adapter);
    }

    public void showHideClose(boolean show) {
        // Only the flag changes here. Rows that are already bound keep their close button until
        // they are bound again.
        showClose = show;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessagePeople item) {
        Glide.with(getContext()).load(item.getAvatar()).into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.tvTitle, item.getNickname());
        // The about text is set as it is, with no placeholder when it is empty.
        holder.setText(R.id.tvBrief, item.getAbout());
        holder.setGone(R.id.close, !showClose);
    }
}
