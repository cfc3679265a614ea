/*
 * Binds followed users into a letter-sorted list, showing avatar, name, signature, a section
 * letter, and either follow buttons or a selection checkbox. convert reads each Follow's
 * sortLetters, isShow, isFollow and isSelect. getPositionForSection scans the data to decide
 * whether a row opens its letter group. A checkbox tap flips isSelect on the model itself and
 * calls the listener, so the host reads the selection back from the data list.
 */
package com.veldavio.lanlinghui.adapter.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.Follow;
import com.ui.roundview.RoundTextView;

import java.util.List;

/**
 * 关注
 */

public class FollowAdapter extends BaseQuickAdapter<Follow, BaseViewHolder> {

    /**
     * Stays null until setOnCheckedChangeListener is called; each tap checks for null before
     * calling it.
     */
    private OnSmoothCheckBoxCheckedListener mListener;

    /**
     * Passes no arguments, so a receiver must scan the data for isSelect to learn what changed.
     */
    public interface OnSmoothCheckBoxCheckedListener {
        void onCheckedChanged();
    }

    public FollowAdapter() {
        super(R.layout.layout_my_follow_adapter);

    }

    @Override
    protected void convert(BaseViewHolder holder, final Follow model) {

        ConstraintLayout cl_user = holder.findView(R.id.cl_user);
        TextView tv_letter = holder.findView(R.id.tvLetter);
        final ImageView smoothCheckBox = holder.findView(R.id.smoothCheckBox);
        ImageView iv_chat = holder.findView(R.id.ivChat);
        RoundTextView tv_follow = holder.findView(R.id.tvFollow);
        RoundTextView tv_no_follow = holder.findView(R.id.tvNoFollow);

        if (cl_user != null) {
            // 点击整行时按子控件点击回调
            cl_user.setOnClickListener(v -> {
                setOnItemChildClick(cl_user, getItemPosition(model));
            });
        }
        // 获取首字母
        char captical = model.sortLetters.charAt(0);
        // 获取字母首次出现的位置
        int position = getPositionForSection(captical);
        // Only the row whose position equals the first index carrying its letter shows the header,
        // and a -1 from the scan matches no row. For example, with letters B, B, C, rows 0 and 2
        // show headers and row 1 does not. Both branches set visibility because holders are
        // recycled.
        if (holder.getLayoutPosition() == position) {
            tv_letter.setVisibility(View.VISIBLE);
            tv_letter.setText(model.sortLetters);
        } else {
            tv_letter.setVisibility(View.GONE);
        }
        ((TextView) holder.findView(R.id.tvTitle)).setText(model.name);

        // The follow-button visibility set here is recomputed by the isFollow block below, so only
        // iv_chat and the checkbox keep this block's result.
        if (model.isShow && model.isFollow) {
            iv_chat.setVisibility(View.GONE);
            tv_follow.setVisibility(View.GONE);
            tv_no_follow.setVisibility(View.GONE);
            smoothCheckBox.setVisibility(View.VISIBLE);
        } else {
            iv_chat.setVisibility(View.VISIBLE);
            tv_follow.setVisibility(View.VISIBLE);
            tv_no_follow.setVisibility(View.VISIBLE);
            smoothCheckBox.setVisibility(View.GONE);
        }
        // The listener is set again on every bind so a recycled holder toggles the model it now
        // shows.
        smoothCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.isSelect = !model.isSelect;
                smoothCheckBox.setImageResource(model.isSelect? R.mipmap.checkbox_check:R.mipmap.checkbox_uncheck);
                if (mListener != null) {
                    mListener.onCheckedChanged();
                }
            }
        });
        // Set on bind as well as on click, so a recycled row shows this model's isSelect.
        smoothCheckBox.setImageResource(model.isSelect? R.mipmap.checkbox_check:R.mipmap.checkbox_uncheck);
        // At most one follow button shows: tv_follow for followed users, tv_no_follow for others,
        // and neither while isShow is true. For example, isFollow false with isShow true hides
        // both, while the chat icon stays visible.
        if (model.isFollow) {
            if (model.isShow) {
                tv_follow.setVisibility(View.GONE);
            } else {
                tv_follow.setVisibility(View.VISIBLE);
            }
            tv_no_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setVisibility(View.GONE);
            if (model.isShow) {
                tv_no_follow.setVisibility(View.GONE);
            } else {
                tv_no_follow.setVisibility(View.VISIBLE);
            }
        }

        Glide.with(getContext()).load(model.getAvatar()).into((ImageView) holder.getView(R.id.image));
        // A null or empty signature falls back to the no_brief_introduction string.
        holder.setText(R.id.tvBrief, TextUtils.isEmpty(model.getSignature()) ? getContext().getString(R.string.no_brief_introduction) : model.getSignature());
    }

    /**
     * 获取在列表中首次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top, run for each bound row. Every sortLetters must be non-empty,
        // because charAt(0) throws on an empty string.
        List<Follow> beans = getData();
        for (int i = 0; i < beans.size(); i++) {
            String sortStr = beans.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // No row starts with this letter.
        return -1;
    }

    /**
     * Replaces any earlier listener; null turns notification off.
     */
    public void setOnCheckedChangeListener(OnSmoothCheckBoxCheckedListener listener) {
        this.mListener = listener;
    }
}
