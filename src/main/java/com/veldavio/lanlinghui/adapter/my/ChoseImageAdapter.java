/*
 * Binds each ChoseImage either as a picture, loaded from its path and shown with its delete
 * button, or as the add tile, whose text comes from addText so a subclass can replace it.
 */
package com.veldavio.lanlinghui.adapter.my;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.veldavio.lanlinghui.R;
import com.veldavio.lanlinghui.entry.ChoseImage;

/**
 * Picked pictures with a delete button each; an item of type -1 is the add tile.
 */
public class ChoseImageAdapter extends BaseQuickAdapter<ChoseImage, BaseViewHolder> {

    public ChoseImageAdapter() {
        super(R.layout.layout_my_chose_image_adapter);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChoseImage item) {
        ImageView image = holder.getView(R.id.image);
        // Only type 0 counts as a picture; any other type, -1 included, is drawn as the add tile.
        boolean isPicture = item.getItemType() == 0;
        holder.setGone(R.id.ivDelete, !isPicture);
        holder.setGone(R.id.tvAdd, isPicture);
        if (isPicture) {
            Glide.with(getContext()).load(item.path).into(image);
        } else {
            // Clears a picture that Glide may have loaded into this recycled view for an earlier
            // item.
            Glide.with(getContext()).clear(image);
            holder.setText(R.id.tvAdd, addText(item));
        }
    }

    protected String addText(ChoseImage item) {
        return "+";
    }
}
