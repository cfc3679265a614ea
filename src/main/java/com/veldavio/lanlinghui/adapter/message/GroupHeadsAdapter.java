/*
 * Binds a grid of group member heads in which two special item types become action cells instead
 * of members. Members show their avatar and nickname. The special cells show a sign in tvSign and
 * no name.
 */
package com.veldavio.lanlinghui.adapter.message;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.message.MessageGroupMember;

/**
 * Member heads of a group; item type -1 is the invite cell and -2 the remove cell.
 */
public class GroupHeadsAdapter extends BaseQuickAdapter<MessageGroupMember, BaseViewHolder> {

    public GroupHeadsAdapter() {
        super(R.layout.layout_message_group_heads_adapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageGroupMember item) {
        ImageView image = holder.getView(R.id.image);
        switch (item.getItemType()) {
            case -1:
                // Clearing the image stops any pending load and empties a recycled view that may
                // still hold a member's avatar.
                Glide.with(getContext()).clear(image);
                holder.setText(R.id.tvSign, "+").setGone(R.id.tvSign, false).setText(R.id.tvName, "");
                break;
            case -2:
                Glide.with(getContext()).clear(image);
                holder.setText(R.id.tvSign, "\u2212").setGone(R.id.tvSign, false).setText(R.id.tvName, "");
                break;
            default:
                Glide.with(getContext()).load(item.getAvatar()).into(image);
                // The sign is hidden for members, which undoes what a recycled action cell left
                // visible.
                holder.setGone(R.id.tvSign, true).setText(R.id.tvName, item.getNickname());
                break;
        }
    }
}
