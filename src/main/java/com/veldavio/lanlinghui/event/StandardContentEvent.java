/*
 * Carries a content id, a catalog id and a list of catalog names, all set once by the constructor
 * and returned by getters.
 */
package com.veldavio.lanlinghui.event;

import java.util.ArrayList;

public class StandardContentEvent {
    private int contentId;
    private int catalogId;
    /**
     * Kept by reference, so the getter returns the caller's own list.
     */
    private ArrayList<String> catalogNameList;

    public StandardContentEvent(int contentId, int catalogId, ArrayList<String> catalogNameList) {
        this.contentId = contentId;
        this.catalogId = catalogId;
        this.catalogNameList = catalogNameList;
    }

    public int getContentId() {
        return contentId;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public ArrayList<String> getCatalogNameList() {
        return catalogNameList;
    }
}
