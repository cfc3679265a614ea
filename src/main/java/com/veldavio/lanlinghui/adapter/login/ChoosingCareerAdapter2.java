/*
 * Shows the same category-and-chip rows as the first career adapter, but styles each chip by its
 * child's checked flag. Checked chips take the category colour for text and stroke over a faint
 * tint of it, and unchecked ones use fixed resource colours. Styles are applied only while
 * binding, so after a child's flag changes, its row must be rebound for the chip's look to follow.
 * A tap reports the chip, the child and the category's current position to the listener, but not
 * the category itself. The inflater is set on attach, so binding must come after it.
 */
package com.veldavio.lanlinghui.adapter.login;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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

public class ChoosingCareerAdapter2 extends BaseQuickAdapter<NewAccountTag, BaseViewHolder> {

    /**
     * Optional; chip taps are ignored while it is null.
     */
    private OnFlexboxListener mListener;
    private LayoutInflater inflater;

    public ChoosingCareerAdapter2() {
        super(R.layout.item_choosing_career_parent);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, NewAccountTag item) {
        int itemPosition = getItemPosition(item);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        // The chip steps below run only when this container is found, while the title and icon are
        // bound either way.
        final FlexboxLayout flexboxLayout = (FlexboxLayout) holder.findView(R.id.flexboxLayout);

        tvTitle.setText(item.getCategoryName());
        // For a stored colour of "32C5FF", colorText is "#32C5FF" and colorBg is "#1A32C5FF", the
        // same hue at alpha 0x1A.
        String colorText = "#" + item.getColor();
        // 10% alpha background of the category color
        String  colorBg = "#1A" + item.getColor();
        tvTitle.setTextColor(Color.parseColor(colorText));
        Glide.with(getContext()).load(item.getCategoryIcon()).into(ivIcon);

        //填充子项
        List<NewAccountTag.ChildrenBean> children = item.getChildren();
        // Chips are cleared on every bind, so a reused row shows only the children of its item.
        if (flexboxLayout != null) flexboxLayout.removeAllViews();
        if (children != null && children.size() > 0) {
            if (flexboxLayout != null){
                for (int i = 0; i < children.size(); i++) {
                    NewAccountTag.ChildrenBean child = children.get(i);
                    View childView = inflater.inflate(R.layout.item_major_child, null);
                    final RoundTextView roundTextView = childView.findViewById(R.id.roundTextView);
                    roundTextView.setText(child.getCategoryName());
                    flexboxLayout.addView(childView);
                    childView.setTag(child);

                    // A checked chip reuses the title colour for its text and stroke, drawn over
                    // the tinted background.
                    if (child.isCheck()) {
                        roundTextView.getDelegate().setBackgroundColor(Color.parseColor(colorBg));
                        roundTextView.getDelegate().setStrokeColor(Color.parseColor(colorText));
                        roundTextView.setTextColor(Color.parseColor(colorText));
                    }else {
                        // An unchecked chip takes fixed colours from resources, whatever its
                        // category colour.
                        roundTextView.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_fff));
                        roundTextView.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_d6d));
                        roundTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color66));
                    }
                    roundTextView.setOnClickListener(new View.OnClickListener() {
                        @ClickLimit
                        @Override
                        public void onClick(View v) {
                            if (mListener != null) {
                                // The child is read back from the chip container's tag at click
                                // time.
                                Object tag = childView.getTag();
                                if (tag != null && tag instanceof NewAccountTag.ChildrenBean) {
                                    NewAccountTag.ChildrenBean childrenBean = (NewAccountTag.ChildrenBean) tag;
                                    // The position is looked up on click, so it reflects the
                                    // item's current index in the data rather than its index at
                                    // bind time.
                                    mListener.onClick(roundTextView, childrenBean, getItemPosition(item));
                                }
                            }
                        }
                    });
                }
            }


        }
    }


    /**
     * Replaces any earlier listener; passing null stops chip taps from being reported.
     */
    public void setOnFlexboxListener(OnFlexboxListener listener) {
        this.mListener = listener;
    }


    /**
     * Unlike the first career adapter's listener, this one receives no category object, so a
     * caller finds the category from parentPos.
     */
    public interface OnFlexboxListener {
        void onClick(RoundTextView button, NewAccountTag.ChildrenBean child, int
                parentPos);
    }
}
