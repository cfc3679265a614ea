/*
 * Draws each bill type's title and styles it from the item's own chosen flag, so the choice
 * changes when the items change and the adapter is notified.
 */
package com.veldavio.lanlinghui.adapter.my;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.money.BillType;

/**
 * Grid of bill types; the chosen one is larger and bold.
 */
public class BillTypeAdapter extends BaseQuickAdapter<BillType, BaseViewHolder> {

    public BillTypeAdapter() {
        super(R.layout.layout_money_bill_type_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillType item) {
        TextView tvTitle = helper.findView(R.id.tvTitle);
        tvTitle.setText(item.getTitle());
        // Both branches set size and typeface, so a recycled row never keeps the chosen look of an
        // earlier item; sizes are in sp.
        tvTitle.setTextSize(item.isChoose() ? 17 : 15);
        tvTitle.setTypeface(item.isChoose() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
