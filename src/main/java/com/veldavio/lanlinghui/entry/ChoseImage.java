package com.veldavio.lanlinghui.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A picked picture (itemType 0) or the "add" tile (itemType -1) of a picture grid.
 */
public class ChoseImage implements MultiItemEntity {
    public String path;
    public int totalNum;
    private int itemType;

    public ChoseImage(String path) {
        this(path, 0);
    }

    public ChoseImage(String path, int itemType) {
        this.path = path;
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
