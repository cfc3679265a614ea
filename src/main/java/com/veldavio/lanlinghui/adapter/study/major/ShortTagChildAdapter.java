/*
 * Draws each tag of the current group through ShortTagAdapter.bindTag on the shared layout, so a
 * tag whose isSelect flag is set looks like the highlighted group on the left.
 */
package com.veldavio.lanlinghui.adapter.study.major;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.login.NewAllTag;

/**
 * Tags of the chosen industry group; checked tags are highlighted.
 */
public class ShortTagChildAdapter extends BaseQuickAdapter<NewAllTag.ChildrenBean, BaseViewHolder> {

    public ShortTagChildAdapter() {
        super(R.layout.layout_study_tag_adapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewAllTag.ChildrenBean item) {
        ShortTagAdapter.bindTag(holder, item.getCategoryName(), item.isSelect);
    }
}
