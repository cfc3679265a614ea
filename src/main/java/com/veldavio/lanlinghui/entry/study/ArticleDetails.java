/*
 * Read-only article content paired with the id of the bookmark it belongs to.
 */
package com.veldavio.lanlinghui.entry.study;

public class ArticleDetails {
    private int bookmarkId;
    private String content;

    public int getBookmarkId() {
        return bookmarkId;
    }

    public String getContent() {
        return content;
    }
}
