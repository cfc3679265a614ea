/*
 * A menu entry pairing a title with a content id, both read-only.
 */
package com.veldavio.lanlinghui.entry.study;

public class Menu {
    private int contentId;
    private String menuTitle;

    public int getContentId() {
        return contentId;
    }

    public String getMenuTitle() {
        return menuTitle;
    }
}
