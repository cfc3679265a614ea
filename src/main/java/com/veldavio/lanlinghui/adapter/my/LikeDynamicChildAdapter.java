/*
 * Shows a list of image URLs, one per cell, in rounded image views for liked dynamics. Each URL is
 * loaded by Glide as a Bitmap, and a BitmapImageViewTarget hands the decoded bitmap to the row's
 * view.
 */
package com.veldavio.lanlinghui.adapter.my;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.veldavio.lanlinghui.R;

import java.util.List;

public class LikeDynamicChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public LikeDynamicChildAdapter(List<String> data) {
        super(R.layout.layout_my_like_dynamic_adapter_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView image = ((RoundedImageView) helper.getView(R.id.image));
        // Loading asBitmap makes Glide deliver a Bitmap, which setResource then places directly on
        // the RoundedImageView.
        Glide.with(getContext()).asBitmap().load(item).into(new BitmapImageViewTarget(image) {
            @Override
            protected void setResource(Bitmap resource) {
                image.setImageBitmap(resource);
            }
        });
    }
}
