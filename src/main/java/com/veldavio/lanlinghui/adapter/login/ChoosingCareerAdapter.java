/*
 * Lists tag categories: each row shows a coloured title, an icon and the category's child tags as
 * tappable chips in a FlexboxLayout. Chips are inflated fresh on every bind. A tap on one goes to
 * the listener set through setOnFlexboxListener, together with the category, the child and the
 * category's current position. The inflater is created when the adapter attaches to its
 * RecyclerView, so rows can be bound only after that.
 */
package com.veldavio.lanlinghui.adapter.login;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.login.NewAccountTag;
import com.ui.ClickLimit;
import com.ui.roundview.RoundTextView;

import java.util.List;

public class ChoosingCareerAdapter extends BaseQuickAdapter<NewAccountTag, BaseViewHolder> {

    /**
     * Optional; chip taps are dropped while it is null.
     */
    private OnFlexboxListener mListener;
    private LayoutInflater inflater;

    public ChoosingCareerAdapter() {
        super(R.layout.item_choosing_career_parent);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewAccountTag item) {
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        final FlexboxLayout flexboxLayout = (FlexboxLayout) holder.findView(R.id.flexboxLayout);

        tvTitle.setText(item.getCategoryName());
        // The colour is stored without its hash, so "32C5FF" becomes "#32C5FF"; parseColor throws
        // IllegalArgumentException for text that is not a valid colour.
        tvTitle.setTextColor(Color.parseColor("#" + item.getColor()));
        Glide.with(getContext()).load(item.getCategoryIcon()).into(ivIcon);

        //填充子项
        List<NewAccountTag.ChildrenBean> children = item.getChildren();
        // Chips are cleared on every bind, so a reused row shows only the children of its item.
        flexboxLayout.removeAllViews();
        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                NewAccountTag.ChildrenBean child = children.get(i);
                // With a null parent, the chip layout's own layout_ attributes are not applied,
                // and addView gives the chip default layout parameters.
                View childView = inflater.inflate(R.layout.item_major_child, null);
                final RoundTextView roundTextView = childView.findViewById(R.id.roundTextView);
                roundTextView.setText(child.getCategoryName());
                flexboxLayout.addView(childView);
                // The child is kept on the chip's container and read back from this tag when the
                // chip is clicked.
                childView.setTag(child);
                roundTextView.setOnClickListener(new View.OnClickListener() {
                    @ClickLimit
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            Object tag = childView.getTag();
                            if (tag != null && tag instanceof NewAccountTag.ChildrenBean) {
                                NewAccountTag.ChildrenBean childrenBean = (NewAccountTag.ChildrenBean) tag;
                                // The position is looked up at click time, so it reflects the
                                // item's place in the current data rather than its place at bind
                                // time.
                                mListener.onClick(roundTextView, item, childrenBean, getItemPosition(item));
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Replaces any earlier listener; passing null stops chip taps from being reported.
     */
    public void setOnFlexboxListener(OnFlexboxListener listener) {
        this.mListener = listener;
    }


    public interface OnFlexboxListener {
        void onClick(RoundTextView button, NewAccountTag item, NewAccountTag.ChildrenBean child, int
                parentPos);
    }
}
