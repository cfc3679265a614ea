/*
 * No field is assigned in the class, so both texts stay null until filled from outside.
 */
package com.veldavio.lanlinghui.entry.login;

/**
 * 协议: title and content text.
 */
public class Protocol {
    private String protocolTitle;
    private String protocolContent;

    public String getProtocolTitle() {
        return protocolTitle;
    }

    public String getProtocolContent() {
        return protocolContent;
    }
}
