/*
 * Binds each AddressSelectedBean to the recycle_item_address_selected row layout and shows only
 * its districtName in tv_address.
 */
package com.veldavio.lanlinghui.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.AddressSelectedBean;

import java.util.List;

public class AddressSelectedTipAdapter extends BaseQuickAdapter<AddressSelectedBean, BaseViewHolder> {

    private static final String TAG = "AddressSelectedTipAdapter";

    public AddressSelectedTipAdapter(List<AddressSelectedBean> data) {
        super(R.layout.recycle_item_address_selected, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressSelectedBean item) {
        // Each bound district name is logged at error level before it is set as the row text.
        Log.e(TAG, item.districtName);
        helper.setText(R.id.tv_address, item.districtName);
    }
}
