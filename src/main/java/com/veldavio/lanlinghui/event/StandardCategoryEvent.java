/*
 * Pairs catagoryId with an isNext flag, both fixed at construction and returned unchanged by
 * getCatagoryId and isNext.
 */
package com.veldavio.lanlinghui.event;

public class StandardCategoryEvent {
    private int catagoryId;
    private boolean isNext;

    public StandardCategoryEvent(int catagoryId, boolean isNext) {
        this.catagoryId = catagoryId;
        this.isNext = isNext;
    }

    public int getCatagoryId() {
        return catagoryId;
    }

    public boolean isNext() {
        return isNext;
    }
}
