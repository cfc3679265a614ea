/*
 * Read-only bookmark: its id, its title and the catalog id that places it under a CatalogBean
 * chapter.
 */
package com.veldavio.lanlinghui.entry.study;

public class Bookmark {
    private int bookmarkId;
    private String bookmarkTitle;
    private int catalogId;

    public String getBookmarkTitle() {
        return bookmarkTitle;
    }

    public int getBookmarkId() {
        return bookmarkId;
    }

    public int getCatalogId() {
        return catalogId;
    }
}
