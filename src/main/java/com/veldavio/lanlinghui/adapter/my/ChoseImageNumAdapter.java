package com.veldavio.lanlinghui.adapter.my;

import com.veldavio.lanlinghui.entry.ChoseImage;

/**
 * Picked pictures whose add tile also counts the pictures against the limit, e.g. "+ 2/3".
 */
public class ChoseImageNumAdapter extends ChoseImageAdapter {

    @Override
    public void removeAt(int position) {
        super.removeAt(position);
        // The add tile's count changes with every removal.
        if (!getData().isEmpty()) {
            notifyItemChanged(getHeaderLayoutCount() + getData().size() - 1);
        }
    }

    @Override
    protected String addText(ChoseImage item) {
        int pictures = 0;
        for (ChoseImage image : getData()) {
            if (image.getItemType() == 0) {
                pictures++;
            }
        }
        return "+ " + pictures + "/" + item.totalNum;
    }
}
