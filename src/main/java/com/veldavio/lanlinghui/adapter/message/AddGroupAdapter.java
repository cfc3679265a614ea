/*
 * Binds groups to the shared add-contact row: the face image, the group name and no brief. The
 * close button shows only while showClose is set.
 */
package com.veldavio.lanlinghui.adapter.message;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.message.MessageGroup;

/**
 * Recommended or searched groups. Only recommendations can be dismissed with the close button.
 */
public class AddGroupAdapter extends BaseQuickAdapter<MessageGroup, BaseViewHolder> {
    private boolean showClose;

    public AddGroupAdapter() {
        super(R.layout.layout_message_add_adapter);
    }

    public void showHideClose(boolean show) {
        // Only the flag changes here. Rows that are already bound keep their close button until
        // they are bound again.
        showClose = show;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageGroup item) {
        Glide.with(getContext()).load(item.getFaceUrl()).into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.tvTitle, item.getGroupName());
        // Groups have no brief text, so that line of the shared layout is always hidden.
        holder.setGone(R.id.tvBrief, true);
        holder.setGone(R.id.close, !showClose);
    }
}
