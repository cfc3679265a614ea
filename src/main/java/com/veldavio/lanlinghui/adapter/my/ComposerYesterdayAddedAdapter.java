package com.veldavio.lanlinghui.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.my.ComposerDataCenter;

/**
 * Yesterday's increase of the chosen metric per learning video, largest first as the server
 * sends it.
 */
public class ComposerYesterdayAddedAdapter extends BaseQuickAdapter<ComposerDataCenter.YesterdayAddedViewNumDescBean, BaseViewHolder> {

    public ComposerYesterdayAddedAdapter() {
        super(R.layout.layout_my_composer_yesterday_added_adapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, ComposerDataCenter.YesterdayAddedViewNumDescBean item) {
        holder.setText(R.id.tvTitle, item.getVideoTitle());
        holder.setText(R.id.tvNum, "+" + item.getAddedViewNum());
    }
}
