/*
 * Carries a category id, an isNext flag and a list of catalog names, each set once by the
 * constructor.
 */
package com.veldavio.lanlinghui.event;

import java.util.ArrayList;

public class TagCatalogNextEvent {
    private int categoryId;
    private boolean isNext;
    /**
     * Stored as passed, not copied; getCatalogNameList returns the same ArrayList instance.
     */
    private ArrayList<String> catalogNameList;

    public TagCatalogNextEvent(int categoryId, boolean isNext, ArrayList<String> catalogNameList) {
        this.categoryId = categoryId;
        this.isNext = isNext;
        this.catalogNameList = catalogNameList;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public boolean isNext() {
        return isNext;
    }

    public ArrayList<String> getCatalogNameList() {
        return catalogNameList;
    }
}
