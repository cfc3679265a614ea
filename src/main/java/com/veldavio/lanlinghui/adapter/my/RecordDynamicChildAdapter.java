/*
 * Inflates one fixed child layout per Integer item without binding any data into it.
 */
package com.veldavio.lanlinghui.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;

import java.util.List;

public class RecordDynamicChildAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public RecordDynamicChildAdapter(List<Integer> data) {
        super(R.layout.layout_my_record_dynamic_adapter_child, data);
    }

    /**
     * Left empty; each row shows its layout unchanged.
     */
    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

    }
}
