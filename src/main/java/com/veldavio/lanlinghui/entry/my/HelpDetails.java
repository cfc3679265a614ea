/*
 * Read-only help entry with id, title and content text. Its id has the same String type as a list
 * entry's helpId.
 */
package com.veldavio.lanlinghui.entry.my;

/**
 * 帮助详情: one help entry's answer.
 */
public class HelpDetails {
    private String helpId;
    private String title;
    private String content;

    public String getHelpId() {
        return helpId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
