/*
 * Marks where a multi-type adapter should draw a "more replies" row. The row carries only the list
 * index of the comment it belongs to.
 */
package com.veldavio.lanlinghui.entry.comment;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The "more replies" row (item type 3) under the first-level comment at parentPosition.
 */
public class MoreComment implements MultiItemEntity {
    /**
     * Type 3 differs from SecondLevelComment's 2, so the adapter can choose a layout for each row.
     */
    public static final int TYPE = 3;
    private int parentPosition;

    public MoreComment(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }

    public int getParentPosition() {
        return parentPosition;
    }

    /**
     * The value is a plain list index. Rows inserted or removed above it leave it pointing at the
     * wrong comment unless it is reset here.
     */
    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }
}
