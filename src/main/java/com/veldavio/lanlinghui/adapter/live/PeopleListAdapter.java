/*
 * Fills rows of a user list with avatar, nickname and signature, then shows an extra element in
 * each row chosen by the list kind passed to the constructor. Gift-rank lists show a gift total
 * converted by toYuan. Manager, forbid and block lists show an action button labelled from the
 * list kind, and online-user lists show neither.
 */
package com.veldavio.lanlinghui.adapter.live;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.ui.live.dialog.PeopleListDialog;
import com.veldavio.txlive.LiveAccount;

import java.text.DecimalFormat;

public class PeopleListAdapter extends BaseQuickAdapter<LiveAccount, BaseViewHolder> {
    /**
     * Set once in the constructor and read by every row in convert.
     */
    PeopleListDialog.PLType plType;

    public PeopleListAdapter(PeopleListDialog.PLType plType) {
        super(R.layout.live_item_people_list_view);
        // Taps on the avatar are reported through the base adapter's child-click listener.
        addChildClickViewIds(R.id.l_pl_img);
        this.plType = plType;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LiveAccount item) {
        Glide.with(getContext()).load(item.getAvatar())
                .into((ImageView) holder.getView(R.id.l_pl_img));
        holder.setText(R.id.l_pl_name, item.getNickname())
                .setText(R.id.l_pl_intro, item.getSignature());

        switch (plType) {
            case GIFT_RANK:
                holder.setGone(R.id.l_btn_tv, true)
                        .setVisible(R.id.g_tv, true)
                        .setVisible(R.id.g_v, true)
                        .setText(R.id.g_tv, toYuan(item.getGiftPriceSum()));
                break;
            case MANAGER:
            case FORBID:
            case BLOCK:
                holder.setVisible(R.id.l_btn_tv, true)
                        .setGone(R.id.g_tv, true)
                        .setGone(R.id.g_v, true)
                        .setText(R.id.l_btn_tv, plType.btnText);
                break;
            case ONLINE_USER:
                holder.setGone(R.id.l_btn_tv, true)
                        .setGone(R.id.g_tv, true)
                        .setGone(R.id.g_v, true);
                break;
        }

    }

    /**
     * Parses the value as a whole number, divides it by ten and formats it with at most two
     * decimals and no trailing zeros: "125" gives "12.5" and "30" gives "3". Text that is not an
     * integer comes back unchanged, while null or empty input gives "0".
     */
    protected String toYuan(String price) {
        try {
            int gold = Integer.parseInt(price);
            price = "" + new DecimalFormat("#.##").format(gold / 10.0);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(price)) {
            return "0";
        } else {
            return price;
        }
    }
}
