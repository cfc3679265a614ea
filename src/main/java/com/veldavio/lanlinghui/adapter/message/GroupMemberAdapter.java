/*
 * Turns group members into rows that can be ticked. setMembers copies each member not in the
 * exclusion list into a MessagePeople and replaces the adapter's data. toggle flips an account id
 * in the selection set and redraws that row. convert shows the tick only for ids in that set. The
 * selection is keyed by account id, not by position, and setMembers never clears it, so an account
 * ticked before a new member list still shows its tick if it is listed again.
 */
package com.veldavio.lanlinghui.adapter.message;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.message.MessageGroupMember;
import com.veldavio.lanlinghui.entry.message.MessagePeople;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Accounts of a group screen (members, or people to invite): avatar, name, a line under it and a
 * tick on the picked ones.
 */
public class GroupMemberAdapter extends BaseQuickAdapter<MessagePeople, BaseViewHolder> {
    /**
     * Insertion-ordered, so getSelected lists ids in the order they were ticked; an id unticked
     * and ticked again moves to the end.
     */
    private final Set<Integer> selected = new LinkedHashSet<>();

    public GroupMemberAdapter() {
        super(R.layout.layout_message_add_adapter);
    }

    /**
     * Shows the members, leaving out the given account ids; the line under a name is its role.
     */
    public void setMembers(List<MessageGroupMember> members, List<Integer> except) {
        List<MessagePeople> list = new ArrayList<>();
        for (MessageGroupMember m : members) {
            // A null exclusion list keeps every member.
            if (except == null || !except.contains(m.getAccountId())) {
                list.add(new MessagePeople(m.getNickname(), m.getAvatar(), m.getAccountId(), null, m.getRoleType(), null));
            }
        }
        setList(list);
    }

    public void toggle(int position) {
        int id = getItem(position).getAccountId();
        // remove returns false when the id was not ticked, so one call both unticks and ticks.
        if (!selected.remove(id)) {
            selected.add(id);
        }
        notifyItemChanged(position);
    }

    public List<Integer> getSelected() {
        // A copy, so changes by the caller do not reach the selection.
        return new ArrayList<>(selected);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MessagePeople item) {
        Glide.with(getContext()).load(item.getAvatar()).placeholder(R.mipmap.default_logo).into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.tvTitle, item.getNickname())
                .setText(R.id.tvBrief, item.getAbout())
                .setText(R.id.close, "\u2713")
                .setGone(R.id.close, !selected.contains(item.getAccountId()));
    }
}
