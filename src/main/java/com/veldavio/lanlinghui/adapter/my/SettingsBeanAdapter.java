/*
 * Lists recharge options as coin amounts with prices and highlights one selected entry.
 * setSelectIndex stores the chosen position and rebinds every row, and convert compares each
 * item's position with it to pick colors.
 */
package com.veldavio.lanlinghui.adapter.my;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.money.DepositSettings;
import com.ui.roundview.RoundLinearLayout;

public class SettingsBeanAdapter extends BaseQuickAdapter<DepositSettings.SettingsBean, BaseViewHolder> {

    /**
     * -1 matches no position, so nothing is highlighted at first.
     */
    private int selectIndex = -1;

    public SettingsBeanAdapter() {
        super(R.layout.layout_my_recharge_blue_currency_adapter);

    }

    /**
     * 设置选中下标
     */
    public void setSelectIndex(int selectIndex) {

        this.selectIndex = selectIndex;

        // A full refresh is needed so the previously highlighted row is repainted in normal colors
        // as well as the new one.
        notifyDataSetChanged();

    }

    @Override
    protected void convert(BaseViewHolder helper, DepositSettings.SettingsBean item) {

        helper.setText(R.id.depositCoinNum, String.valueOf(item.getDepositCoinNum()));
        // The amount is divided by 100.00 and printed as a double followed by the yuan string. For
        // example, 1990 becomes "19.9" and 1000 becomes "10.0".
        helper.setText(R.id.totalAmount, item.getTotalAmount() / 100.00 + getContext().getString(R.string.yuan));
        RoundLinearLayout roundLinearLayout = (RoundLinearLayout) helper.getView(R.id.roundLinearLayout);
        TextView depositCoinNum = (TextView) helper.getView(R.id.depositCoinNum);
        TextView totalAmount = (TextView) helper.getView(R.id.totalAmount);
        //选中项使用不同的颜色
        if (getItemPosition(item) == selectIndex) {
            roundLinearLayout.setRvbackgroundColor(ContextCompat.getColor(getContext(), R.color.color_0b6));
            depositCoinNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color_fff));
            totalAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_80_fff));
        } else {
            roundLinearLayout.setRvbackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f5f));
            depositCoinNum.setTextColor(ContextCompat.getColor(getContext(), R.color.color33));
            totalAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.color_50_333));
        }
    }
}
