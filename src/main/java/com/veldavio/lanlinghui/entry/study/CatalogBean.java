/*
 * Read-only chapter entry: its title and the catalog id that Bookmark.catalogId refers to.
 */
package com.veldavio.lanlinghui.entry.study;

/**
 * 章节
 */
public class CatalogBean {
    private int catalogId;
    private String catalogTitle;

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogTitle() {
        return catalogTitle;
    }
}
