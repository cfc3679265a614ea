/*
 * Carries one bookmark id, fixed at construction and read through getBookmarkId.
 */
package com.veldavio.lanlinghui.event;

public class BookmarkDeleteEvent {
    private int bookmarkId;

    public BookmarkDeleteEvent(int bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public int getBookmarkId() {
        return bookmarkId;
    }
}
