/*
 * Shows the images of a personal dynamic. A lone image uses a dedicated single-image view, while
 * several images use the grid view, with the unused view hidden.
 */
package com.veldavio.lanlinghui.adapter.my;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.R;

import java.util.List;

/**
 * 个人动态
 */

public class PersonalDynamicChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PersonalDynamicChildAdapter(List<String> data) {
        super(R.layout.layout_my_personal_dynamic_adapter_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView imageView = ((RoundedImageView) helper.getView(R.id.image));
        RoundedImageView imageViewSingle = ((RoundedImageView) helper.getView(R.id.imageSingle));
        // The choice depends on the adapter's whole item count, not the position. Both views get
        // their visibility set so recycled cells switch cleanly.
        if (getItemCount() == 1) {
            imageViewSingle.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            Glide.with(getContext()).load(item).into(imageViewSingle);
        } else {
            imageViewSingle.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(item).into(imageView);
        }
    }
}
