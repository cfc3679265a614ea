/*
 * A menu title with its content text, both exposed only through getters.
 */
package com.veldavio.lanlinghui.entry.study;

public class MenuContent {
    private String menuTitle;
    private String content;

    public String getMenuTitle() {
        return menuTitle;
    }

    public String getContent() {
        return content;
    }
}
