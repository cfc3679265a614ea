/*
 * Draws each industry group as a named cell whose highlight follows the item's isSelect flag. The
 * drawing lives in bindTag, which the major and child-tag adapters of this package also call, so
 * all three lists look alike.
 */
package com.veldavio.lanlinghui.adapter.study.major;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.login.NewAllTag;

/**
 * Industry groups on the left of the tag picker; the group whose tags are shown is highlighted.
 */
public class ShortTagAdapter extends BaseQuickAdapter<NewAllTag, BaseViewHolder> {

    public ShortTagAdapter() {
        super(R.layout.layout_study_tag_adapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewAllTag item) {
        bindTag(holder, item.getCategoryName(), item.isSelect);
    }

    /**
     * Sets selected state, text colour and background each time, in both states, so a recycled
     * cell never keeps the look of its last item.
     */
    static void bindTag(BaseViewHolder holder, String name, boolean selected) {
        TextView tvName = holder.getView(R.id.tvName);
        tvName.setText(name);
        tvName.setSelected(selected);
        tvName.setTextColor(ContextCompat.getColor(tvName.getContext(), selected ? R.color.adapters_selected : R.color.adapters_text));
        tvName.setBackgroundColor(ContextCompat.getColor(tvName.getContext(), selected ? R.color.adapters_selected_bg : R.color.adapters_bg));
    }
}
