/*
 * Sizes learning-video thumbnails so that three fit across the screen width, less a fixed margin.
 * The height is computed once in the constructor and applied to every row; the Integer items carry
 * no displayed data.
 */
package com.veldavio.lanlinghui.adapter.my;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.veldavio.lanlinghui.R;
import com.uuzuche.lib_zxing.DisplayUtil;

/**
 * 学习视频
 */

public class LearningVideoChildAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private int height = 0;

    public LearningVideoChildAdapter() {
        super(R.layout.layout_my_learning_video_adapter_child);
        int square = SmartUtil.dp2px(30);
        // Reads DisplayUtil.screenWidthPx at construction time, so it must already be set. For
        // example, 1080 px wide at density 3 gives 1080 / 3 - 90 = 270 px.
        height = DisplayUtil.screenWidthPx / 3 - square;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Integer s) {
        RoundedImageView image = (RoundedImageView) baseViewHolder.getView(R.id.roundedImageView);
        // Changes the existing layout params in place; the item value is ignored.
        image.getLayoutParams().height = height;
    }
}
