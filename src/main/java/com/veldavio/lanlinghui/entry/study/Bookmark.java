package com.veldavio.lanlinghui.entry.study;

public class Bookmark {
    private String bookmarkTitle;
    private int catalogId;

    public String getBookmarkTitle() {
        return bookmarkTitle;
    }

    public int getCatalogId() {
        return catalogId;
    }
}
