/*
 * Binds each live room found by a search to its row: the cover image loaded from its URL, and the
 * title as text.
 */
package com.veldavio.lanlinghui.adapter.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.LiveBean;

/**
 * Live rooms found by a search: cover and title, two to a row.
 */
public class SearchLiveAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {

    public SearchLiveAdapter() {
        super(R.layout.layout_home_search_live_adapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveBean item) {
        // Glide ties the load to the adapter's context and replaces any earlier request on a
        // recycled image view.
        Glide.with(getContext()).load(item.getCoverUrl()).into((ImageView) holder.getView(R.id.image));
        holder.setText(R.id.tvTitle, item.getLiveTitle());
    }
}
