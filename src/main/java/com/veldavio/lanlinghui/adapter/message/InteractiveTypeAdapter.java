/*
 * Binds InteractiveType entries into title rows, drawing the chosen entry larger and bold and the
 * others smaller and normal.
 */
package com.veldavio.lanlinghui.adapter.message;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.message.InteractiveType;

public class InteractiveTypeAdapter extends BaseQuickAdapter<InteractiveType, BaseViewHolder> {

    public InteractiveTypeAdapter() {
        super(R.layout.layout_money_bill_type_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteractiveType item) {
        TextView tvTitle = helper.findView(R.id.tvTitle);
        tvTitle.setText(item.getTitle());
        // setTextSize with one argument uses sp units. Size and typeface are set in both cases so
        // a recycled row drops its old highlight.
        tvTitle.setTextSize(item.isChoose() ? 17 : 15);
        tvTitle.setTypeface(item.isChoose() ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
    }
}
