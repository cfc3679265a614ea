/*
 * Binds group join requests to rows showing the applicant's avatar, nickname and target group,
 * with controls that depend on the apply status. Each status branch sets visibility for all three
 * status views, so a recycled row never keeps the previous row's buttons.
 */
package com.veldavio.lanlinghui.adapter.message;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.message.MessageGroupApply;
import com.ui.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class VerifyMessageAdapter extends BaseQuickAdapter<MessageGroupApply, BaseViewHolder> {
    public VerifyMessageAdapter() {
        super(R.layout.layout_verify_message_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageGroupApply item) {
        // The default logo is the placeholder while the avatar loads.
        Glide.with(getContext()).load(item.getAvatar()).placeholder(R.mipmap.default_logo).into((CircleImageView) helper.getView(R.id.image));
        helper.setText(R.id.tvTitle, item.getNickname());
        helper.setText(R.id.tvGroupName, item.getGroupName());
        RoundTextView tvTip = helper.findView(R.id.tvTip);
        RoundTextView tvAgree = helper.findView(R.id.tvAgree);
        RoundTextView tvRefuse = helper.findView(R.id.tvRefuse);

        // TextUtils.equals accepts null, so a null status fails both checks and falls into the
        // rejected branch.
        if (TextUtils.equals(item.getApplyStatus(), "WAIT_CHECK")) {
            // A pending request shows the agree and refuse buttons and hides the status tip.
            tvTip.setVisibility(View.GONE);
            tvAgree.setVisibility(View.VISIBLE);
            tvRefuse.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(item.getApplyStatus(), "PASS")) {
            tvTip.setVisibility(View.VISIBLE);
            tvAgree.setVisibility(View.GONE);
            tvRefuse.setVisibility(View.GONE);
            tvTip.setText(R.string.agreed);
            tvTip.setTextColor(ContextCompat.getColor(getContext(), R.color.color_888));

        } else {
            tvTip.setVisibility(View.VISIBLE);
            tvAgree.setVisibility(View.GONE);
            tvRefuse.setVisibility(View.GONE);
            tvTip.setText(R.string.rejected);
            tvTip.setTextColor(ContextCompat.getColor(getContext(), R.color.colorFF1212));

        }
    }
}
