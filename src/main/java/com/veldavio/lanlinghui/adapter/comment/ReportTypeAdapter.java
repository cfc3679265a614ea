/*
 * Lists report reasons from a string array, one per row. A tap on a reason's text reaches the
 * adapter's child click listener.
 */
package com.veldavio.lanlinghui.adapter.comment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One row per report reason; a tap on the reason picks it.
 */
public class ReportTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ReportTypeAdapter(String[] types) {
        // Arrays.asList is fixed-size, so the items are copied into an ArrayList that the adapter
        // can change.
        super(R.layout.layout_report_type_adapter, new ArrayList<>(Arrays.asList(types)));
        addChildClickViewIds(R.id.tvName);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tvName, item);
    }
}
