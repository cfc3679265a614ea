/*
 * Shows each operation-help entry as a single row holding only its title.
 */
package com.veldavio.lanlinghui.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.my.Help;

/**
 * 帮助文档
 */

public class OperationHelpAdapter extends BaseQuickAdapter<Help.OperationHelpListBean, BaseViewHolder> {
    public OperationHelpAdapter() {
        super(R.layout.layout_my_feedback_help_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, Help.OperationHelpListBean item) {
        // Only the title is bound; other fields of the entry are not shown here.
        helper.setText(R.id.tvName, item.getTitle());
    }
}
