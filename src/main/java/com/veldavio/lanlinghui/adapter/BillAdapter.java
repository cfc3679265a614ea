/*
 * Renders bill rows from BillEntry items and picks a layout by item type: types 0 to 5 and 7 to 9
 * share one bill layout, and type 6 uses a separate bean layout. convert chooses an icon per type,
 * then fills the title, time and amount. Most money amounts arrive in hundredths and are divided
 * by 100 before display, while type 2 coin amounts and type 6 bean changes are shown unscaled.
 * Both setAmount overloads format the sign the same way and apply one text colour.
 */
package com.veldavio.lanlinghui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.money.BillBean;
import com.veldavio.lanlinghui.entry.money.BillEntry;

public class BillAdapter extends BaseMultiItemQuickAdapter<BillEntry, BaseViewHolder> {

    /**
     * Types 0 to 9 are registered here; no layout is registered for any other getItemType value.
     */
    public BillAdapter() {
        addItemType(0, R.layout.layout_my_bill_adapter);
        addItemType(1, R.layout.layout_my_bill_adapter);
        addItemType(2, R.layout.layout_my_bill_adapter);
        addItemType(3, R.layout.layout_my_bill_adapter);
        addItemType(4, R.layout.layout_my_bill_adapter);
        addItemType(5, R.layout.layout_my_bill_adapter);
        addItemType(6, R.layout.layout_my_bill_bean_adapter);
        addItemType(7, R.layout.layout_my_bill_adapter);
        addItemType(8, R.layout.layout_my_bill_adapter);
        addItemType(9, R.layout.layout_my_bill_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillEntry item) {
        int type = item.getItemType();
        // findView may return null, unlike getView used for the text views below, so every icon
        // change is null-checked.
        ImageView ivIcon = (ImageView) helper.findView(R.id.iv_icon);
        TextView tvUnit = null;
        // Every non-bean row resets tv_unit to visible, and only type 2 hides it again. For type 6
        // tvUnit stays null, which is fine because only case 2 uses it.
        if (type != 6) {
            tvUnit = (TextView) helper.findView(R.id.tv_unit);
            tvUnit.setVisibility(View.VISIBLE);
        }
        switch (type) {
            // Types 9, 8 and 7 show the title, time and scaled change only, and leave curAmount
            // untouched.
            case 9:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.bill_type_playnum);
                }
                helper.setText(R.id.detailTypeValue, item.getDetailTypeValue());
                helper.setText(R.id.createTime, item.getCreateTime());
                // The float cast before dividing keeps the fraction: a changeAmount of 1250 gives
                // 12.5, where int division would give 12.
                setAmount((TextView) helper.getView(R.id.changeAmount), (float) item.getChangeAmount() / 100, false);
                break;
            case 8:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.bill_type_publish_video);
                }
                helper.setText(R.id.detailTypeValue, item.getDetailTypeValue());
                helper.setText(R.id.createTime, item.getCreateTime());
                setAmount((TextView) helper.getView(R.id.changeAmount), (float) item.getChangeAmount() / 100, false);
                break;
            case 0:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.bill_type_balance);
                }
                helper.setText(R.id.detailTypeValue, item.getDetailTypeValue());
                helper.setText(R.id.createTime, item.getCreateTime());
                setAmount((TextView) helper.getView(R.id.changeAmount), (float) item.getChangeAmount() / 100, false);
                // The balance line is the localized balance label, a full-width colon and ￥, then
                // curAmount / 100; for example, 3050 is shown ending in ￥30.5.
                helper.setText(R.id.curAmount, getContext().getString(R.string.balance) + "：￥" + (float) item.getCurAmount() / 100);
                break;
            case 1:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.bill_type_recharge);
                }
                helper.setText(R.id.detailTypeValue, item.getDetailTypeValue());
                helper.setText(R.id.createTime, item.getCreateTime());
                setAmount((TextView) helper.getView(R.id.changeAmount), (float) item.getChangeAmount() / 100, false);
                helper.setText(R.id.curAmount, getContext().getString(R.string.balance) + "：￥" + (float) item.getCurAmount() / 100);
                break;
            case 2:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.bill_type_coin);
                }
                helper.setText(R.id.detailTypeValue, item.getDetailTypeValue());
                helper.setText(R.id.createTime, item.getCreateTime());
                //币单位为币  余额单位元
                ((TextView) helper.getView(R.id.changeAmount)).setText(item.getChangeAmount() + getContext().getString(R.string.currency));
                // Coin amounts are shown raw with the currency string appended, so the separate
                // unit label is hidden for this type.
                tvUnit.setVisibility(View.GONE);
                helper.setText(R.id.curAmount, getContext().getString(R.string.balance) + "：￥" + (float) item.getCurAmount() / 100);
                // curAmount is still filled, then hidden for coin rows.
                helper.setVisible(R.id.curAmount, false);
                break;
            case 3:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.bill_type_live);
                }
                helper.setText(R.id.detailTypeValue, item.getDetailTypeValue());
                helper.setText(R.id.createTime, item.getCreateTime());
                setAmount((TextView) helper.getView(R.id.changeAmount), (float) item.getChangeAmount() / 100, false);
                helper.setText(R.id.curAmount, getContext().getString(R.string.balance) + "：￥" + (float) item.getCurAmount() / 100);
                // Only type 3 writes tvCurrency, setting it to the yuan string.
                helper.setText(R.id.tvCurrency, getContext().getString(R.string.yuan));
                break;
            case 6:
                // Bean rows read the time and amount from the nested BeanRecord instead of the
                // entry's own fields. The title is a local string chosen by detail type rather
                // than getDetailTypeValue.
                BillBean.BeanRecord beanRecord = item.getBeanRecord();

                // An unlisted detail type clears the icon and detailTypeValue, so a reused row does
                // not keep whatever it showed before.
                switch (beanRecord.getDetailType()) {
                    // The three known detail types share the gift icon and differ only in the
                    // title string.
                    case "LIVE_GIFT":
                        //直播送礼
                        if (ivIcon != null) {
                            ivIcon.setImageResource(R.mipmap.bill_type_gift);
                        }
                        helper.setText(R.id.detailTypeValue, getContext().getString(R.string.live_gift_giving));
                        break;
                    case "CLOSE_AN_INCOME":
                        //结算收益
                        if (ivIcon != null) {
                            ivIcon.setImageResource(R.mipmap.bill_type_gift);
                        }
                        helper.setText(R.id.detailTypeValue, getContext().getString(R.string.settlement_income));
                        break;
                    case "LEARN_VIDEO_GIVE_COIN":
                        //学习视屏赠送兰灵币
                        if (ivIcon != null) {
                            ivIcon.setImageResource(R.mipmap.bill_type_gift);
                        }
                        helper.setText(R.id.detailTypeValue, getContext().getString(R.string.learning_video_coin));
                        break;
                    default:
                        if (ivIcon != null) {
                            ivIcon.setImageDrawable(null);
                        }
                        helper.setText(R.id.detailTypeValue, "");
                        break;
                }

                helper.setText(R.id.createTime, beanRecord.getCreateTime());
                // The bean change is passed without dividing by 100, to whichever setAmount
                // overload matches its type.
                setAmount((TextView) helper.getView(R.id.changeAmount), beanRecord.getBeanChange(), false);
                // tvSuffix shows the balance label. Bean rows never look up tv_unit.
                helper.setText(R.id.tvSuffix, getContext().getString(R.string.balance));
                break;
            case 4:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.bill_type_video);
                }
                helper.setText(R.id.detailTypeValue, item.getDetailTypeValue());
                helper.setText(R.id.createTime, item.getCreateTime());
                setAmount((TextView) helper.getView(R.id.changeAmount), (float) item.getChangeAmount() / 100, false);
                helper.setText(R.id.curAmount, getContext().getString(R.string.balance) + "：￥" + (float) item.getCurAmount() / 100);
                break;

            case 5:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.bill_type_publish);
                }
                helper.setText(R.id.detailTypeValue, item.getDetailTypeValue());
                helper.setText(R.id.createTime, item.getCreateTime());
                setAmount((TextView) helper.getView(R.id.changeAmount), (float) item.getChangeAmount() / 100, false);
                helper.setText(R.id.curAmount, getContext().getString(R.string.balance) + "：￥" + (float) item.getCurAmount() / 100);
                break;
            case 7:
                if (ivIcon != null) {
                    ivIcon.setImageResource(R.mipmap.bill_type_withdrawal);
                }
                helper.setText(R.id.detailTypeValue, item.getDetailTypeValue());
                helper.setText(R.id.createTime, item.getCreateTime());
                setAmount((TextView) helper.getView(R.id.changeAmount), (float) item.getChangeAmount() / 100, false);
                break;
        }
    }

    /**
     * 设置金额
     */
    private void setAmount(TextView tv, float amount, boolean positiveFlag) {
        // Every call in this class passes positiveFlag false, so both branches print the plain
        // number: 12.5 gives "12.5" and -3.5 gives "-3.5". With true, a non-negative amount would
        // get a leading +.
        if (amount >= 0) {
            tv.setText((positiveFlag ? "+" : "") + amount);
        } else {
            tv.setText("" + amount);
        }
        // Both overloads set the colour on every bind, so a reused row always ends up black_0c.
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_0c));
    }

    /**
     * 设置金额
     */
    private void setAmount(TextView tv, int amount, boolean positiveFlag) {
        // Same formatting for whole numbers, for example 40 gives "40" and -5 gives "-5".
        if (amount >= 0) {
            tv.setText((positiveFlag ? "+" : "") + amount);
        } else {
            tv.setText("" + amount);
        }
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_0c));
    }
}
