package com.veldavio.lanlinghui.adapter.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.message.PeopleSearch;

/**
 * Users found by a search, with a follow button that reflects the contact type.
 */
public class SearchUserAdapter extends BaseQuickAdapter<PeopleSearch, BaseViewHolder> {

    public SearchUserAdapter() {
        super(R.layout.layout_home_search_user_adapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, PeopleSearch item) {
        Glide.with(getContext()).load(item.getAvatar()).into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.tvTitle, item.getNickname());
        holder.setText(R.id.tvBrief, TextUtils.isEmpty(item.getAbout()) ? getContext().getString(R.string.no_brief_introduction) : item.getAbout());
        // FOLLOW and FRIEND are followed by the viewer: tvFollow cancels; NONE and FANS are not:
        // tvNoFollow follows.
        boolean followed = TextUtils.equals(item.getContactsType(), "FOLLOW") || TextUtils.equals(item.getContactsType(), "FRIEND");
        holder.setGone(R.id.tvFollow, !followed);
        holder.setGone(R.id.tvNoFollow, followed);
        holder.setText(R.id.tvNoFollow, R.string.follow);
        holder.setText(R.id.tvFollow, TextUtils.equals(item.getContactsType(), "FRIEND") ? R.string.mutual_relations : R.string.attention_paid);
    }
}
