/*
 * Draws each major through ShortTagAdapter.bindTag on the tag picker's layout, so a major looks
 * like a tag and is highlighted from its own isSelect flag.
 */
package com.veldavio.lanlinghui.adapter.study.major;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.login.NewMajorTag;

/**
 * Majors to choose one from; the selected one is highlighted.
 */
public class NewMajorTagAdapter extends BaseQuickAdapter<NewMajorTag, BaseViewHolder> {

    public NewMajorTagAdapter() {
        super(R.layout.layout_study_tag_adapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewMajorTag item) {
        ShortTagAdapter.bindTag(holder, item.getCategoryName(), item.isSelect);
    }
}
